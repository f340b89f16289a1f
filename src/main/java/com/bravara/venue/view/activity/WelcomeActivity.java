package com.bravara.venue.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.view.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity{
    private final Timer timer = new Timer();

    @Override
    protected void init(Bundle savedInstanceState) {

        // After 3 * 1000 = 3000 ms, opens VenueActivity and finishes this screen; the task runs on
        // the Timer's own thread. Leaving the screen first cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent =new Intent(act, VenueActivity.class);
                startActivity(intent);
                finish();
            }
        },3*1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcom;
    }
}

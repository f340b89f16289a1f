/*
 * Hosts YDHQ_Main_More in main_content, and the main_dating button opens the service hall. The
 * static handler lets code outside this class close the screen by sending message 200 through
 * gethand().
 */
package com.bravara.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.dating.more.YDHQ_Main_DT_More;

/**
 * The main screen: the More tab, and the way into the service hall. A message 200 on gethand()
 * (sent after a venue-only login) closes it.
 */
public class YDHQ_Main extends FragmentActivity implements View.OnClickListener {
    /**
     * Static and replaced on each onCreate, so gethand() returns the newest instance's handler, or
     * null before the first onCreate.
     */
    static mainhand hand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydhq_main);
        hand = new mainhand();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, new YDHQ_Main_More()).commit();
        }
        findViewById(R.id.main_dating).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, YDHQ_Main_DT_More.class));
    }

    public static Handler gethand() {
        return hand;
    }

    class mainhand extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == 200) {
                YDHQ_Main.this.finish();
            }
        }
    }
}

package com.bravara.main.pingtai.dsfw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.net.BusCenter;

import org.xutils.x;

/**
 * Base of the xUtils screens: onCreate injects the @ContentView layout, the @ViewInject views and
 * the @Event handlers, then calls init2(). The title bar is the included title_bar layout.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init2();
    }

    protected void init2() {
    }

    /**
     * Called with the text of a successful request and the number its ResultHandler was made with.
     */
    protected void successHandle(Object obj, int netNum) {
    }

    /**
     * backRes is the back icon, which closes the screen; rightRes 0 hides the right icon.
     */
    protected void setTitleImg(int backRes, String title, int rightRes) {
        ((ImageView) findViewById(R.id.left_back)).setImageResource(backRes);
        findViewById(R.id.left_click_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_text)).setText(title);
        ImageView right = (ImageView) findViewById(R.id.right_img);
        if (rightRes == 0) {
            right.setVisibility(View.GONE);
        } else {
            right.setImageResource(rightRes);
        }
    }

    /**
     * Both arguments are colour resource ids.
     */
    protected void setTitleBg(int bgColorRes, int titleColorRes) {
        findViewById(R.id.title_bg).setBackgroundColor(getResources().getColor(bgColorRes));
        ((TextView) findViewById(R.id.title_text)).setTextColor(getResources().getColor(titleColorRes));
    }

    /**
     * Hands a BusCenter SUCCESS, whose obj is the response text, to successHandle; a FAIELD, whose
     * obj is the Throwable, goes no further.
     */
    public class ResultHandler extends Handler {
        private int netNum;

        public ResultHandler(int netNum) {
            this.netNum = netNum;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BusCenter.SUCCESS) {
                successHandle(msg.obj, netNum);
            }
        }
    }
}

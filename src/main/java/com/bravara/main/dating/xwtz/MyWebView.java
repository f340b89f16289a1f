package com.bravara.main.dating.xwtz;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.view.BaseActivity;

/**
 * A notice: its title, author and time, and its content as a web page.
 */
public class MyWebView extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("通知公告", 0, 0);
        Intent it = getIntent();
        ((TextView) findViewById(R.id.notice_title)).setText(it.getStringExtra("title"));
        ((TextView) findViewById(R.id.notice_info)).setText(it.getStringExtra("author") + "  " + it.getStringExtra("time"));
        ((WebView) findViewById(R.id.notice_content)).loadDataWithBaseURL(null, it.getStringExtra("content"), "text/html", "utf-8", null);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_web_view;
    }
}

/*
 * Builds on the base screen from the other library, which takes its layout from setLayout and then
 * calls init. The "url" extra decides between showing a web page and showing a notice.
 */
package com.bravara.main.dating.xwtz;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.view.BaseActivity;

/**
 * A notice (title, author, time and content) or, given a "url", the page of a service-hall module.
 */
public class MyWebView extends BaseActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        // The bar title always reads 通知公告, even for module pages; the module's own name goes into
        // notice_title.
        setTitle("通知公告", 0, 0);
        Intent it = getIntent();
        ((TextView) findViewById(R.id.notice_title)).setText(it.getStringExtra("title"));
        WebView web = (WebView) findViewById(R.id.notice_content);
        // A page given by address loads as it is and leaves notice_info unset. Otherwise the
        // author and time are shown, and content is rendered as HTML text.
        if (it.getStringExtra("url") != null) {
            web.loadUrl(it.getStringExtra("url"));
        } else {
            ((TextView) findViewById(R.id.notice_info)).setText(it.getStringExtra("author") + "  " + it.getStringExtra("time"));
            web.loadDataWithBaseURL(null, it.getStringExtra("content"), "text/html", "utf-8", null);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_web_view;
    }
}

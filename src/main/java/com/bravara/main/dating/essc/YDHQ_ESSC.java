package com.bravara.main.dating.essc;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 二手市场, titled with the name the hall gives it (biaoti): a module of the service hall that lies outside this code, so the plainest screen that
 * shows its title.
 */
@ContentView(R.layout.plain_page)
public class YDHQ_ESSC extends BaseActivity {

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, getIntent().getStringExtra("biaoti"), 0);
    }
}

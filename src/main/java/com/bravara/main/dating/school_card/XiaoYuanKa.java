package com.bravara.main.dating.school_card;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 校园卡: a module of the service hall that lies outside this code, so the plainest screen that
 * shows its title.
 */
@ContentView(R.layout.plain_page)
public class XiaoYuanKa extends BaseActivity {

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, "校园卡", 0);
    }
}

package com.bravara.main.dating.swzl;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 失物招领: a module of the service hall that lies outside this code, so the plainest screen that
 * shows its title.
 */
@ContentView(R.layout.plain_page)
public class YDHQ_SWZL extends BaseActivity {

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, "失物招领", 0);
    }
}

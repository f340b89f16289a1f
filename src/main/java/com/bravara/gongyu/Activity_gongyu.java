package com.bravara.gongyu;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 公寓服务: the service hall's module 10, a screen that shows its title.
 */
@ContentView(R.layout.plain_page)
public class Activity_gongyu extends BaseActivity {

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, "公寓服务", 0);
    }
}

package com.bravara.gongyu;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows the chosen photo at the extra "URL"; 删除 closes with a result that carries data, which the
 * caller reads as "photo removed". Back returns no data and the photo stays.
 */
@ContentView(R.layout.gongyu_showimg)
public class Activity_showImg extends BaseActivity {
    @ViewInject(R.id.show_img)
    private ImageView img;

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, "查看图片", 0);
        x.image().bind(img, getIntent().getStringExtra("URL"));
    }

    @Event(R.id.del_img)
    private void delClick(View v) {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}

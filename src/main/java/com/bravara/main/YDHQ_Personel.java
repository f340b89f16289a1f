/*
 * Shows the profile saved in preferences at login as three labelled lines.
 */
package com.bravara.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The user's profile as stored at login (passwordFile): nickname, mobile and address.
 */
@ContentView(R.layout.plain_page)
public class YDHQ_Personel extends BaseActivity {
    @ViewInject(R.id.page_text)
    private TextView text;

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, "个人资料", 0);
        // Reads the keys NickName, Mobile and Address. A missing key shows its label with nothing
        // after it.
        SharedPreferences sp = getSharedPreferences("passwordFile", Context.MODE_PRIVATE);
        text.setText("昵称：" + sp.getString("NickName", "") + "\n手机：" + sp.getString("Mobile", "")
                + "\n地址：" + sp.getString("Address", ""));
    }
}

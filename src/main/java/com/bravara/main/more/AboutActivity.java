/*
 * Shows the app's name followed by the installed version.
 */
package com.bravara.main.more;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.main.pingtai.dsfw.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * About: the app's name and version.
 */
@ContentView(R.layout.plain_page)
public class AboutActivity extends BaseActivity {
    @ViewInject(R.id.page_text)
    private TextView text;

    @Override
    protected void init2() {
        setTitleImg(R.drawable.back_huise, "关于", 0);
        try {
            // Joins app_name, " V" and the package's versionName, so version 1.2 reads "<name>
            // V1.2".
            text.setText(getString(R.string.app_name) + " V"
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package. If it fails, the text keeps its layout
            // default.
            e.printStackTrace();
        }
    }
}

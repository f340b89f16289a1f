package com.bravara.main.dating;

import android.content.Context;
import android.content.Intent;

import com.bravara.main.dating.xwtz.MyWebView;

/**
 * Opens the modules that are pages rather than screens of the app.
 */
public class ModuleUtils {

    /** A module in 资讯 or html mode opens its page, Htmlurl, titled with its name. */
    public static void JumpToCommonPage(Intent intent, Module module, Context context) {
        if (module.getMode().equals("资讯模式") || module.getMode().equals("html模式")) {
            intent.setClass(context, MyWebView.class);
            intent.putExtra("title", module.getTypeName());
            intent.putExtra("url", module.getHtmlurl());
            context.startActivity(intent);
        }
    }
}

package com.bravara.main;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.bravara.utils.PublicUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telsaro.baselib.util.ExceptionHandler;
import com.telsaro.baselib.util.ToastUtil;

import org.xutils.x;

/**
 * Sets going, once, what the screens rely on before they open.
 */
public class CampusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The context-free PublicUtils.getUserData(key) and ToastUtil.show(text) use this context.
        PublicUtils.init(this);
        ToastUtil.init(this);
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ExceptionHandler.getInstance(this, debuggable);
    }
}

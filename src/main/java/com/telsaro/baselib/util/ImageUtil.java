package com.telsaro.baselib.util;

import android.app.Activity;

import com.yancy.gallerypick.activity.GalleryPickActivity;

import java.util.List;

public class ImageUtil {

    /**
     * Opens the image picker with the paths of imgList already chosen; it reports to adapter, which
     * posts the chosen paths as an ImageSelectEvent. multiSelect lets up to adapter's page number
     * of images be chosen, otherwise one.
     */
    public static void imageSelect(Activity activity, ImageSelectAdapter adapter, List<String> imgList,
                                   boolean multiSelect) {
        GalleryPickActivity.open(activity, adapter, multiSelect, adapter.getPageNum(), imgList);
    }
}

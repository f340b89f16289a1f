package com.yancy.gallerypick.inter;

import java.util.List;

/**
 * Stand-in for the GalleryPick library (not served by any registry): what the picker reports.
 * GalleryPickActivity calls onStart when it opens, then onSuccess with the chosen paths or
 * onCancel, then onFinish.
 */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}

/*
 * Gallery-picker callback that posts the chosen photo paths as an ImageSelectEvent with the
 * IMAGE_SELECT id on RxBus; the other callbacks do nothing, and pageNum is 6 unless the
 * constructor gives another value.
 */
package com.telsaro.baselib.util;

import com.telsaro.baselib.util.event.ImageSelectEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class ImageSelectAdapter implements IHandlerCallBack {
    private int pageNum = 6;

    public ImageSelectAdapter() {

    }

    public ImageSelectAdapter(int pageNum) {
        this.pageNum = pageNum;
    }

    int getPageNum() {
        return pageNum;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<String> photoList) {
        RxBus.getDefault().post(new ImageSelectEvent(Constants.IMAGE_SELECT, photoList));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError() {

    }

}

package com.bravara.main.pingtai.dsfw.net;

import android.os.Handler;
import android.os.Message;

import com.bravara.utils.Constants;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Requests of the water-order service (the dingshui module), reported to the caller's Handler as
 * SUCCESS with the response text or FAIELD with the Throwable.
 */
public class BusCenter {
    public static final int SUCCESS = 1;
    public static final int FAIELD = 2;

    private static BusCenter instance;

    public static BusCenter getInstance() {
        if (instance == null) {
            instance = new BusCenter();
        }
        return instance;
    }

    private BusCenter() {
    }

    /**
     * Links the user's account to the MID (without dashes) that the push service knows them by.
     */
    public void saveMid(String userId, String mid, final Handler handler) {
        RequestParams params = new RequestParams(Constants.BASE_water + "/api/user/saveMid");
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("mid", mid);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendMessage(handler.obtainMessage(SUCCESS, result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendMessage(handler.obtainMessage(FAIELD, 0, 0, ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

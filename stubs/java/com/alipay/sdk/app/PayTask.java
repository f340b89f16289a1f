package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask: the billing service can't be had here, so pay() answers
 * at once that nothing was paid (result status 4000, never 9000).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={支付服务不可用};result={}";
    }
}

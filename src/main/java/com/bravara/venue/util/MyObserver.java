/*
 * Rx observer base class whose subclasses supply only onNext: completion does nothing, and each
 * error is posted to RxBus as an ExceptionEvent tagged with the method name passed to the
 * constructor.
 */
package com.bravara.venue.util;

import com.telsaro.baselib.util.event.ExceptionEvent;
import com.telsaro.baselib.util.event.RxBus;

import rx.Observer;

import static com.telsaro.baselib.util.Constants.RUN_EXCEPTION_EVENT;

public abstract class MyObserver<T> implements Observer<T> {

    private String methodName;

    public MyObserver(String methodName) {
        this.methodName = methodName;
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        RxBus.getDefault().post(new ExceptionEvent(RUN_EXCEPTION_EVENT, e, methodName));

    }

    @Override
    public abstract void onNext(T t);
}

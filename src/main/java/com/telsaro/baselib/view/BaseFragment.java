/*
 * Abstract base for fragments: onCreateView inflates the subclass layout, binds views, stores the
 * host activity, calls init and subscribes to every MyEvent on the shared RxBus, handing each one
 * to onMainEvent. A single progress dialog is kept in a field and closed by dialogDismiss;
 * onDestroy ends the request and event subscriptions and closes that dialog.
 */
package com.telsaro.baselib.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends Fragment {
    protected Activity ctx;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(setLayout(), container, false);
        ButterKnife.bind(this, root);
        // ctx is set before init so subclasses can use it there; loading and closeKeyboard need
        // it, so they work only after onCreateView.
        ctx = getActivity();
        init(savedInstanceState);
        onEvent();
        return root;
    }

    protected abstract int setLayout();

    protected abstract void init(Bundle savedInstanceState);

    protected Subscription subscription;
    protected Subscription eventSub;

    protected void unSubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    protected void unSubscribeEvent() {
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup runs in onDestroy, not onDestroyView, so the event subscription outlives the
        // view while the fragment sits on the back stack.
        super.onDestroy();
        unSubscribe();
        unSubscribeEvent();
        dialogDismiss();
    }

    private void onEvent() {
        // A view made again (back from the back stack) replaces the subscription of the last one.
        unSubscribeEvent();
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent myEvent) {
                        onMainEvent(myEvent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("BaseFragment", throwable.toString());
                    }
                });
    }


    /**
     * The default ignores every event; unlike BaseActivity it does not dismiss the dialog on
     * exceptions.
     */
    protected void onMainEvent(MyEvent event) {

    }

    protected ProgressDialog dialog;

    protected void loading(String text) {
        // Only one dialog is held; a call while one exists changes nothing, not even the message.
        if (dialog == null) {
            dialog = new ProgressDialog(ctx);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(text);
            dialog.show();
        }
    }

    protected void dialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    protected void closeKeyboard(){
        //关闭键盘事件
        View view = ctx.getWindow().peekDecorView();
        // peekDecorView is null before the host window has a decor view, and then nothing is
        // hidden.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

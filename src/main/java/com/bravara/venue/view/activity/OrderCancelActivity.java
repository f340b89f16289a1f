/*
 * Shows a venue's cancellation notice and, once the user confirms, cancels one reservation order
 * through the network API. init reads typeId, userId and orderId from the launching intent,
 * fetches the notice text for typeId, and wires the confirm button to cancelOrder, which sends all
 * three ids. Both responses reach the main thread through two observers. A successful cancellation
 * broadcasts a refresh event, returns to the reservation list and closes this screen.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.ReqResult;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class OrderCancelActivity extends BaseActivity {

    @BindView(R.id.venue_cancel_notice)
    TextView venueCancelNotice;
    @BindView(R.id.cancel_ensure)
    Button cancelEnsure;

    private String orderId;
    private String typeId;
    private String userId;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("确认取消", 0, 0);
        typeId = getIntent().getStringExtra("typeId");
        userId = getIntent().getStringExtra("userId");
        orderId = getIntent().getStringExtra("orderId");
        // The notice request starts at once; on success its ModRoot message becomes the notice
        // text, and otherwise that message is toasted.
        subscription = NetCenter.api().cancelNotice(typeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        RxView.clicks(cancelEnsure).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                cancelOrder();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_venue_order_cancel;
    }


    /**
     * Both observers are field initializers, so they exist as soon as the instance is built,
     * before init subscribes them.
     */
    MyObserver<ModRoot> observer = new MyObserver<ModRoot>("OrderCancelActivity.observer") {

        @Override
        public void onNext(ModRoot modRoot) {
            if (modRoot.getErrorCode() == ERROR_CODE_SUCCESS) {
                String notice = modRoot.getMessage();
                venueCancelNotice.setText(notice);
            } else {
                ToastUtil.show(act, modRoot.getMessage());
            }
        }
    };

    private void cancelOrder() {
        // Replaces the reference held in subscription, so from here the field refers to the cancel
        // request rather than the notice request.
        subscription = NetCenter.api().cancelOrder(userId, typeId, orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(myObserver);
    }

    MyObserver<ModRoot> myObserver = new MyObserver<ModRoot>("ReservationActivity.myObserver") {

        @Override
        public void onNext(ModRoot modRoot) {
            if (modRoot.getErrorCode() == ERROR_CODE_SUCCESS) {
                // getData is serialized back to JSON and parsed as ReqResult, which turns whatever
                // untyped structure Gson produced for data into typed fields.
                ReqResult result = new Gson().fromJson(new Gson().toJson(modRoot.getData()), ReqResult.class);
                ToastUtil.show(act, result.getMessage());
                // Only status 0 is treated as a completed cancellation; a successful error code
                // with any other status keeps the user on this screen.
                if (result.getStatus() == 0) {
                    // Posting REFRESH_BOOK lets any bus subscriber that listens for it reload its
                    // data before the list screen is shown.
                    RxBus.getDefault().post(new MyEvent(Constants.REFRESH_BOOK));
                    Intent it = new Intent(act, MyReservationActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing MyReservationActivity in the task
                    // is brought forward and everything above it, including this screen, is
                    // closed, so no second copy is stacked.
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(it);
                    finish();
                } else {
                    ToastUtil.show(act, result.getMessage());
                }
            } else {
                ToastUtil.show(act, modRoot.getMessage());
            }
        }
    };
}

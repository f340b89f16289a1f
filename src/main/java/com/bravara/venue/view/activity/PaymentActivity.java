/*
 * Shows the fee for one reservation order, checks it against the user's account balance, and
 * either pays the order or sends the user to RechargeActivity. Each onResume reloads the balance
 * through data() and observer1, which relabels the submit button; the submit click later reads
 * that label back to choose a path. The ispay field decides both the wording and the button
 * actions of the one confirmation popup, shared by the pay path and the leave path. A successful
 * pay response dismisses that popup, reloads the balance, broadcasts a refresh event and shows a
 * second popup whose actions both finish this screen.
 */
package com.bravara.venue.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.Own;
import com.bravara.venue.model.ReqResult;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;

import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.giewmoney)
    TextView giewmoney;
    @BindView(R.id.pay_notice)
    TextView pay_notice;

    private String userId;
    private String orderId;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow_yuyue;
    /**
     * Remaining balance from the latest own() response; it is shown here and passed, formatted, to
     * RechargeActivity.
     */
    private double lastamout; // 余额
    /**
     * Parsed once in init from the "amont" extra, then compared with lastamout on every balance
     * reload.
     */
    private double amont;  // 预约费用
    private String userName;
    private String userType;

    /**
     * Only the value 1 selects the confirm-payment wording and actions in showContactPop; any
     * other value selects the leave-warning ones. Both callers set it just before opening the
     * popup, so the initial 3 is never read there.
     */
    private int ispay = 3; // 1 表示 选择了确认支付 ；2 提示等待支付(返回键)

    /**
     * Gives exactly two decimals with no padded digits: 5 becomes "5.00" and 12.5 becomes "12.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");


    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("预约支付", 0, 0);
        userId = PublicUtil.getUserData(this, "USER_ID");
        orderId = getIntent().getStringExtra("ORDER_ID");
        // A missing extra makes parseDouble throw NullPointerException, and a non-numeric one
        // throws NumberFormatException, so the caller must pass a numeric string.
        amont = Double.parseDouble(getIntent().getStringExtra("amont"));


        giewmoney.setText("￥ "+df.format(amont).trim());
        RxView.clicks(submit)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The branch depends on the label observer1 last set. Any other label,
                        // including the layout's own before the first response, opens the
                        // confirmation popup.
                        if (submit.getText().toString().equals("去充值"))
                        {
                            Intent intent = new Intent(PaymentActivity.this, RechargeActivity.class);
                            intent.putExtra("name", userName);
                            intent.putExtra("type", userType);
                            // Sent as a formatted string because RechargeActivity shows it as-is
                            // with "元" appended.
                            intent.putExtra("balance", df.format(lastamout));
                            startActivity(intent);
                        }else {
                            ispay = 1;
                            showContactPop(submit);
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume means that coming back from RechargeActivity refreshes the
        // balance and the button label.
        data();
    }

    @Override
    protected void leftClick() {
        // Back does not close the screen directly; it opens the same popup in leave mode, and only
        // its cancel button calls finish().
        ispay = 2;
        showContactPop(submit);
    }

    public void data() {
        loading("加载中···");
        // The loading dialog opened above is closed in observer1.onNext. This assignment replaces
        // any earlier subscription held in the field.
        subscription = NetCenter.api().own(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer1);
    }

    /**
     * Example: a fee of 30.00 against a balance of 30.00 passes, because the test is <=. A balance
     * of 29.99 relabels the button to recharge. On an error code, only a toast is shown, and the
     * previous labels stay.
     */
    public MyObserver<ModRoot<Own>> observer1 = new MyObserver<ModRoot<Own>>("LoginActivity.observer") {
        @Override
        public void onNext(ModRoot<Own> root) {
            dialogDismiss();
            if (root.getErrorCode() == ERROR_CODE_SUCCESS) {
                lastamout = root.getData().getRemainAmount();
                userName = root.getData().getName();
                userType = root.getData().getTypeName();
                money.setText("账户余额  ￥" + df.format(lastamout));

                if ( amont <= lastamout )
                {
                    pay_notice.setText("账户余额充足、可以支付");
                    submit.setText("确认支付");
                }else {
                    pay_notice.setText("账户余额不足、请先充值后支付");
                    submit.setText("去充值");
                }

            } else {
                Toast.makeText(PaymentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_payment;
    }

    /**
     * Inflates a new popup on each call and stores it in popupWindow, so the pay observer can
     * dismiss that same instance after success.
     */
    private void showContactPop(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.reservation_del, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView determine = (TextView) contentView.findViewById(R.id.determine);
        TextView msg = (TextView) contentView.findViewById(R.id.msg);
        TextView title = (TextView) contentView.findViewById(com.telsaro.baselib.R.id.title);

        if (ispay == 1) {
            msg.setText("本次预约将扣除￥" + df.format(amont) + "元你的预约费用，是否确认预约?");
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            msg.setText("你的订单在15分钟内未支付将被取消，请尽快完成支付");
            cancel.setText("确认离开");
            determine.setText("继续支付");
        }

        // The popup is focusable (last argument true), spans the full width, and wraps its content
        // height.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);

        RxView.clicks(cancel)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // In confirm mode, cancel only closes the popup. In leave mode, it
                        // finishes the activity as well.
                        if (ispay == 1) {
                            popupWindow.dismiss();
                        } else {
                            finish();
                            popupWindow.dismiss();
                        }

                    }
                });
        RxView.clicks(determine)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // In confirm mode, the popup stays open while the pay request runs. The
                        // observer dismisses it only when the status is 0.
                        if (ispay == 1) {
                            doOrderPay();// 确认支付
                        } else {
                            popupWindow.dismiss();
                        }
                    }
                });


        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own views unchanged.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(PaymentActivity.this, com.telsaro.baselib.R.color.hyaline));

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // viewBg is shown behind the popup. The dismiss listener hides it again, whichever button
        // closed the popup.
        viewBg.setVisibility(View.VISIBLE);
        viewBg.setAnimation(AnimationUtils.loadAnimation(PaymentActivity.this, R.anim.show_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setAnimation(AnimationUtils.loadAnimation(PaymentActivity.this, R.anim.hide_bg));
                viewBg.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Success popup. Both of its actions close it and finish this screen, and one opens
     * MyReservationActivity first.
     */
    private void showContactPop_yuyue(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.reservation_finish, null);
        LinearLayout myreservation = (LinearLayout) contentView.findViewById(R.id.myreservation);
        TextView title = (TextView) contentView.findViewById(com.telsaro.baselib.R.id.title);

        popupWindow_yuyue = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow_yuyue.setTouchable(true);
        popupWindow_yuyue.setAnimationStyle(R.style.pop_anim_style);

        RxView.clicks(myreservation)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The reservation list is started before finish(), so the user lands there
                        // instead of on the previous screen.
                        Intent intent = new Intent(PaymentActivity.this,MyReservationActivity.class);
                        startActivity(intent);
                        popupWindow_yuyue.dismiss();
                        finish();
                    }
                });
        RxView.clicks(title)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        popupWindow_yuyue.dismiss();
                        finish();
                    }
                });


        popupWindow_yuyue.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow_yuyue.setBackgroundDrawable(ContextCompat.getDrawable(PaymentActivity.this, com.telsaro.baselib.R.color.hyaline));

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupWindow_yuyue.showAtLocation(view, Gravity.CENTER, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
        viewBg.setAnimation(AnimationUtils.loadAnimation(PaymentActivity.this, R.anim.show_bg));
        popupWindow_yuyue.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setAnimation(AnimationUtils.loadAnimation(PaymentActivity.this, R.anim.hide_bg));
                viewBg.setVisibility(View.GONE);
            }
        });

    }


    private void doOrderPay() {
        loading("支付中...");
        // Reuses the observer field for the response. The loading dialog is closed in its onNext.
        subscription = NetCenter.api().orderPay(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    MyObserver<ModRoot> observer = new MyObserver<ModRoot>("PaymentActivity.observer") {
        @Override
        public void onNext(ModRoot modRoot) {
            dialogDismiss();
            if (modRoot.getErrorCode() == ERROR_CODE_SUCCESS) {

                // The data payload is round-tripped through JSON because getData() is untyped
                // here. This is the only way it becomes a ReqResult.
                ReqResult reqResult = new Gson().fromJson(new Gson().toJson(modRoot.getData()), ReqResult.class);

                if (reqResult.getStatus() == 0) {
                    // Dismissing first lets this popup's listener hide viewBg before
                    // showContactPop_yuyue shows it again. In the reverse order, the success popup
                    // would appear without its dim background.
                    popupWindow.dismiss();
                    data();
                    // Notifies other RxBus subscribers listening for REFRESH_PAY that a payment
                    // went through.
                    RxBus.getDefault().post(new MyEvent(Constants.REFRESH_PAY));
                    showContactPop_yuyue(submit); // 预约成功弹框

                } else {
                    // A non-zero status leaves the confirmation popup open, so the user can retry
                    // or cancel.
                    ToastUtil.show(act, reqResult.getMessage());
                }

            } else {
                ToastUtil.show(act, modRoot.getMessage());
            }

        }
    };


}

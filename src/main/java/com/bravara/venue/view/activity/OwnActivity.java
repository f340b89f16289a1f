/*
 * Shows the signed-in user's profile page (name, phone, membership type and balance) with entries
 * to reservations, consumption, payment records, cards, recharge, login and logout. init reads the
 * stored user id once, switches between the logged-out layout (login button) and the logged-in one
 * (logout button and card area), and registers click handlers, most of which do nothing without a
 * user id. Each onResume reloads the profile through data. Its observer fills the screen and the
 * userName, userType and balance fields that the recharge handler passes on. Logout goes through a
 * confirmation popup that clears stored login data and opens the login screen.
 */
package com.bravara.venue.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.bravara.main.YDHQ_Login;
import com.bravara.utils.CommonEdit;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.Own;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class OwnActivity extends BaseActivity {

    @BindView(R.id.appointment)
    LinearLayout appointment;
    @BindView(R.id.consumption)
    LinearLayout consumption;
    @BindView(R.id.pay)
    LinearLayout pay;
    @BindView(R.id.identity)
    TextView identity;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.allphone)
    LinearLayout allphone;
    @BindView(R.id.tell)
    TextView tell;
    @BindView(R.id.card_all)
    RelativeLayout card_all;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.login_out)
    Button login_out;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.card)
    LinearLayout card;

    @BindView(R.id.view_bg)
    View viewBg;

    private PopupWindow popupWindow;
    /**
     * These are filled only by the profile response; until it arrives userType is null, and
     * tapping the recharge area does nothing.
     */
    private String balance, userName, userType, type;
    /**
     * Set in init and changed again only on logout, so data keeps sending this value until init
     * runs again.
     */
    String userId;

    @Override
    protected void init(Bundle bundle) {
        setTitle("我的", 0, 0);
        userId = PublicUtil.getUserData(this, "USER_ID");
        type = getIntent().getStringExtra("type");
        // StringUtils.isEmpty treats null and "" alike, so a missing stored id counts as logged
        // out.
        if (StringUtils.isEmpty(userId)) {
            login.setVisibility(View.VISIBLE);
            login_out.setVisibility(View.GONE);
            card_all.setVisibility(View.GONE);
        } else {
            login.setVisibility(View.GONE);
            login_out.setVisibility(View.VISIBLE);
            card_all.setVisibility(View.VISIBLE);
        }
        RxView.clicks(consumption).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each navigation entry below is ignored while userId is empty, so user-specific
                // screens cannot be opened when logged out.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(OwnActivity.this, ConsumptionActivity.class);
                    startActivity(intent);
                }
            }
        });

        RxView.clicks(pay).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(OwnActivity.this, RecordActivity.class);
                    startActivity(intent);
                }
            }
        });
        RxView.clicks(appointment).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(OwnActivity.this, MyReservationActivity.class);
                    startActivity(intent);
                }
            }
        });
        RxView.clicks(card).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(OwnActivity.this, CardActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Recharge needs a user id, a loaded membership type and a non-empty phone field, checked
        // in that order; only a missing phone gives feedback.
        RxView.clicks(card_all).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!TextUtils.isEmpty(userId)) {
                    if (!TextUtils.isEmpty(userType)) {
                        // phone holds the mobile number from the profile response, so an account
                        // without one gets a toast instead of the recharge screen.
                        if (!TextUtils.isEmpty(phone.getText().toString())) {
                            Intent intent = new Intent(OwnActivity.this, RechargeActivity.class);
                            intent.putExtra("name", userName);
                            intent.putExtra("type", userType);
                            // balance is passed already formatted, for example "￥12.50", not as a
                            // number.
                            intent.putExtra("balance", balance);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(act, "没有联系方式不能充值哦！");
                        }
                    }
                }

            }
        });
        RxView.clicks(login_out).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showContactPop(login_out);
            }
        });
        RxView.clicks(login).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent it = new Intent(act, LoginActivity.class);
                startActivity(it);
            }
        });
        // The phone row opens the editor, with from set to "chang", only when no number is shown;
        // with a number present the tap does nothing.
        RxView.clicks(allphone).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    Intent intent = new Intent(act, CommonEdit.class);
                    intent.putExtra("from", "chang");
                    startActivity(intent);
                }
            }
        });

        // Without a type extra the logout button stays hidden even for a logged-in user,
        // overriding the visibility set above.
        if (TextUtils.isEmpty(type)) {
            login_out.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes name, phone and balance after the user returns from
        // recharge or the phone editor.
        data();
    }

    public void data() {
        loading("加载中···");
        // The request runs off the main thread and delivers to observer on it; both branches of
        // onNext dismiss the loading dialog opened here.
        subscription = NetCenter.api().own(userId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public MyObserver<ModRoot<Own>> observer = new MyObserver<ModRoot<Own>>("LoginActivity.observer") {

        @Override
        public void onNext(ModRoot<Own> root) {
            if (root.getErrorCode() == ERROR_CODE_SUCCESS) {
                dialogDismiss();
                userName = root.getData().getName();
                userType = root.getData().getTypeName();
                // "######0.00" keeps at least one integer digit and exactly two decimals without
                // grouping, so 1234.5 becomes "1234.50" and 0.3 becomes "0.30", each then prefixed
                // with ￥.
                DecimalFormat df = new DecimalFormat("######0.00");
                balance = "￥" + df.format(root.getData().getRemainAmount());
                name.setText(userName);
                tell.setText(root.getData().getMobile());
                identity.setText(userType);
                money.setText(balance);
                // The recharge and phone-row handlers check this copied mobile number.
                phone.setText(root.getData().getMobile());
            } else {
                dialogDismiss();
                ToastUtil.show(act, "个人信息获取失败");
            }

        }
    };

    private void showContactPop(View v) {
        View contentView = LayoutInflater.from(act).inflate(R.layout.reservation_del, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView determine = (TextView) contentView.findViewById(R.id.determine);
        TextView msg = (TextView) contentView.findViewById(R.id.msg);
        msg.setText("确定退出登录?");

        // The last argument makes the popup focusable, so it takes key and touch focus away from
        // the activity while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);

        RxView.clicks(determine).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // After logOff, the views switch to logged-out, the stored login flag and user id
                // are deleted and the login screen opens; DEL_LOGIN is then posted for any bus
                // listener before this activity finishes.
                PublicUtil.logOff(act);
                login.setVisibility(View.VISIBLE);
                login_out.setVisibility(View.GONE);
                card_all.setVisibility(View.GONE);
                userId = PublicUtil.getUserData(act, "USER_ID");

                PublicUtil.delUserData(OwnActivity.this, "login");
                PublicUtil.delUserData(OwnActivity.this, "USER_ID");
                Intent intent = new Intent(OwnActivity.this, YDHQ_Login.class);
                startActivity(intent);

                popupWindow.dismiss();
                RxBus.getDefault().post(new MyEvent(Constants.DEL_LOGIN));
                finish();
            }
        });
        RxView.clicks(cancel).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                popupWindow.dismiss();
            }
        });

        // Returning false passes every touch on to the popup's normal handling, including
        // dismissal on an outside touch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Setting a background drawable is what lets the focusable popup close when touched
        // outside.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(act, com.telsaro.baselib.R.color.hyaline));
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The popup is centred in the window whatever v's position is; v only supplies the window
        // to attach to.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // viewBg is shown behind the popup with show_bg, and the dismiss listener hides it again
        // whether the popup closes through cancel, confirm or an outside touch.
        viewBg.setVisibility(View.VISIBLE);
        viewBg.setAnimation(AnimationUtils.loadAnimation(act, R.anim.show_bg));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setAnimation(AnimationUtils.loadAnimation(act, R.anim.hide_bg));
                viewBg.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_own;
    }
}

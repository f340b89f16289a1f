/*
 * Shows a list of venue reservations with a running total, in one of two modes chosen by the
 * "from" extra. With "from" set, it loads an existing order's records through bookDetail and shows
 * refund details for cancelled orders. Its pay action then opens PaymentActivity for that order
 * id, and its right title action opens OrderCancelActivity. Without "from", it builds rows from a
 * cart list extra, and its pay action submits them as JSON through submitBook; upobserver then
 * opens payment for the new order. A POST_UNCHECK event, after confirmation in a popup, removes
 * one row, keeping at least one. mlist, Amout and index are shared by these paths.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.bravara.venue.bus.ReservationAdapter;
import com.bravara.venue.model.Cart;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.PlaceModel;
import com.bravara.venue.model.RecordDetail;
import com.bravara.venue.model.ReqResult;
import com.bravara.venue.model.Reservation;
import com.bravara.venue.util.Constants;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class ReservationActivity extends BaseActivity {


    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.rightnow)
    TextView rightnow;
    @BindView(R.id.order_pay_area)
    LinearLayout payArea;
    @BindView(R.id.refund_money)
    TextView refundMoney;
    @BindView(R.id.refund_remark)
    TextView refundRemark;
    @BindView(R.id.refund_user)
    TextView refundUser;
    @BindView(R.id.refund_time)
    TextView refundTime;
    @BindView(R.id.refund_area)
    LinearLayout refundArea;
    private ReservationAdapter adapter;
    private List<Reservation> mlist = new ArrayList<>();
    @BindView(com.telsaro.baselib.R.id.right_text)
    TextView rightText;
    /**
     * Picks the popup's behaviour: 2 shows the order-cancel wording, and any other value shows the
     * delete-row wording. Only 1 makes the confirm button remove a row.
     */
    private int ispay = 1;
    /**
     * Running total of the listed rows' amounts. It is shown through the two-decimal format and
     * passed to PaymentActivity as a string.
     */
    private double Amout = 0.0;
    /**
     * Row position taken from the last POST_UNCHECK event; it is the row that confirm will remove.
     */
    private int index;
    private PopupWindow popupWindow;
    @BindView(R.id.view_bg)
    View viewBg;
    private List<Cart> cartlist = new ArrayList<>();
    private String from;
    private String userId;
    private String orderId;
    private String titleid;
    private int status;
    private boolean cancel;

    @Override
    protected void init(Bundle savedInstanceState) {


        from = getIntent().getStringExtra("from");
        userId = PublicUtil.getUserData(this, "USER_ID");
        orderId = getIntent().getStringExtra("id");
        // Missing status reads as -1, which falls into the branch that hides the pay bar.
        status = getIntent().getIntExtra("status", -1);
        cancel = getIntent().getBooleanExtra("cancel", false);

        // A non-empty "from" means detail mode for an existing order; an empty or absent one means
        // a new booking from the cart.
        if (!TextUtils.isEmpty(from)) {
            setTitle("预约详情", 0, 0);
            // A cancelled order shows neither the cancel action nor the pay bar.
            if (cancel) {
                rightText.setVisibility(View.GONE);
                payArea.setVisibility(View.GONE);
            } else {
                // Only status 0 or 2 keeps the pay bar. Every non-cancelled order still gets the
                // cancel action.
                if (status == 0 || status == 2) {
                    rightnow.setText("立刻支付");
                    rightText.setText("取消订单");
                    rightText.setVisibility(View.VISIBLE);
                } else {
                    payArea.setVisibility(View.GONE);
                    rightText.setText("取消订单");
                    rightText.setVisibility(View.VISIBLE);
                }
            }

        } else {
            setTitle("预约信息", 0, 0);
            // The caller must put a list under "cartlist"; without it, addAll receives null and
            // throws.
            cartlist.addAll((List<Cart>) getIntent().getSerializableExtra("cartlist"));
            titleid = getIntent().getStringExtra("titleid");
        }

        adapter = new ReservationAdapter(mlist, this);
        adapter.setDetailPage(!StringUtils.isEmpty(from));

        list.setAdapter(adapter);
        if (!TextUtils.isEmpty(from)) {
            data1();
        } else {
            for (int i = 0; i < cartlist.size(); i++) {
                Reservation reservation = new Reservation();
                // The cart money text loses its currency sign and surrounding spaces before
                // parsing, e.g. "￥12.50" becomes 12.5. Any other leftover text makes parseDouble
                // throw.
                reservation.setRecordAmount(Double.parseDouble(cartlist.get(i).getMoney().replace("￥", "").trim()));
                // The cart's time becomes reserveDate, which the submit click later splits on "-",
                // e.g. "09:00-10:00" gives start "09:00" and end "10:00".
                reservation.setReserveDate(cartlist.get(i).getTime());
                reservation.setPlaceType(cartlist.get(i).getPlaceType());
                reservation.setData(cartlist.get(i).getData());
                reservation.setPlaceId(cartlist.get(i).getId());
                reservation.setPlaceName(cartlist.get(i).getAddress());
                mlist.add(reservation);
            }
            adapter.notifyDataSetChanged();
            for (int i = 0; i < mlist.size(); i++) {
                Amout = Amout + mlist.get(i).getRecordAmount();
            }
            // "######0.00" always gives at least one integer digit and exactly two decimals, e.g.
            // rows of 12.5 and 30 total 42.5 and show as "￥42.50".
            DecimalFormat df = new DecimalFormat("######0.00");
            money.setText("￥" + df.format(Amout));
        }

        Action1 onclick = new Action1() {
            @Override
            public void call(Object o) {
                // Mode check again: new bookings are submitted first, while existing orders go
                // straight to payment with their known id.
                if (TextUtils.isEmpty(from)) {
                    List<PlaceModel> list = new ArrayList<>();
                    for (int i = 0; i < mlist.size(); i++) {
                        PlaceModel placeModel = new PlaceModel();
                        placeModel.setBookDate(mlist.get(i).getData());
                        placeModel.setPrice(mlist.get(i).getRecordAmount());
                        placeModel.setPlaceId(mlist.get(i).getPlaceId());
                        // reserveDate must contain a "-"; without one, times has a single element
                        // and reading times[1] throws.
                        String[] times = mlist.get(i).getReserveDate().split("-");
                        placeModel.setStartTime(times[0]);
                        placeModel.setEndTime(times[1]);
                        list.add(placeModel);
                    }
                    Gson gson = new Gson();
                    String placeInfo = gson.toJson(list);
                    loading("加载中···");
                    subscription = NetCenter.api().submitBook(userId, titleid, "", placeInfo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(upobserver);
                } else {
                    Intent intent1 = new Intent(ReservationActivity.this, PaymentActivity.class);
                    intent1.putExtra("ORDER_ID", orderId);
                    // String concatenation uses Java's plain double text, e.g. 42.5 is passed as
                    // "42.5", not the two-decimal form shown on screen.
                    intent1.putExtra("amont", Amout + "");
                    startActivity(intent1);
                }
            }
        };
        RxView.clicks(rightnow).subscribe(onclick);

        Action1 onclick1 = new Action1() {
            @Override
            public void call(Object o) {
                Intent intent1 = new Intent(act, OrderCancelActivity.class);
                intent1.putExtra("userId", userId);
                // Reads the place type from the first row, so the adapter must already hold the
                // loaded records when the cancel action is clicked.
                intent1.putExtra("typeId", adapter.getItem(0).getPlaceTypeId());
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);
            }
        };
        RxView.clicks(rightText).subscribe(onclick1);


    }

    private void data1() {
        loading("加载中···");
        subscription = NetCenter.api().bookDetail(userId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    public MyObserver<ModRoot<ReqResult>> upobserver = new MyObserver<ModRoot<ReqResult>>("ReservationActivity.observer") {
        @Override
        public void onNext(ModRoot<ReqResult> modRoot) {
            if (modRoot.getErrorCode() == ERROR_CODE_SUCCESS) {
                dialogDismiss();

                // Only status 0 opens payment for the new order id and closes this screen. The
                // server's message is shown as a toast in every success-code reply.
                if (modRoot.getData().getStatus() == 0) {

                    String orderId = modRoot.getData().getOrderId();
                    Intent intent = new Intent(ReservationActivity.this, PaymentActivity.class);
                    intent.putExtra("ORDER_ID", orderId);
                    intent.putExtra("amont", Amout + "");
                    startActivity(intent);
                    finish();
                }

                Toast.makeText(ReservationActivity.this, modRoot.getData().getMessage(), Toast.LENGTH_SHORT).show();
            } else {

                dialogDismiss();

                Toast.makeText(ReservationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(Throwable t) {
            super.onError(t);
        }


    };


    public MyObserver<ModRoot> observer = new MyObserver<ModRoot>("ReservationActivity.observer") {
        @Override
        public void onNext(ModRoot modRoot) {
            dialogDismiss();
            if (modRoot.getErrorCode() == ERROR_CODE_SUCCESS) {
                // Clearing first means a repeated load replaces the rows instead of doubling them.
                mlist.clear();
                String jsss = new Gson().toJson(modRoot.getData());
                RecordDetail detail = new Gson().fromJson(jsss, RecordDetail.class);
                mlist.addAll(detail.getRecords());
                adapter.notifyDataSetChanged();

                // In detail mode nothing else adds to Amout before this loop, so after the load it
                // equals the sum of the fetched records.
                for (int i = 0; i < mlist.size(); i++) {
                    Amout = Amout + mlist.get(i).getRecordAmount();
                }
                DecimalFormat df = new DecimalFormat("######0.00");
                money.setText("￥" + df.format(Amout));

                // The refund block is shown only for cancelled orders with a non-zero refund
                // amount; otherwise it keeps its layout visibility.
                if (!TextUtils.isEmpty(orderId) && cancel) {
                    if (detail.getRefundMoney() != 0) {
                        refundArea.setVisibility(View.VISIBLE);
                        refundMoney.setText("退款金额：" + String.valueOf(detail.getRefundMoney()) + "元");
                        refundRemark.setText("退款说明：" + detail.getRefundRe());
                        refundUser.setText("退款操作人：" + detail.getRefundName());
                        refundTime.setText("退款时间：" + detail.getTime());
                    }
                }

            } else {
                Toast.makeText(ReservationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

        }


    };


    @Override
    protected int setLayout() {
        return R.layout.activity_reservation;
    }

    @Override
    protected void onMainEvent(MyEvent event) {
        switch (event.getBus_id()) {
            case Constants.POST_UNCHECK:
                index = event.getIndex();
                // The last remaining row cannot be removed; the user gets a toast instead of the
                // confirm popup.
                if (mlist.size() == 1) {
                    ToastUtil.show(act, "至少需要保留一个场地");
                } else {
                    // Setting 1 here is what makes the popup show the delete wording and lets
                    // confirm remove the row at index.
                    ispay = 1;
                    showContactPop(list);
                }
                break;
        }
    }

    /**
     * Opens a centred confirm popup over a dimmed backdrop. Cancel only closes it. Confirm, when
     * ispay is 1, subtracts the row at index from Amout, removes that row and refreshes the list.
     */
    private void showContactPop(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.reservation_del, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        TextView determine = (TextView) contentView.findViewById(R.id.determine);
        TextView msg = (TextView) contentView.findViewById(R.id.msg);
        if (ispay == 2) {
            msg.setText("是否确认取消该订单！");
        } else {
            msg.setText("确定删除该场次的预约吗！");
        }


        // Created focusable, so the popup takes focus while it is showing.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim_style);

        Action1 onclick = new Action1() {
            @Override
            public void call(Object o) {

                popupWindow.dismiss();
            }
        };
        RxView.clicks(cancel).subscribe(onclick);

        Action1 onclick1 = new Action1() {
            @Override
            public void call(Object o) {
                if (ispay == 1) {
                    // The amount is subtracted before the row is removed, because after remove the
                    // position would refer to a different row.
                    Amout = Amout - mlist.get(index).getRecordAmount();
                    money.setText("￥" + new DecimalFormat("######0.00").format(Amout));
                    mlist.remove(index);
                    adapter.notifyDataSetChanged();
                    // Dismissing triggers the dismiss listener, which hides the backdrop on this
                    // path as well as on cancel.
                    popupWindow.dismiss();
                }

            }
        };
        RxView.clicks(determine).subscribe(onclick1);


        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, com.telsaro.baselib.R.color.hyaline));
        // 获取view在屏幕上的（X,Y）点

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // The backdrop appears with the popup and is hidden only in the dismiss listener, so every
        // way of closing the popup restores it.
        viewBg.setVisibility(View.VISIBLE);
        viewBg.setAnimation(AnimationUtils.loadAnimation(this, R.anim.show_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                viewBg.setAnimation(AnimationUtils.loadAnimation(ReservationActivity.this, R.anim.hide_bg));
                viewBg.setVisibility(View.GONE);

            }
        });


    }
}

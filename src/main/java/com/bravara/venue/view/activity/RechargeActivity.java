/*
 * Lets the user pick a recharge amount from a server-provided list and a payment method, then top
 * up the balance. init fills the header from the PaymentActivity extras and loads the amount list.
 * submit requests a payment order whose message is handed to the Alipay SDK, and a successful SDK
 * result triggers a server-side status check. One observer, myObserver, answers both the order
 * request and the status check, and the reqType field tells them apart.
 */
package com.bravara.venue.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.example.fragmenttabhost_njlg.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.baselib.util.ToastUtil;
import com.telsaro.baselib.view.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.bravara.main.dating.dianfeichongzhi.alipay.PayResult;
import com.bravara.venue.bus.RechargeAdapter;
import com.bravara.venue.model.Charge;
import com.bravara.venue.model.ModRoot;
import com.bravara.venue.model.ModRootList;
import com.bravara.venue.model.ReqResult;
import com.bravara.venue.util.MyObserver;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static com.telsaro.baselib.util.Constants.ERROR_CODE_SUCCESS;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.identity)
    TextView identity;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.moneylist)
    ScrollGridView moneylist;
    @BindView(R.id.yes_zfb)
    TextView yesZfb;//支付宝
    @BindView(R.id.all_zfb)
    LinearLayout allZfb;
    @BindView(R.id.yes_wx)
    TextView yesWx;//微信
    @BindView(R.id.all_wx)
    LinearLayout allWx;
    @BindView(R.id.submit)
    Button submit;

    private String userId;

    /**
     * These codes are written to reqType just before each request, so myObserver knows which
     * response it received.
     */
    private static final int PAY_REQ = 2;
    private static final int PAY_STATUS_CHECK = 1;
    private int reqType;
    /**
     * Set only by a grid tap. Until then it is null, and doCharge refuses to proceed.
     */
    private String chargeId;
    private String payWay;
    /**
     * Order id returned by the PAY_REQ response, later sent to checkPayStatus.
     */
    private String chargeOrderId;

    private static final String ALIPAY="alipay";
    private static final String WXPAY="wxpay";

    private RechargeAdapter adapter;
    /**
     * The adapter holds this same list, so the observer appends to it and then notifies the
     * adapter.
     */
    private List<Charge> mlist = new ArrayList<>();

    /**
     * 充值列表 callback
     */
    MyObserver<ModRootList> observer = new MyObserver<ModRootList>("RechargeActivity.observer")
    {
        @Override
        public void onNext(ModRootList rootList)
        {
            if (rootList.getErrorCode()==ERROR_CODE_SUCCESS)
            {
                List<Charge> chargeList = new Gson().fromJson(new Gson().toJson(rootList.getData()), new TypeToken<List<Charge>>(){}.getType());

                // An empty list leaves the grid unchanged. Since data() runs only once from init,
                // appending does not duplicate entries.
                if (!chargeList.isEmpty())
                {
                    mlist.addAll(chargeList);
                    adapter.notifyDataSetChanged();
                }

            }else
                ToastUtil.show(act, rootList.getMessage());
        }
    };

    /**
     *  支付 callBack
     */
    MyObserver<ModRoot> myObserver = new MyObserver<ModRoot>("RechargeActivity.myObserver")
    {
        @Override
        public void onNext(ModRoot modRoot)
        {
            if (modRoot.getErrorCode()==ERROR_CODE_SUCCESS)
            {
                ReqResult reqResult = new Gson().fromJson( new Gson().toJson(modRoot.getData()),ReqResult.class );

                switch (reqType)
                {
                    case PAY_REQ:
                        // The order id is saved before the SDK call, because the status check that
                        // follows needs it. The message field carries the payment string handed to
                        // the SDK.
                        chargeOrderId = reqResult.getOrderId(); //保存的是 orderid
                        doAlipay(reqResult.getMessage());
                        break;

                    case PAY_STATUS_CHECK:
                        ToastUtil.show(act, reqResult.getMessage());
                        break;

                    default:
                        break;
                }


            }else
                ToastUtil.show(act, modRoot.getMessage());
        }
    };

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setTitle("会员卡充值", 0, 0);
        adapter = new RechargeAdapter(mlist, this);
        moneylist.setAdapter(adapter);

        userId = PublicUtil.getUserData(act, "USER_ID");

        String v_name = getIntent().getStringExtra("name");
        String v_type = getIntent().getStringExtra("type");
        String v_money = getIntent().getStringExtra("balance") + "元";

        name.setText(v_name);
        identity.setText(v_type);
        money.setText(v_money);

        data();

        RxAdapterView.itemClicks(moneylist)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // The grid position is mapped to the Charge id; setCheckItem then marks
                        // that cell as selected.
                        chargeId = adapter.getItem(integer).getId();
                        adapter.setCheckItem(integer);
                    }
                });

        RxView.clicks(submit)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        doCharge();//充值
                    }
                });

        /**
         *  支付方式
         */
        payWay = ALIPAY;
        RxView.clicks(allZfb)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        yesZfb.setVisibility(View.VISIBLE);
                        yesWx.setVisibility(View.GONE);
                        payWay = ALIPAY;
                    }
                });

        RxView.clicks(allWx)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        yesWx.setVisibility(View.VISIBLE);
                        yesZfb.setVisibility(View.GONE);
                        payWay = WXPAY;
                    }
                });

    }

    private void data()
    {
        // When no user id is stored, no request is sent and the grid stays empty.
        if (!StringUtils.isEmpty(userId))
        {
            subscription = NetCenter.api().chargeList(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }else
            ToastUtil.show(act,"用户ID不存在,请登录");

    }

    private void doCharge() // 充值
    {
        // The checks run in order: amount, then method, then a rejection of the unsupported
        // method. Only after all of them pass is a payment order requested.
        if (StringUtils.isEmpty(chargeId))
           ToastUtil.show(act,"请选择充值金额");

        else if (StringUtils.isEmpty(payWay))
            ToastUtil.show(act,"请选择支付方式");

        else if (payWay.equals(WXPAY)){
            ToastUtil.show(act,"暂不支持微信支付");
        }
        else {
            reqType = PAY_REQ;

            subscription = NetCenter.api().chargePay(userId,chargeId,payWay)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(myObserver);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_recharge;
    }


    /**
     *  支付宝 支付
     */
    private void doAlipay( String payStr )
    {
        // PayTask.pay blocks until the payment UI returns, so the map runs on the io scheduler and
        // only the Boolean result comes back on the main thread.
        Observable.just(payStr)
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        PayTask payTask = new PayTask(act);
                        String rr = payTask.pay(s, true);
                        PayResult payResult = new PayResult(rr);
                        payResult.getResult();
                        // Only the status string "9000" yields true. Every other status leads to
                        // the failure toast.
                        return TextUtils.equals(payResult.getResultStatus(), "9000");

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean)
                        {
                            ToastUtil.show( act,"支付成功");
                            // The status check runs only when the order request returned an order
                            // id.
                            if (!StringUtils.isEmpty(chargeOrderId)){
                                checkPayStatus();
                            }

                        }else{
                            ToastUtil.show( act,"支付失败");
                        }
                    }
                });

    }

    /**
     *  充值 查询
     */
    private void checkPayStatus()
    {
        // Setting reqType here makes myObserver show the server's message instead of starting
        // another SDK payment.
        reqType = PAY_STATUS_CHECK;
        subscription = NetCenter.api().checkPayStatus(chargeOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myObserver);
    }

}

/*
 * Tests the recharge screen for user 1001. The open helper starts it with name, level and balance
 * extras and waits for the four amounts to load into the grid. The choose helper taps an amount
 * and checks that its cell is selected. One test walks the checks made before submit: no amount,
 * then the non-Alipay choice, then the Alipay result without a shadow, which ends in a failure
 * toast. The other test installs a shadow whose pay returns status 9000, after which the screen
 * asks the server about the recharge.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.bravara.venue.view.activity.widget.ScrollGridView;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends OrdersTesting {

    /** Tests alone: an Alipay that answers paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Replaces PayTask.pay with a fixed result string whose resultStatus is 9000, so Alipay is
         * never reached and the screen goes on to query the server.
         */
        @Implementation
        public String pay(String orderInfo, boolean isShowPayLoading) {
            return "resultStatus={9000};memo={};result={success}";
        }
    }

    private static RechargeActivity open() throws Exception {
        login("1001");
        final RechargeActivity a = start(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RechargeActivity.class).putExtra("name", "王五").putExtra("type", "金卡会员").putExtra("balance", "￥500.00"));
        waitFor(() -> ((ScrollGridView) a.findViewById(R.id.moneylist)).getCount() == 4);
        return a;
    }

    private static void choose(RechargeActivity a, int position) {
        ScrollGridView grid = (ScrollGridView) a.findViewById(R.id.moneylist);
        // A null view still fires the grid's item listener for that position; the check then
        // builds a fresh cell, whose selected state can only come from the adapter's data.
        grid.performItemClick(null, position, position);
        assertTrue(grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_amount).isSelected());
    }

    @Test
    public void submitNeedsAnAmountAndAlipayAndTheAlipayStandInAnswersUnpaid() throws Exception {
        RechargeActivity a = open();
        assertEquals("￥500.00元", text(a, R.id.money));
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择充值金额", toast());

        choose(a, 1);
        a.findViewById(R.id.all_wx).performClick();
        a.findViewById(R.id.submit).performClick();
        assertEquals("暂不支持微信支付", toast());

        a.findViewById(R.id.all_zfb).performClick();
        a.findViewById(R.id.submit).performClick();
        waitFor(() -> "支付失败".equals(toast()));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidAnswerAsksTheServerForTheRechargesStatus() throws Exception {
        RechargeActivity a = open();
        choose(a, 0);
        a.findViewById(R.id.submit).performClick();
        // The server still reports the recharge as unpaid, so the status query ends in that toast.
        waitFor(() -> "订单未支付".equals(toast()));
    }
}

/*
 * Exercises the payment screen for a freshly booked order of 30. It runs once for a user whose
 * balance covers the order and once for a user whose balance does not. The helper logs in, books
 * place 101 and starts the screen with the order id and amount extras, so each test has its own
 * unpaid order. The covering case follows the confirm popup through to the success popup. The
 * short case checks the hand-off to recharge and the popup that back brings up.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;
import android.view.View;

import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends OrdersTesting {

    private static PaymentActivity open(String userId) {
        login(userId);
        return start(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("ORDER_ID", book(userId, "101")).putExtra("amont", "30.0"));
    }

    @Test
    public void aCoveringBalancePaysAfterAskingAndShowsTheSuccessPopup() throws Exception {
        final PaymentActivity a = open("1001");
        // The balance check is a server call, so the test waits for its notice before reading the
        // button and amounts.
        waitFor(() -> text(a, R.id.pay_notice).equals("账户余额充足、可以支付"));
        assertEquals("确认支付", text(a, R.id.submit));
        assertEquals("￥ 30.00", text(a, R.id.giewmoney));
        assertEquals("账户余额  ￥500.00", text(a, R.id.money));

        a.findViewById(R.id.submit).performClick();
        View pop = popup(a, "popupWindow");
        assertEquals("本次预约将扣除￥30.00元你的预约费用，是否确认预约?", text(pop, R.id.msg));
        pop.findViewById(R.id.determine).performClick();
        // Paying takes 30 from 500, leaving 470; the success popup and the new balance both appear
        // only after the server answers, and bus id 1007 is posted with them.
        waitFor(() -> popup(a, "popupWindow_yuyue") != null && text(a, R.id.money).equals("账户余额  ￥470.00"));
        assertTrue(busIds.contains(1007));

        popup(a, "popupWindow_yuyue").findViewById(R.id.myreservation).performClick();
        assertEquals(MyReservationActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aShortBalanceOffersRechargeAndBackAsksBeforeLeaving() throws Exception {
        final PaymentActivity a = open("1002");
        // User 1002 holds 10.00, below the 30 owed, so submit becomes the recharge entry and
        // passes the user's name, level and balance on.
        waitFor(() -> text(a, R.id.submit).equals("去充值"));
        assertEquals("账户余额不足、请先充值后支付", text(a, R.id.pay_notice));
        a.findViewById(R.id.submit).performClick();
        Intent recharge = next(a);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("赵六", recharge.getStringExtra("name"));
        assertEquals("普通会员", recharge.getStringExtra("type"));
        assertEquals("10.00", recharge.getStringExtra("balance"));

        // Back does not leave at once: it shows a popup about the 15-minute limit, and only that
        // popup's cancel button finishes the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        View pop = popup(a, "popupWindow");
        assertEquals("你的订单在15分钟内未支付将被取消，请尽快完成支付", text(pop, R.id.msg));
        pop.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }
}

/*
 * Fills PaymentActivity's five view fields from a root view that defaults to the activity's decor
 * view, and unbind sets them back to null. A missing id or a view of the wrong type throws at
 * construction. A second unbind throws because target is already null.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;

/**
 * Binds PaymentActivity's fee, balance, notice, submit button and dim overlay from activity_payment.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    // viewBg is bound as a plain View, so any view type under view_bg is accepted.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.giewmoney = Utils.findRequiredViewAsType(source, R.id.giewmoney, "field 'giewmoney'", TextView.class);
    target.pay_notice = Utils.findRequiredViewAsType(source, R.id.pay_notice, "field 'pay_notice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The clearing order need not follow the constructor; what counts is that every bound field is
    // cleared.
    target.submit = null;
    target.viewBg = null;
    target.money = null;
    target.giewmoney = null;
    target.pay_notice = null;
  }
}

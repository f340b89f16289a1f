/*
 * Wires the views of the ReservationActivity layout into the activity's fields and releases them
 * again. The constructor looks up each view under the given source view by id, checks its type and
 * assigns it. unbind nulls the same eleven fields and works only once, because a second call finds
 * no target and throws. The right_text id comes from the base library's resources, while every
 * other id comes from the app module's resources.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.baselib.R;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Uses the window's decor view as the search root, so every bound view must already be in the
    // activity's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and the
    // quoted name labels the field in that error.
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.list, "field 'list'", ListView.class);
    target.money = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.money, "field 'money'", TextView.class);
    target.rightnow = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.rightnow, "field 'rightnow'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, com.example.fragmenttabhost_njlg.R.id.view_bg, "field 'viewBg'");
    target.payArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.order_pay_area, "field 'payArea'", LinearLayout.class);
    target.refundUser = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.refund_user, "field 'refundUser'", TextView.class);
    target.refundTime = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.refund_time, "field 'refundTime'", TextView.class);
    target.refundMoney = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.refund_money, "field 'refundMoney'", TextView.class);
    target.refundRemark = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.refund_remark, "field 'refundRemark'", TextView.class);
    target.refundArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.refund_area, "field 'refundArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.rightText = null;
    target.list = null;
    target.money = null;
    target.rightnow = null;
    target.viewBg = null;
    target.payArea = null;
    target.refundUser = null;
    target.refundTime = null;
    target.refundMoney = null;
    target.refundRemark = null;
    target.refundArea = null;
  }
}

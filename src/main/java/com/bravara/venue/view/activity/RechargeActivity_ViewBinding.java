/*
 * Fills RechargeActivity's nine view fields from a root view, by default the activity's decor
 * view, and unbind nulls them again. Each lookup throws if its id is missing or its view does not
 * cast to the field type, so the layout must hold all nine. unbind first takes and clears target,
 * which makes a second call throw.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.venue.view.activity.widget.ScrollGridView;

/**
 * Binds RechargeActivity's member texts, amount grid, pay-way rows and submit button from
 * activity_recharge.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // moneylist must be the app's ScrollGridView, not a plain GridView, since the cast is to that
    // class.
    target.moneylist = Utils.findRequiredViewAsType(source, R.id.moneylist, "field 'moneylist'", ScrollGridView.class);
    // Underscored ids map to camel-case fields, such as yes_zfb to yesZfb; the quoted string only
    // names the field in the error message.
    target.yesZfb = Utils.findRequiredViewAsType(source, R.id.yes_zfb, "field 'yesZfb'", TextView.class);
    target.allZfb = Utils.findRequiredViewAsType(source, R.id.all_zfb, "field 'allZfb'", LinearLayout.class);
    target.yesWx = Utils.findRequiredViewAsType(source, R.id.yes_wx, "field 'yesWx'", TextView.class);
    target.allWx = Utils.findRequiredViewAsType(source, R.id.all_wx, "field 'allWx'", LinearLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing mirrors the nine fields bound in the constructor.
    target.name = null;
    target.identity = null;
    target.money = null;
    target.moneylist = null;
    target.yesZfb = null;
    target.allZfb = null;
    target.yesWx = null;
    target.allWx = null;
    target.submit = null;
  }
}

/*
 * Binds the cancel-notice text and the confirm button of the order cancellation screen to the
 * activity's fields, and clears them in unbind. A lookup throws if either id is missing or has the
 * wrong type. Calling unbind a second time throws IllegalStateException.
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

public class OrderCancelActivity_ViewBinding implements Unbinder {
  private OrderCancelActivity target;

  @UiThread
  public OrderCancelActivity_ViewBinding(OrderCancelActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCancelActivity_ViewBinding(OrderCancelActivity target, View source) {
    this.target = target;

    target.venueCancelNotice = Utils.findRequiredViewAsType(source, R.id.venue_cancel_notice, "field 'venueCancelNotice'", TextView.class);
    target.cancelEnsure = Utils.findRequiredViewAsType(source, R.id.cancel_ensure, "field 'cancelEnsure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueCancelNotice = null;
    target.cancelEnsure = null;
  }
}

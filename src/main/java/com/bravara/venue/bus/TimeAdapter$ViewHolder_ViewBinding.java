/*
 * Connects the week, day, item and xian fields of TimeAdapter.ViewHolder to views looked up in one
 * item view, and clears them again on unbind, which may run only once.
 */
package com.bravara.venue.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;

public class TimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeAdapter.ViewHolder target;

  @UiThread
  public TimeAdapter$ViewHolder_ViewBinding(TimeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", TextView.class);
    // Each lookup is required, so the item layout must contain every id; day's id comes from the
    // baselib R class, the other three from the app's.
    target.day = Utils.findRequiredViewAsType(source, com.telsaro.baselib.R.id.day, "field 'day'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.xian = Utils.findRequiredViewAsType(source, R.id.xian, "field 'xian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw above instead of running twice.
    this.target = null;

    target.week = null;
    target.day = null;
    target.item = null;
    target.xian = null;
  }
}

/*
 * Connects the four TextView fields of CardAdapter.ViewHolder to views looked up in one item view,
 * and clears them again on unbind, which may run only once per binding.
 */
package com.bravara.venue.bus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  @UiThread
  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", TextView.class);
    // Each lookup is required, so the item layout must hold a view with every id; time's id comes
    // from the baselib R class, the other three from the app's.
    target.time = Utils.findRequiredViewAsType(source, com.telsaro.baselib.R.id.time, "field 'time'", TextView.class);
    target.term = Utils.findRequiredViewAsType(source, R.id.term, "field 'term'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind call throw above instead of silently
    // running again.
    this.target = null;

    target.card = null;
    target.time = null;
    target.term = null;
    target.logo = null;
  }
}

/*
 * Butter Knife binding that fills CardActivity's view fields from a root view and sets them back
 * to null on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws if the id is absent or the view does not cast to the field's type. unbind works once,
 * because it takes and clears target before touching the fields.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;
import com.bravara.venue.view.activity.widget.LoadMoreListView;

/**
 * Binds CardActivity's coupon list, its refresh layout and the title bar from activity_card.
 */
public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(CardActivity target, View source) {
    this.target = target;

    target.cardlist = Utils.findRequiredViewAsType(source, R.id.cardlist, "field 'cardlist'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'titleBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardlist = null;
    target.swipeRefresh = null;
    target.titleBg = null;
  }
}

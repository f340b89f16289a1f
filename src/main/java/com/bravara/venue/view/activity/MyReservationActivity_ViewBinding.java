/*
 * Copies references to ten views of the reservation list screen, including its title bar, a
 * load-more list and a pull-to-refresh wrapper, into the activity's fields, and clears them again
 * in unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches any root it is given. A view that is absent or of another type makes the lookup
 * throw, so the layout must contain every id listed.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.baselib.R;
import com.bravara.venue.view.activity.widget.LoadMoreListView;

public class MyReservationActivity_ViewBinding implements Unbinder {
  private MyReservationActivity target;

  @UiThread
  public MyReservationActivity_ViewBinding(MyReservationActivity target) {
    // Searching from the decor view means the content view must already be set when this runs, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReservationActivity_ViewBinding(MyReservationActivity target, View source) {
    this.target = target;

    // title_space, like right_text below, resolves through the base library's R class, and the
    // rest resolve through the app module's R class; every id must exist in the inflated layout.
    target.titleSpace = Utils.findRequiredViewAsType(source, R.id.title_space, "field 'titleSpace'", Space.class);
    target.leftBack = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.left_back, "field 'leftBack'", ImageView.class);
    target.leftClickArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.left_click_area, "field 'leftClickArea'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightChickArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.right_chick_area, "field 'rightChickArea'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleBg = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.title_bg, "field 'titleBg'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.list, "field 'list'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReservationActivity target = this.target;
    // A second call to unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is cleared first, so even a partial unbind counts as done.
    this.target = null;

    target.titleSpace = null;
    target.leftBack = null;
    target.leftClickArea = null;
    target.titleText = null;
    target.rightImg = null;
    target.rightChickArea = null;
    target.rightText = null;
    target.titleBg = null;
    target.list = null;
    target.swipeRefresh = null;
  }
}

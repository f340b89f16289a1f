/*
 * Connects each view field of ConsumptionActivity to its view in the layout and releases those
 * references later. The one-argument constructor uses the activity's decor view as the root to
 * search. The two-argument constructor looks up each id under that root and casts the view to the
 * field's type. unbind() nulls the same fields and may be called only once per binding.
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

public class ConsumptionActivity_ViewBinding implements Unbinder {
  /**
   * This is set by the constructor and cleared by unbind(); it doubles as the flag that says
   * whether the bindings are still live.
   */
  private ConsumptionActivity target;

  @UiThread
  public ConsumptionActivity_ViewBinding(ConsumptionActivity target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionActivity_ViewBinding(ConsumptionActivity target, View source) {
    this.target = target;

    // An unqualified R here refers to the imported base library R, matching the ids the activity
    // uses for titleSpace and rightText; the other ids come from the app's R.
    target.titleSpace = Utils.findRequiredViewAsType(source, R.id.title_space, "field 'titleSpace'", Space.class);
    target.leftBack = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.left_back, "field 'leftBack'", ImageView.class);
    target.leftClickArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.left_click_area, "field 'leftClickArea'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightChickArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.right_chick_area, "field 'rightChickArea'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleBg = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.title_bg, "field 'titleBg'", LinearLayout.class);
    // findRequiredViewAsType fails at bind time if the id is absent or the view is not of the
    // requested class, so a layout change that drops or retypes a view shows up here.
    target.list = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.list, "field 'list'", LoadMoreListView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionActivity target = this.target;
    // A second call finds target already null and throws, which makes repeated unbinding an error
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here; a new bound field needs a matching line
    // in both places.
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

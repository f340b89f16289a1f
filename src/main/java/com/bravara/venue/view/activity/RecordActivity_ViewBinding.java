/*
 * Links RecordActivity's annotated view fields to views found under a root view, and unlinks them
 * again. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup goes through findRequiredViewAsType, which fails when a view is missing or has the wrong
 * type. unbind sets every field back to null.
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

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it both to drop the activity reference and to detect a
   * second call.
   */
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    // The unqualified R here is the base library's, so title_space and right_text resolve there.
    // The other ids are qualified with the app's R, matching the ids in RecordActivity's @BindView
    // annotations.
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
    RecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same ten fields that the constructor filled, so views are not held through the
    // activity after unbinding.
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

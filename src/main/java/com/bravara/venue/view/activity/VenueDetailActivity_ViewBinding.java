/*
 * Binds the views of a VenueDetailActivity layout to the activity's fields and later releases
 * them. The constructor looks up each view by id under a source view and stores it in the matching
 * field of the target. unbind clears those fields and may run only once per binding. Ids are taken
 * from two R classes: titleSpace and rightText come from com.telsaro.baselib.R, and all the others
 * come from com.example.fragmenttabhost_njlg.R.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsaro.baselib.R;

public class VenueDetailActivity_ViewBinding implements Unbinder {
  private VenueDetailActivity target;

  @UiThread
  public VenueDetailActivity_ViewBinding(VenueDetailActivity target) {
    // The one-argument form searches the whole window decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueDetailActivity_ViewBinding(VenueDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view is not of the given
    // class; the quoted field text is what that error message names.
    target.titleSpace = Utils.findRequiredViewAsType(source, R.id.title_space, "field 'titleSpace'", Space.class);
    target.leftBack = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.left_back, "field 'leftBack'", ImageView.class);
    target.leftClickArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.left_click_area, "field 'leftClickArea'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.title_text, "field 'titleText'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.right_img, "field 'rightImg'", ImageView.class);
    target.rightChickArea = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.right_chick_area, "field 'rightChickArea'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.titleBg = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.title_bg, "field 'titleBg'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.name, "field 'name'", TextView.class);
    target.tell = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.tell, "field 'tell'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.address, "field 'address'", TextView.class);
    target.context = Utils.findRequiredViewAsType(source, com.example.fragmenttabhost_njlg.R.id.context, "field 'context'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueDetailActivity target = this.target;
    // A second unbind throws here; target is nulled first, so the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of the old layout.
    target.titleSpace = null;
    target.leftBack = null;
    target.leftClickArea = null;
    target.titleText = null;
    target.rightImg = null;
    target.rightChickArea = null;
    target.rightText = null;
    target.titleBg = null;
    target.img = null;
    target.name = null;
    target.tell = null;
    target.address = null;
    target.context = null;
  }
}

/*
 * Binds VenueActivity's eight annotated views from its view tree into its fields and releases them
 * on unbind. Every view except viewBg goes through findRequiredViewAsType, which fails on a
 * missing id or a wrong view class; viewBg is bound as a plain View. unbind clears the target
 * first, so a second call throws instead of running twice.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;
import com.pelveto.VerticalRollingTextView;

public class VenueActivity_ViewBinding implements Unbinder {
  private VenueActivity target;

  @UiThread
  public VenueActivity_ViewBinding(VenueActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VenueActivity_ViewBinding(VenueActivity target, View source) {
    this.target = target;

    target.verticalRollingView = Utils.findRequiredViewAsType(source, R.id.verticalRollingView, "field 'verticalRollingView'", VerticalRollingTextView.class);
    target.newsMainTab = Utils.findRequiredViewAsType(source, R.id.news_main_tab, "field 'newsMainTab'", TabLayout.class);
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mainPager'", ViewPager.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.buycar = Utils.findRequiredViewAsType(source, R.id.buycar, "field 'buycar'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    target.hongdian = Utils.findRequiredViewAsType(source, R.id.hongdian, "field 'hongdian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.verticalRollingView = null;
    target.newsMainTab = null;
    target.mainPager = null;
    target.viewBg = null;
    target.buycar = null;
    target.textView = null;
    target.next = null;
    target.hongdian = null;
  }
}

/*
 * Fills BasketballFragment's eight view fields and, on unbind, nulls all eight. There is only the
 * two-argument constructor, so the caller supplies the view to search. Each lookup throws if its
 * id is missing or its view has another type. unbind works once, since a second call finds target
 * null and throws.
 */
package com.bravara.venue.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;
import com.kelin.scrollablepanel.library.ScrollablePanel;

/**
 * Butter Knife binding for BasketballFragment, looked up in the fragment's root view; every id
 * comes from the app R class.
 */
public class BasketballFragment_ViewBinding implements Unbinder {
  private BasketballFragment target;

  @UiThread
  public BasketballFragment_ViewBinding(BasketballFragment target, View source) {
    this.target = target;

    // timelist must be a support RecyclerView; another list type under that id makes construction
    // throw.
    target.timelist = Utils.findRequiredViewAsType(source, R.id.timelist, "field 'timelist'", RecyclerView.class);
    // The panel field is bound to the id scrollable_panel and must be the library's
    // ScrollablePanel.
    target.panel = Utils.findRequiredViewAsType(source, R.id.scrollable_panel, "field 'panel'", ScrollablePanel.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", LinearLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tell = Utils.findRequiredViewAsType(source, R.id.tell, "field 'tell'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasketballFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timelist = null;
    target.panel = null;
    target.detail = null;
    target.img = null;
    target.name = null;
    target.tell = null;
    target.address = null;
    target.swipeRefresh = null;
  }
}

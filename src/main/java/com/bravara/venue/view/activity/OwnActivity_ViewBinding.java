/*
 * Sets OwnActivity's fourteen view fields from a root view, by default the activity's decor view,
 * and unbind sets every one back to null. Each lookup needs the id to exist in the tree and the
 * view to cast to the field's type, otherwise construction throws. unbind works once: it takes
 * target, then clears the reference, so a repeat call throws.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;

/**
 * Binds OwnActivity's profile texts, entry rows, login buttons and dim overlay from activity_own.
 */
public class OwnActivity_ViewBinding implements Unbinder {
  private OwnActivity target;

  @UiThread
  public OwnActivity_ViewBinding(OwnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnActivity_ViewBinding(OwnActivity target, View source) {
    this.target = target;

    target.appointment = Utils.findRequiredViewAsType(source, R.id.appointment, "field 'appointment'", LinearLayout.class);
    target.consumption = Utils.findRequiredViewAsType(source, R.id.consumption, "field 'consumption'", LinearLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", LinearLayout.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.allphone = Utils.findRequiredViewAsType(source, R.id.allphone, "field 'allphone'", LinearLayout.class);
    target.tell = Utils.findRequiredViewAsType(source, R.id.tell, "field 'tell'", TextView.class);
    // card_all keeps the id's underscore name and must be a RelativeLayout, while card must be a
    // LinearLayout.
    target.card_all = Utils.findRequiredViewAsType(source, R.id.card_all, "field 'card_all'", RelativeLayout.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    target.login_out = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'login_out'", Button.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LinearLayout.class);
    // viewBg is looked up without a type, so it stays a plain View and any view under view_bg is
    // accepted.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here; a field added above needs its own line
    // here too, or the activity keeps holding that view after unbind.
    target.appointment = null;
    target.consumption = null;
    target.pay = null;
    target.identity = null;
    target.money = null;
    target.name = null;
    target.allphone = null;
    target.tell = null;
    target.card_all = null;
    target.login = null;
    target.login_out = null;
    target.phone = null;
    target.card = null;
    target.viewBg = null;
  }
}

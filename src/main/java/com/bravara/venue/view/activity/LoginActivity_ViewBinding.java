/*
 * Fills LoginActivity's two input fields and its button from a root view, which defaults to the
 * activity's decor view, and unbind nulls them so the activity drops those views. A required id
 * that is absent, or a view of another type, makes construction throw.
 */
package com.bravara.venue.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.view.widget.DeleteEditText;

/**
 * Butter Knife binding for LoginActivity; every id comes from the app R class.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The field and id differ here: name is bound to R.id.username.
    target.name = Utils.findRequiredViewAsType(source, R.id.username, "field 'name'", DeleteEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", DeleteEditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws rather than running twice.
    this.target = null;

    target.name = null;
    target.password = null;
    target.login = null;
  }
}

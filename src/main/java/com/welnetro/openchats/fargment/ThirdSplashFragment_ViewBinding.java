/*
 * Binds the continue button and the gender switch of a ThirdSplashFragment layout into its fields
 * by id. Each lookup throws if the id is missing or the view has another type. unbind clears both
 * fields.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class ThirdSplashFragment_ViewBinding implements Unbinder {
  private ThirdSplashFragment target;

  @UiThread
  public ThirdSplashFragment_ViewBinding(ThirdSplashFragment target, View source) {
    this.target = target;

    target.btn_conti2 = Utils.findRequiredViewAsType(source, R.id.btn_continue2, "field 'btn_conti2'", Button.class);
    target.select_gender = Utils.findRequiredViewAsType(source, R.id.select_gender, "field 'select_gender'", StickySwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdSplashFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_conti2 = null;
    target.select_gender = null;
  }
}

/*
 * Fills FirstSplashFragment's button and two text view fields from a source view, and unbind sets
 * them back to null. No click listeners are set here; the fragment wires btn_conti itself.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class FirstSplashFragment_ViewBinding implements Unbinder {
  private FirstSplashFragment target;

  @UiThread
  public FirstSplashFragment_ViewBinding(FirstSplashFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type makes these required lookups fail, naming the field in the
    // message.
    target.btn_conti = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btn_conti'", Button.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.appname_text, "field 'app_name'", TextView.class);
    target.punch_line = Utils.findRequiredViewAsType(source, R.id.punch_line, "field 'punch_line'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSplashFragment target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_conti = null;
    target.app_name = null;
    target.punch_line = null;
  }
}

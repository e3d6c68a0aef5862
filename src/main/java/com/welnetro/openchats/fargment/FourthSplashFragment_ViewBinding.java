/*
 * Fills FourthSplashFragment's progress bar, continue button, add-image text view and profile
 * image view from a source view, and unbind sets them back to null. No click wiring happens here;
 * the fragment attaches its own listeners to btn_coni3 and ad_image after binding.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class FourthSplashFragment_ViewBinding implements Unbinder {
  private FourthSplashFragment target;

  @UiThread
  public FourthSplashFragment_ViewBinding(FourthSplashFragment target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name if its id is missing or has another
    // view type.
    target.btn_coni3 = Utils.findRequiredViewAsType(source, R.id.btn_continue3, "field 'btn_coni3'", Button.class);
    target.ad_image = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'ad_image'", TextView.class);
    target.capture = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'capture'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourthSplashFragment target = this.target;
    // The first unbind clears target, so a repeated call throws before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_coni3 = null;
    target.ad_image = null;
    target.capture = null;
    target.progress = null;
  }
}

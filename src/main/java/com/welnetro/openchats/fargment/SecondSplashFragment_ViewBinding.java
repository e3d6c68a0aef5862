/*
 * Binds the four views of a SecondSplashFragment layout into the fragment's fields by id, and
 * clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * if the id is absent or the view is of another type, so the layout must contain all four. The
 * binding holds the fragment until unbind runs.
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

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class SecondSplashFragment_ViewBinding implements Unbinder {
  private SecondSplashFragment target;

  @UiThread
  public SecondSplashFragment_ViewBinding(SecondSplashFragment target, View source) {
    this.target = target;

    target.btn_conti1 = Utils.findRequiredViewAsType(source, R.id.btn_continue1, "field 'btn_conti1'", Button.class);
    target.choice_gender = Utils.findRequiredViewAsType(source, R.id.choice_gender, "field 'choice_gender'", StickySwitch.class);
    target.name_edt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'name_edt'", TextView.class);
    target.age_edt = Utils.findRequiredViewAsType(source, R.id.edt_age, "field 'age_edt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondSplashFragment target = this.target;
    // unbind works once: the first call nulls target, so a second call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_conti1 = null;
    target.choice_gender = null;
    target.name_edt = null;
    target.age_edt = null;
  }
}

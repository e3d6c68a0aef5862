/*
 * Wires ProfileFragment's seven view fields to the ids in its layout and clears them on unbind.
 * Field and id names differ in places: ac_image comes from ac_profle_image, ac_age from pro_age
 * and progress1 from progress2, so renaming either side needs matching changes here.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is of another class.
    target.ac_image = Utils.findRequiredViewAsType(source, R.id.ac_profle_image, "field 'ac_image'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.ac_age = Utils.findRequiredViewAsType(source, R.id.pro_age, "field 'ac_age'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", FloatingActionButton.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", FloatingActionButton.class);
    target.add_photo = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'add_photo'", ImageView.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ac_image = null;
    target.user_name = null;
    target.ac_age = null;
    target.setting = null;
    target.edit = null;
    target.add_photo = null;
    target.progress1 = null;
  }
}

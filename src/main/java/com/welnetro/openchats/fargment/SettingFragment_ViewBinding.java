/*
 * Binds the seven views of a SettingFragment layout into its fields by id and clears them on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing or the
 * view has another type, so the layout must hold all seven. The ids male_swich and female_swich
 * feed the fields male_switch and female_switch.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.setting_back = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'setting_back'", ImageView.class);
    target.male_switch = Utils.findRequiredViewAsType(source, R.id.male_swich, "field 'male_switch'", Switch.class);
    target.female_switch = Utils.findRequiredViewAsType(source, R.id.female_swich, "field 'female_switch'", Switch.class);
    target.distance_seekBar = Utils.findRequiredViewAsType(source, R.id.distance_seekbar, "field 'distance_seekBar'", SeekBar.class);
    target.age_seekbar = Utils.findRequiredViewAsType(source, R.id.age_seekbar, "field 'age_seekbar'", SeekBar.class);
    target.age_range = Utils.findRequiredViewAsType(source, R.id.age_range, "field 'age_range'", TextView.class);
    // All seven fields are assigned before the fragment's onCreateView goes on to read them.
    target.distance_range = Utils.findRequiredViewAsType(source, R.id.distance_range, "field 'distance_range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Only one unbind is allowed: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_back = null;
    target.male_switch = null;
    target.female_switch = null;
    target.distance_seekBar = null;
    target.age_seekbar = null;
    target.age_range = null;
    target.distance_range = null;
  }
}

/*
 * Attaches OtherUserProfileFragment's seven view fields to the views with matching ids in its
 * layout and detaches them in unbind. Each lookup checks both presence and type, so a layout
 * missing one of these ids fails while binding rather than later on first use.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class OtherUserProfileFragment_ViewBinding implements Unbinder {
  private OtherUserProfileFragment target;

  @UiThread
  public OtherUserProfileFragment_ViewBinding(OtherUserProfileFragment target, View source) {
    this.target = target;

    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", ImageView.class);
    target.other_usser_name1 = Utils.findRequiredViewAsType(source, R.id.other_usser_name1, "field 'other_usser_name1'", TextView.class);
    target.other_usser_name2 = Utils.findRequiredViewAsType(source, R.id.other_usser_name2, "field 'other_usser_name2'", TextView.class);
    // Field and id names differ here: ouser_prfoil_image binds to profle_image_other and, below,
    // status binds to offline, so renaming an id needs the same change here and in the @BindView
    // annotation.
    target.ouser_prfoil_image = Utils.findRequiredViewAsType(source, R.id.profle_image_other, "field 'ouser_prfoil_image'", ImageView.class);
    target.age_other = Utils.findRequiredViewAsType(source, R.id.age_other, "field 'age_other'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.offline, "field 'status'", TextView.class);
    target.send_msg = Utils.findRequiredViewAsType(source, R.id.send_msg_btn, "field 'send_msg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserProfileFragment target = this.target;
    // Bindings can be cleared once; after that target is null and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_arrow = null;
    target.other_usser_name1 = null;
    target.other_usser_name2 = null;
    target.ouser_prfoil_image = null;
    target.age_other = null;
    target.status = null;
    target.send_msg = null;
  }
}

/*
 * Copies the six views of an inflated home list row into a HomeAdpter.MyHolder's fields and
 * releases them on unbind. The constructor finds each view by id, and unbind detaches the target
 * before nulling the same six fields, so a second unbind throws.
 */
package com.welnetro.openchats.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class HomeAdpter$MyHolder_ViewBinding implements Unbinder {
  private HomeAdpter.MyHolder target;

  @UiThread
  public HomeAdpter$MyHolder_ViewBinding(HomeAdpter.MyHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Field names differ from view ids here: image comes from profile_image and rele from
    // reletive, so renaming an id in home_list_row needs the same change in the holder's BindView
    // annotation.
    target.image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'image'", ImageView.class);
    target.rele = Utils.findRequiredViewAsType(source, R.id.reletive, "field 'rele'", RelativeLayout.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdpter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so any later unbind finds null and fails
    // at once.
    this.target = null;

    target.name = null;
    target.image = null;
    target.rele = null;
    target.chat = null;
    target.status = null;
    target.unread = null;
  }
}

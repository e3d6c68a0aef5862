/*
 * Fills ChatFragment's four view fields from a source view and routes clicks on the img_sendmsg
 * view to onMsgClick, and unbind undoes both. The constructor has to run before the fragment
 * touches those fields, and each binding can be unbound once.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  private View view2131296383;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: the quoted text names the field or method and is used in the error
    // raised when the id is absent or the view has another type.
    target.rec_chat_msg = Utils.findRequiredViewAsType(source, R.id.rec_chat_msg, "field 'rec_chat_msg'", RecyclerView.class);
    target.edt_message = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'edt_message'", EditText.class);
    target.user_chat_name = Utils.findRequiredViewAsType(source, R.id.user_chat_name, "field 'user_chat_name'", TextView.class);
    target.chat_back_arrow = Utils.findRequiredViewAsType(source, R.id.chat_back_arrow, "field 'chat_back_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_sendmsg, "method 'onMsgClick'");
    // Kept so unbind can take the listener back off the send view.
    view2131296383 = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach onMsgClick, so a
    // rapid repeat can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rec_chat_msg = null;
    target.edt_message = null;
    target.user_chat_name = null;
    target.chat_back_arrow = null;

    // Removing the listener stops the send view from calling a fragment whose fields are now null.
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
  }
}

/*
 * Looks up the chat row's message text view and stores it in a ChatUserViewHolder's txtmsg field,
 * then clears it on unbind. The constructor does the lookup, and unbind detaches the target before
 * nulling the field, so a second unbind throws.
 */
package com.welnetro.openchats.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;

public class ChatUserAdapter$ChatUserViewHolder_ViewBinding implements Unbinder {
  private ChatUserAdapter.ChatUserViewHolder target;

  @UiThread
  public ChatUserAdapter$ChatUserViewHolder_ViewBinding(ChatUserAdapter.ChatUserViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails if the row lacks a TextView with id txtmsg, so both the sent and the
    // received layouts need that id.
    target.txtmsg = Utils.findRequiredViewAsType(source, R.id.txtmsg, "field 'txtmsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserAdapter.ChatUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtmsg = null;
  }
}

/*
 * Binds the six views of a SlidingFragment layout into its fields by id and clears them on unbind.
 * Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing or the view is
 * of another type; the pager must be a ViewPagerFixed.
 */
package com.welnetro.openchats.fargment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnetro.openchats.R;
import com.welnetro.openchats.viewpager.ViewPagerFixed;

public class SlidingFragment_ViewBinding implements Unbinder {
  private SlidingFragment target;

  @UiThread
  public SlidingFragment_ViewBinding(SlidingFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat_users, "field 'chat'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_viewpager, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlidingFragment target = this.target;
    // unbind runs once: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.chat = null;
    target.close = null;
    target.rate = null;
    target.share = null;
    target.progressBar = null;
  }
}

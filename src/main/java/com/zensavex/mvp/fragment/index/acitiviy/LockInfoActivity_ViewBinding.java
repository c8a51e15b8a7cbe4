/*
 * Connects LockInfoActivity to its layout. The constructor looks up each view by id, stores it in
 * the activity's fields and routes clicks on the link-set, warning, message and more views to the
 * activity's onClick. unbind reverses this, so the activity no longer holds the views or receives
 * their clicks.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class LockInfoActivity_ViewBinding implements Unbinder {
  private LockInfoActivity target;

  private View viewTvLinkSet;

  private View viewTvLockWarn;

  private View viewTvLockMessage;

  private View viewLinMore;

  @UiThread
  public LockInfoActivity_ViewBinding(LockInfoActivity target) {
    // With no explicit root, lookups run against the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockInfoActivity_ViewBinding(final LockInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mTv_lockstate = Utils.findRequiredViewAsType(source, R.id.tv_lockstate, "field 'mTv_lockstate'", TextView.class);
    target.mTv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'mTv_electricity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_link_set, "field 'mTv_link_set' and method 'onClick'");
    target.mTv_link_set = Utils.castView(view, R.id.tv_link_set, "field 'mTv_link_set'", TextView.class);
    // Kept so that unbind can detach the click listener after the activity field is cleared.
    viewTvLinkSet = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_warn, "field 'mTv_lock_warn' and method 'onClick'");
    target.mTv_lock_warn = Utils.castView(view, R.id.tv_lock_warn, "field 'mTv_lock_warn'", TextView.class);
    viewTvLockWarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_message, "field 'mTv_lock_message' and method 'onClick'");
    target.mTv_lock_message = Utils.castView(view, R.id.tv_lock_message, "field 'mTv_lock_message'", TextView.class);
    viewTvLockMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The more row has no field, only a click handler, so it is looked up as a plain view.
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
    viewLinMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockInfoActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_icon = null;
    target.mTv_lockstate = null;
    target.mTv_electricity = null;
    target.mTv_link_set = null;
    target.mTv_lock_warn = null;
    target.mTv_lock_message = null;
    target.mTv_title = null;

    viewTvLinkSet.setOnClickListener(null);
    viewTvLinkSet = null;
    viewTvLockWarn.setOnClickListener(null);
    viewTvLockWarn = null;
    viewTvLockMessage.setOnClickListener(null);
    viewTvLockMessage = null;
    viewLinMore.setOnClickListener(null);
    viewLinMore = null;
  }
}

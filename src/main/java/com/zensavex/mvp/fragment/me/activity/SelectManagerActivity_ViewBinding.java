/*
 * Connects SelectManagerActivity to its layout by finding the list view and the confirm button in
 * a view tree and writing them into the activity's fields. It also forwards confirm taps to the
 * activity's onClick through a debouncing listener. unbind reverses all of this.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SelectManagerActivity_ViewBinding implements Unbinder {
  private SelectManagerActivity target;

  /**
   * Kept so unbind can remove the click listener it set on the confirm button.
   */
  private View tvAddMemberView;

  @UiThread
  public SelectManagerActivity_ViewBinding(SelectManagerActivity target) {
    // Uses the window's decor view as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectManagerActivity_ViewBinding(final SelectManagerActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name if the view is missing or has the wrong type.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_member, "field 'mTv_add_member' and method 'onClick'");
    target.mTv_add_member = Utils.castView(view, R.id.tv_add_member, "field 'mTv_add_member'", TextView.class);
    tvAddMemberView = view;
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
    SelectManagerActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
    target.mTv_add_member = null;

    tvAddMemberView.setOnClickListener(null);
    tvAddMemberView = null;
  }
}

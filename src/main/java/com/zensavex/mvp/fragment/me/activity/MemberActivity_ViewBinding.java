/*
 * Binds MemberActivity's list view and routes clicks on the add-member button and the back row to
 * its onClick. unbind clears the field and the listeners once and throws if it is called again.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTvAddMember;

  private View viewLinBack;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if rv_list is missing or is not a RecyclerView.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'onClick'");
    viewTvAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    viewLinBack = view;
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
    MemberActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;

    viewTvAddMember.setOnClickListener(null);
    viewTvAddMember = null;
    viewLinBack.setOnClickListener(null);
    viewLinBack = null;
  }
}

/*
 * Binds MemberDetailActivity's six view fields and routes clicks on the remark text, the confirm
 * button and the back row to its onClick. The remark and confirm views are both fields and click
 * targets, so each is looked up once and that one instance feeds both the cast field and the
 * listener. unbind clears the fields and listeners once; a second call throws.
 */
package com.zensavex.mvp.fragment.me.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  /**
   * Together with the next two fields, kept only so unbind can remove the click listeners.
   */
  private View viewTvRemark;

  private View viewTvConfirm;

  private View viewLinBack;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mImg_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImg_avatar'", ImageView.class);
    // The quoted description names both the field and the method, so a missing id reports both;
    // the cast that follows throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTv_remark' and method 'onClick'");
    target.mTv_remark = Utils.castView(view, R.id.tv_remark, "field 'mTv_remark'", TextView.class);
    viewTvRemark = view;
    // A debounced listener, so repeated quick taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTv_username'", TextView.class);
    target.mTv_character = Utils.findRequiredViewAsType(source, R.id.tv_character, "field 'mTv_character'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTv_confirm' and method 'onClick'");
    target.mTv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'mTv_confirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The back row is bound only for clicks and has no field on the activity.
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
    // Taken into a local before the field is cleared, so that a second unbind sees null and
    // throws.
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg_avatar = null;
    target.mTv_remark = null;
    target.mTv_username = null;
    target.mTv_character = null;
    target.mTv_confirm = null;
    target.mTv_title = null;

    viewTvRemark.setOnClickListener(null);
    viewTvRemark = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewLinBack.setOnClickListener(null);
    viewLinBack = null;
  }
}

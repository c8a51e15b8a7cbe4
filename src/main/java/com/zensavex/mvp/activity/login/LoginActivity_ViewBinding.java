/*
 * Wires LoginActivity's views: the constructor fills four view fields and routes five click
 * targets to target.onClick, and unbind reverses both. Each lookup throws with the quoted
 * description when its id is missing from the layout. unbind may run only once; a second call
 * throws.
 */
package com.zensavex.mvp.activity.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

/**
 * Binds LoginActivity's fields and click handlers to views in its layout (written in the form of the other
 * checked-in bindings; no annotation processor runs).
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View[] clickViews;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mEt_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEt_phone_number'", EditText.class);
    target.mIv_clear_phone = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone, "field 'mIv_clear_phone' and method 'onClick'", ImageView.class);
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    target.mIv_hide_password = Utils.findRequiredViewAsType(source, R.id.iv_hide_password, "field 'mIv_hide_password' and method 'onClick'", ImageView.class);
    // The clear-phone and hide-password icons appear both as fields above and as click targets
    // here, so each is looked up twice.
    int[] ids = {R.id.btn_login, R.id.tv_register, R.id.tv_forgetpass, R.id.iv_clear_phone, R.id.iv_hide_password};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // ButterKnife's debouncing listener drops any click that arrives before the main thread runs
      // the re-enable step posted by the previous click.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects any later call.
    this.target = null;

    target.mEt_phone_number = null;
    target.mIv_clear_phone = null;
    target.mEt_password = null;
    target.mIv_hide_password = null;

    for (View view : clickViews) {
      // Removing the listeners drops the views' hold on the anonymous listeners, which capture the
      // activity.
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}

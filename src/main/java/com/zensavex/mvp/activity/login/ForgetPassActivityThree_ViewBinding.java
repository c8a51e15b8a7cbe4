/*
 * Connects ForgetPassActivityThree's password field, visibility icon, title view and submit button
 * to its fields. It sends taps on the icon and the button to the activity's onClick. Views are
 * found under the given root, and a missing one fails at bind time with the field name in the
 * message. The icon and button views are kept so that unbind can remove their listeners after it
 * clears every field.
 */
package com.zensavex.mvp.activity.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class ForgetPassActivityThree_ViewBinding implements Unbinder {
  private ForgetPassActivityThree target;

  private View viewIvHide;

  private View viewBtnRegister;

  @UiThread
  public ForgetPassActivityThree_ViewBinding(ForgetPassActivityThree target) {
    // The decor view root covers the whole window, not only the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivityThree_ViewBinding(final ForgetPassActivityThree target, View source) {
    this.target = target;

    View view;
    target.mEt_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEt_password'", EditText.class);
    // The icon is found once and used both as the bound field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'mIv_hide' and method 'onClick'");
    target.mIv_hide = Utils.castView(view, R.id.iv_hide, "field 'mIv_hide'", ImageView.class);
    viewIvHide = view;
    // Taps pass through ButterKnife's debouncing listener, which drops repeat taps arriving before
    // the main thread runs its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title view is bound so initView can compare its text before relabelling the button.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtn_register' and method 'onClick'");
    target.mBtn_register = Utils.castView(view, R.id.btn_register, "field 'mBtn_register'", TextView.class);
    viewBtnRegister = view;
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
    ForgetPassActivityThree target = this.target;
    // Guards against unbinding twice; target is nulled before the fields so the guard holds on the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_password = null;
    target.mIv_hide = null;
    target.mTv_title = null;
    target.mBtn_register = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // click classes.
    viewIvHide.setOnClickListener(null);
    viewIvHide = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}

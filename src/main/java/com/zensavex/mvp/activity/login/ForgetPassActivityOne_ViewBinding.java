/*
 * Binds ForgetPassActivityOne's phone field and clear icon to its fields and routes taps on the
 * clear icon and the next button to its onClick. The constructor looks up each view under the
 * given root and fails at bind time if one is absent. It keeps both clicked views so that unbind
 * can detach their listeners. unbind then clears the activity's fields, and a second call throws.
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

public class ForgetPassActivityOne_ViewBinding implements Unbinder {
  private ForgetPassActivityOne target;

  private View viewIvClearPhone;

  private View viewBtnNextstep;

  @UiThread
  public ForgetPassActivityOne_ViewBinding(ForgetPassActivityOne target) {
    // Uses the window's decor view as the root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivityOne_ViewBinding(final ForgetPassActivityOne target, View source) {
    this.target = target;

    View view;
    target.mEt_phone_number = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEt_phone_number'", EditText.class);
    // A single lookup serves both the field and the click listener, because the clear icon is
    // bound and clickable.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIv_clear_phone' and method 'onClick'");
    target.mIv_clear_phone = Utils.castView(view, R.id.iv_clear_phone, "field 'mIv_clear_phone'", ImageView.class);
    viewIvClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The next button has no field on the activity; it is stored here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_nextstep, "method 'onClick'");
    viewBtnNextstep = view;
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
    ForgetPassActivityOne target = this.target;
    // Throws on a repeat call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_phone_number = null;
    target.mIv_clear_phone = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click classes.
    viewIvClearPhone.setOnClickListener(null);
    viewIvClearPhone = null;
    viewBtnNextstep.setOnClickListener(null);
    viewBtnNextstep = null;
  }
}

/*
 * Connects ForgetPassActivityTwo's code field and get-code label to its fields. It sends taps on
 * the label and the next button to the activity's onClick. A missing view fails at bind time.
 * unbind may be called once; it clears the fields and detaches both listeners.
 */
package com.zensavex.mvp.activity.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class ForgetPassActivityTwo_ViewBinding implements Unbinder {
  private ForgetPassActivityTwo target;

  private View viewTvGetCode;

  private View viewBtnNextstep;

  @UiThread
  public ForgetPassActivityTwo_ViewBinding(ForgetPassActivityTwo target) {
    // Binds against the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivityTwo_ViewBinding(final ForgetPassActivityTwo target, View source) {
    this.target = target;

    View view;
    target.mEt_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEt_code'", EditText.class);
    // The same view is both a field and a click target, so the activity's setClickable calls on it
    // decide whether this listener fires.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTv_getCode' and method 'onClick'");
    target.mTv_getCode = Utils.castView(view, R.id.tv_getCode, "field 'mTv_getCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field is bound for the next button; it is stored only so unbind can detach it.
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
    ForgetPassActivityTwo target = this.target;
    // Throws if unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_code = null;
    target.mTv_getCode = null;

    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewBtnNextstep.setOnClickListener(null);
    viewBtnNextstep = null;
  }
}

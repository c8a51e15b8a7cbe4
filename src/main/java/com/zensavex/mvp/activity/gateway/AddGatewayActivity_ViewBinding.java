/*
 * Connects AddGatewayActivity's bound fields and its finish button to the inflated views, and
 * releases them in unbind.
 */
package com.zensavex.mvp.activity.gateway;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

/**
 * Desc : 添加网关
 */
public class AddGatewayActivity_ViewBinding implements Unbinder {
  private AddGatewayActivity target;

  private View viewBtnFinish;

  @UiThread
  public AddGatewayActivity_ViewBinding(AddGatewayActivity target) {
    // The one-argument form searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGatewayActivity_ViewBinding(final AddGatewayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mEt_gatewayname = Utils.findRequiredViewAsType(source, R.id.et_gatewayname, "field 'mEt_gatewayname'", EditText.class);
    target.mEt_gatewayaddress = Utils.findRequiredViewAsType(source, R.id.et_gatewayaddress, "field 'mEt_gatewayaddress'", EditText.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    viewBtnFinish = view;
    // DebouncingOnClickListener ignores quick repeat taps, so a double tap on finish does not
    // start two checks.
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
    AddGatewayActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_gatewayname = null;
    target.mEt_gatewayaddress = null;
    target.mTv_name = null;
    target.mTv_address = null;

    // Removing the listener drops its reference to the activity, which it holds through the
    // captured target.
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}

/*
 * Binds UpdateRemarksActivity's edit box, clear icon and title from the layout into its fields,
 * and sends clicks on the clear icon and the back row to its onClick. The clear icon serves both
 * as a field and as a click source, so it is looked up once and then cast. unbind clears the
 * fields and listeners and may run only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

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

public class UpdateRemarksActivity_ViewBinding implements Unbinder {
  private UpdateRemarksActivity target;

  private View ivClearView;
  private View linBackView;

  @UiThread
  public UpdateRemarksActivity_ViewBinding(UpdateRemarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateRemarksActivity_ViewBinding(final UpdateRemarksActivity target, View source) {
    this.target = target;

    View view;
    target.mEt_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEt_remarks'", EditText.class);
    // Looked up once and reused: castView checks that this same view is an ImageView for the
    // field, and the same reference then gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIv_clear' and method 'onClick'");
    target.mIv_clear = Utils.castView(view, R.id.iv_clear, "field 'mIv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onClick'");
    linBackView = view;
    // Both listeners forward to one onClick, which switches on the view id.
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
    UpdateRemarksActivity target = this.target;
    // Guards against a second unbind; target is set to null before the fields are cleared, so a
    // repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_remarks = null;
    target.mIv_clear = null;
    target.mTv_title = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
  }
}

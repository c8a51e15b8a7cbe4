/*
 * Finds AddAreaActivity's edit box, clear icon, background preview and tag layout in the source
 * view. It attaches debounced click handlers for clear, background and save, and all three forward
 * to onClick. The one-argument constructor uses the window's decor view as the root, so the
 * content view must already be set. unbind clears the fields and removes all three listeners;
 * calling it twice throws IllegalStateException.
 */
package com.zensavex.mvp.fragment.area.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddAreaActivity_ViewBinding implements Unbinder {
  private AddAreaActivity target;

  private View imgClearView;

  private View linAreaBgView;

  private View linSaveView;

  @UiThread
  public AddAreaActivity_ViewBinding(AddAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAreaActivity_ViewBinding(final AddAreaActivity target, View source) {
    this.target = target;

    View view;
    target.mEt_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mEt_remarks'", EditText.class);
    // img_clear is both a field and a click target, so it is found once as a View and then cast,
    // and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImg_clear' and method 'onClick'");
    target.mImg_clear = Utils.castView(view, R.id.img_clear, "field 'mImg_clear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImg_area_bg = Utils.findRequiredViewAsType(source, R.id.img_area_bg, "field 'mImg_area_bg'", ImageView.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    // lin_area_bg and lin_save only take clicks, so only the reference unbind needs to clear their
    // listeners is kept.
    view = Utils.findRequiredView(source, R.id.lin_area_bg, "method 'onClick'");
    linAreaBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_save, "method 'onClick'");
    linSaveView = view;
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
    AddAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_remarks = null;
    target.mImg_clear = null;
    target.mImg_area_bg = null;
    target.mFlowlayout = null;

    // Removing the listeners means these views no longer hold the activity after unbind.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    linAreaBgView.setOnClickListener(null);
    linAreaBgView = null;
    linSaveView.setOnClickListener(null);
    linSaveView = null;
  }
}

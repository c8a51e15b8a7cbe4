/*
 * Binds a SwitchControlPanelActivity's views to its fields and click handler through ButterKnife's
 * Utils lookups, and undoes that binding in unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor fills eight view fields and gives lin_more and
 * lin_back debounced listeners that both forward to the activity's onClick. unbind nulls the
 * target first, so a second call throws IllegalStateException; it then clears the fields and
 * detaches both listeners.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SwitchControlPanelActivity_ViewBinding implements Unbinder {
  private SwitchControlPanelActivity target;

  /**
   * Held only so unbind can detach the listener it set on lin_more.
   */
  private View viewLinMore;

  private View viewLinBack;

  @UiThread
  public SwitchControlPanelActivity_ViewBinding(SwitchControlPanelActivity target) {
    // The decor view is the search root, so the content view must already be set; a required view
    // that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchControlPanelActivity_ViewBinding(final SwitchControlPanelActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's type, so changing a widget's class in the
    // layout breaks binding here, not later.
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mLin_one = Utils.findRequiredViewAsType(source, R.id.lin_one, "field 'mLin_one'", LinearLayout.class);
    target.mLin_two = Utils.findRequiredViewAsType(source, R.id.lin_two, "field 'mLin_two'", LinearLayout.class);
    target.mLin_three = Utils.findRequiredViewAsType(source, R.id.lin_three, "field 'mLin_three'", LinearLayout.class);
    target.mCheckbox_one = Utils.findRequiredViewAsType(source, R.id.checkbox_one, "field 'mCheckbox_one'", CheckBox.class);
    target.mCheckbox_two = Utils.findRequiredViewAsType(source, R.id.checkbox_two, "field 'mCheckbox_two'", CheckBox.class);
    target.mCheckbox_three = Utils.findRequiredViewAsType(source, R.id.checkbox_three, "field 'mCheckbox_three'", CheckBox.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onClick'");
    viewLinMore = view;
    // Both rows share one onClick, which tells them apart by view id.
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
    SwitchControlPanelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above instead of touching
    // views already released.
    this.target = null;

    target.mImg_icon = null;
    target.mLin_one = null;
    target.mLin_two = null;
    target.mLin_three = null;
    target.mCheckbox_one = null;
    target.mCheckbox_two = null;
    target.mCheckbox_three = null;
    target.mTv_title = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewLinMore.setOnClickListener(null);
    viewLinMore = null;
    viewLinBack.setOnClickListener(null);
    viewLinBack = null;
  }
}

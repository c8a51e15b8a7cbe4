/*
 * Wires the views and click handlers of AddAutomationActivity's layout into that activity's
 * fields. The constructor finds each required view under a root view, casts it to the field's type
 * and assigns it to the target. Seven of those views also get a debouncing click listener, and
 * every one of those listeners forwards to the same target.onViewClicked. unbind reverses this by
 * nulling each bound field and removing each listener, and a second call to unbind throws instead
 * of repeating the work.
 */
package com.zensavex.main.smart.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;
import com.zensavex.view.TxSlideRecyclerView;

public class AddAutomationActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; once unbind sets it to null, a later unbind
   * call fails fast.
   */
  private AddAutomationActivity target;

  /**
   * These view fields hold each clickable view so unbind can remove its listener without searching
   * the layout again.
   */
  private View viewLayoutLeft;

  private View viewTvDel;

  private View viewTvCondition;

  private View viewFlChangeIcon;

  private View viewTvRight;

  private View viewImgAddCondition;

  private View viewImgAddTask;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  public AddAutomationActivity_ViewBinding(AddAutomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has another type; the quoted text
   * names the field and method in that error message.
   */
  public AddAutomationActivity_ViewBinding(final AddAutomationActivity target, View source) {
    this.target = target;

    View view;
    target.etSceneName = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'etSceneName'", EditText.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    // The view is found once and used twice: cast to its typed field, and kept untyped in
    // viewTvDel for the listener removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewTvDel = view;
    // ButterKnife's debouncing listener ignores a click that arrives while a previous one is still
    // pending, so a fast double tap reaches onViewClicked once; all seven handlers share that
    // method, which must tell views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'layoutLeft' and method 'onViewClicked'");
    target.layoutLeft = Utils.castView(view, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    viewLayoutLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_icon, "field 'flChangeIcon' and method 'onViewClicked'");
    target.flChangeIcon = Utils.castView(view, R.id.fl_change_icon, "field 'flChangeIcon'", FrameLayout.class);
    viewFlChangeIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_condition, "field 'tvCondition' and method 'onViewClicked'");
    target.tvCondition = Utils.castView(view, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    viewTvCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_condition, "field 'imgAddCondition' and method 'onViewClicked'");
    target.imgAddCondition = Utils.castView(view, R.id.img_add_condition, "field 'imgAddCondition'", ImageView.class);
    viewImgAddCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The list views are bound without click handlers, so their rows handle their own clicks.
    target.rvListCondition = Utils.findRequiredViewAsType(source, R.id.rv_list_condition, "field 'rvListCondition'", TxSlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_add_task, "field 'imgAddTask' and method 'onViewClicked'");
    target.imgAddTask = Utils.castView(view, R.id.img_add_task, "field 'imgAddTask'", ImageView.class);
    viewImgAddTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvListTask = Utils.findRequiredViewAsType(source, R.id.rv_list_task, "field 'rvListTask'", TxSlideRecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read into a local and null-checked first, so a second unbind throws IllegalStateException
    // before touching any field.
    AddAutomationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSceneName = null;
    target.imgIcon = null;
    target.tvDel = null;
    target.tvCancel = null;
    target.layoutLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flChangeIcon = null;
    target.tvCondition = null;
    target.imgAddCondition = null;
    target.rvListCondition = null;
    target.imgAddTask = null;
    target.rvListTask = null;

    // Removing each listener drops the anonymous handler, and with it the handler's reference to
    // the activity.
    viewTvDel.setOnClickListener(null);
    viewTvDel = null;
    viewLayoutLeft.setOnClickListener(null);
    viewLayoutLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewFlChangeIcon.setOnClickListener(null);
    viewFlChangeIcon = null;
    viewTvCondition.setOnClickListener(null);
    viewTvCondition = null;
    viewImgAddCondition.setOnClickListener(null);
    viewImgAddCondition = null;
    viewImgAddTask.setOnClickListener(null);
    viewImgAddTask = null;
  }
}

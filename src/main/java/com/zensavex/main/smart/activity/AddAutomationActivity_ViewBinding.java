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

/**
 * Binds AddAutomationActivity's fields and click handlers to views in a layout. unbind() reverses
 * this and may run only once per instance.
 */
public class AddAutomationActivity_ViewBinding implements Unbinder {
  private AddAutomationActivity target;

  private View view7f080185;

  private View view7f0802f0;

  private View view7f0802eb;

  private View view7f08011d;

  private View view7f08031d;

  private View view7f080144;

  private View view7f080145;

  public AddAutomationActivity_ViewBinding(AddAutomationActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView throws if the id is missing from source, and the quoted description
   * names the field in that error. Views that take clicks are also kept in the view7f… fields so
   * unbind() can detach their listeners.
   */
  public AddAutomationActivity_ViewBinding(final AddAutomationActivity target, View source) {
    this.target = target;

    View view;
    target.etSceneName = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'etSceneName'", EditText.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    view7f0802f0 = view;
    // DebouncingOnClickListener drops a second click that arrives before the main loop has handled
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_left, "field 'layoutLeft' and method 'onViewClicked'");
    target.layoutLeft = Utils.castView(view, R.id.layout_left, "field 'layoutLeft'", LinearLayout.class);
    view7f080185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f08031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_icon, "field 'flChangeIcon' and method 'onViewClicked'");
    target.flChangeIcon = Utils.castView(view, R.id.fl_change_icon, "field 'flChangeIcon'", FrameLayout.class);
    view7f08011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_condition, "field 'tvCondition' and method 'onViewClicked'");
    target.tvCondition = Utils.castView(view, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    view7f0802eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_condition, "field 'imgAddCondition' and method 'onViewClicked'");
    target.imgAddCondition = Utils.castView(view, R.id.img_add_condition, "field 'imgAddCondition'", ImageView.class);
    view7f080144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvListCondition = Utils.findRequiredViewAsType(source, R.id.rv_list_condition, "field 'rvListCondition'", TxSlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_add_task, "field 'imgAddTask' and method 'onViewClicked'");
    target.imgAddTask = Utils.castView(view, R.id.img_add_task, "field 'imgAddTask'", ImageView.class);
    view7f080145 = view;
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
    // Clearing target before anything else makes a second unbind() throw instead of nulling fields
    // twice.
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

    // Listeners are removed because each anonymous listener holds a reference to target.
    view7f0802f0.setOnClickListener(null);
    view7f0802f0 = null;
    view7f080185.setOnClickListener(null);
    view7f080185 = null;
    view7f08031d.setOnClickListener(null);
    view7f08031d = null;
    view7f08011d.setOnClickListener(null);
    view7f08011d = null;
    view7f0802eb.setOnClickListener(null);
    view7f0802eb = null;
    view7f080144.setOnClickListener(null);
    view7f080144 = null;
    view7f080145.setOnClickListener(null);
    view7f080145 = null;
  }
}

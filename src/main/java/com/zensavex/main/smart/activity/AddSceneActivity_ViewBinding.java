/*
 * Connects AddSceneActivity to its layout. The constructor looks up each required view by id under
 * a root view and stores the list, name field, add button, icon and delete label into the
 * activity's fields. It also gives five clickable views a debouncing listener that passes the
 * clicked view to onViewClicked(View), which tells them apart by that view. unbind undoes all of
 * this in one pass and can run only once per binding.
 */
package com.zensavex.main.smart.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including the change-icon
   * area, left layout and right label, which have no field in the activity.
   */
  private View imgAddView;

  private View tvDelView;

  private View flChangeIconView;

  private View layoutLeftView;

  private View tvRightView;

  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    // Uses the window's decor view as the root, so this works only after the activity has set its
    // content view; before that the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.etSceneName = Utils.findRequiredViewAsType(source, R.id.et_scene_name, "field 'etSceneName'", EditText.class);
    // If the id is missing from the layout, the lookup throws with this description in its
    // message; castView does the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_change_icon, "method 'onViewClicked'");
    flChangeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_left, "method 'onViewClicked'");
    layoutLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddSceneActivity target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running again over
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.etSceneName = null;
    target.imgAdd = null;
    target.imgIcon = null;
    target.tvDel = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    flChangeIconView.setOnClickListener(null);
    flChangeIconView = null;
    layoutLeftView.setOnClickListener(null);
    layoutLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}

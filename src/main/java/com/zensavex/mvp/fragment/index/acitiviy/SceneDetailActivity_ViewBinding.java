/*
 * Binds the scene name field, list, show-on-index checkbox and icon of SceneDetailActivity by id,
 * and sends taps on the lin_add, lin_save and lin_icon containers to its single onClick. unbind
 * undoes every binding and may run only once.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SceneDetailActivity_ViewBinding implements Unbinder {
  private SceneDetailActivity target;

  private View viewLinAdd;

  private View viewLinSave;

  private View viewLinIcon;

  @UiThread
  public SceneDetailActivity_ViewBinding(SceneDetailActivity target) {
    // The decor view serves as the lookup root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneDetailActivity_ViewBinding(final SceneDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is absent or of another type, naming the field in its
    // message.
    target.mEt_scenename = Utils.findRequiredViewAsType(source, R.id.et_scenename, "field 'mEt_scenename'", EditText.class);
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    target.mCb_showindex = Utils.findRequiredViewAsType(source, R.id.cb_showindex, "field 'mCb_showindex'", CheckBox.class);
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    // All three clickable containers call the same onClick, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.lin_add, "method 'onClick'");
    viewLinAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_save, "method 'onClick'");
    viewLinSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_icon, "method 'onClick'");
    viewLinIcon = view;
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
    SceneDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_scenename = null;
    target.mRv_list = null;
    target.mCb_showindex = null;
    target.mImg_icon = null;

    // Detaching each listener before nulling its field stops later taps from reaching the released
    // activity.
    viewLinAdd.setOnClickListener(null);
    viewLinAdd = null;
    viewLinSave.setOnClickListener(null);
    viewLinSave = null;
    viewLinIcon.setOnClickListener(null);
    viewLinIcon = null;
  }
}

/*
 * Wires the add-scene screen to its activity. It stores the scene-name field, the clear icon, the
 * scene icon and the list into the activity's fields, and sends clicks on four views to the
 * activity's single onClick. unbind undoes both. Required lookups throw if an id is missing from
 * the layout, so binding must happen after the content view is set.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AddSceneActivity_ViewBinding implements Unbinder {
  private AddSceneActivity target;

  /**
   * The three lin_* views have no field on the activity, so these fields are the only references
   * unbind can use to detach their listeners.
   */
  private View viewIvClear;

  private View viewLinAdd;

  private View viewLinSave;

  private View viewLinIcon;

  @UiThread
  public AddSceneActivity_ViewBinding(AddSceneActivity target) {
    // This searches the whole window decor view, so it only works once the activity's layout has
    // been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSceneActivity_ViewBinding(final AddSceneActivity target, View source) {
    this.target = target;

    View view;
    target.mEt_scenename = Utils.findRequiredViewAsType(source, R.id.et_scenename, "field 'mEt_scenename'", EditText.class);
    // iv_clear is both a bound field and a click source, so it is found once and then cast,
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIv_clear' and method 'onClick'");
    target.mIv_clear = Utils.castView(view, R.id.iv_clear, "field 'mIv_clear'", ImageView.class);
    viewIvClear = view;
    // The debouncing listener ignores a repeat click that arrives before the current one has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this one handler, so the activity must tell them apart by
        // v.getId().
        target.onClick(v);
      }
    });
    target.mImg_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImg_icon'", ImageView.class);
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_icon, "method 'onClick'");
    viewLinIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSceneActivity target = this.target;
    // unbind can succeed only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_scenename = null;
    target.mIv_clear = null;
    target.mImg_icon = null;
    target.mRv_list = null;

    // Listeners are cleared before the references are dropped, so the views stop holding callbacks
    // that point back to the activity.
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
    viewLinIcon.setOnClickListener(null);
    viewLinIcon = null;
    viewLinAdd.setOnClickListener(null);
    viewLinAdd = null;
    viewLinSave.setOnClickListener(null);
    viewLinSave = null;
  }
}

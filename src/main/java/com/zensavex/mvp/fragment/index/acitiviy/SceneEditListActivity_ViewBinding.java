/*
 * Connects SceneEditListActivity to its layout. The constructor looks up the two lists and three
 * text views by id and stores them in the activity's fields. It also wires the lin_add and
 * lin_edit views to the activity's onClick through debouncing listeners. unbind reverses this by
 * clearing the fields and detaching both listeners, and it can succeed only once per binding.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SceneEditListActivity_ViewBinding implements Unbinder {
  private SceneEditListActivity target;

  private View linAddView;
  private View linEditView;

  @UiThread
  public SceneEditListActivity_ViewBinding(SceneEditListActivity target) {
    // The one-argument form binds against the window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneEditListActivity_ViewBinding(final SceneEditListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.mRv_show_list = Utils.findRequiredViewAsType(source, R.id.rv_show_list, "field 'mRv_show_list'", RecyclerView.class);
    target.mRv_hide_list = Utils.findRequiredViewAsType(source, R.id.rv_hide_list, "field 'mRv_hide_list'", RecyclerView.class);
    target.mTv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTv_edit'", TextView.class);
    target.mTv_show_head = Utils.findRequiredViewAsType(source, R.id.tv_show_head, "field 'mTv_show_head'", TextView.class);
    target.mTv_hide_head = Utils.findRequiredViewAsType(source, R.id.tv_hide_head, "field 'mTv_hide_head'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_add, "method 'onClick'");
    // The view is kept so that unbind can detach its listener later.
    linAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_edit, "method 'onClick'");
    linEditView = view;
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
    SceneEditListActivity target = this.target;
    // A second unbind call fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_show_list = null;
    target.mRv_hide_list = null;
    target.mTv_edit = null;
    target.mTv_show_head = null;
    target.mTv_hide_head = null;

    linAddView.setOnClickListener(null);
    linAddView = null;
    linEditView.setOnClickListener(null);
    linEditView = null;
  }
}

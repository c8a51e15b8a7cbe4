/*
 * Connects SelectGatewayActivity to its layout by storing the rv_list view in mRv_list. unbind
 * clears the field and throws if it is called a second time.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SelectGatewayActivity_ViewBinding implements Unbinder {
  private SelectGatewayActivity target;

  @UiThread
  public SelectGatewayActivity_ViewBinding(SelectGatewayActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGatewayActivity_ViewBinding(SelectGatewayActivity target, View source) {
    this.target = target;

    // Throws if rv_list is absent or is not a RecyclerView, and names mRv_list in the message.
    target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGatewayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv_list = null;
  }
}

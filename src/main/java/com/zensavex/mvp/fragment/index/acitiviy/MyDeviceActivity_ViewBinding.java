/*
 * Binds MyDeviceActivity to its view with Butterknife: the constructor finds the RecyclerView with
 * id rv_list inside the given root view, which defaults to the window's decor view, and stores it
 * in mRv_list, and unbind clears that field and drops the activity reference.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class MyDeviceActivity_ViewBinding implements Unbinder {
    private MyDeviceActivity target;

    @UiThread
    public MyDeviceActivity_ViewBinding(MyDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDeviceActivity_ViewBinding(MyDeviceActivity target, View source) {
        this.target = target;

        target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeviceActivity target = this.target;
        // Only one unbind is allowed, because the first call nulls target and a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv_list = null;
    }
}

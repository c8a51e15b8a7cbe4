/*
 * Connects AreaEditListActivity to its layout: the constructor finds rv_list and stores it in
 * mRv_list, and routes clicks on lin_save to the activity's onClick through a
 * DebouncingOnClickListener, which ignores repeat clicks until the first has been handled. unbind
 * undoes both. The one-argument constructor searches the window's decor view, so the content view
 * must already be set.
 */
package com.zensavex.mvp.fragment.area.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.R;

public class AreaEditListActivity_ViewBinding implements Unbinder {
    private AreaEditListActivity target;

    private View viewLinSave;

    @UiThread
    public AreaEditListActivity_ViewBinding(AreaEditListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaEditListActivity_ViewBinding(final AreaEditListActivity target, View source) {
        this.target = target;

        View view;
        target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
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
        AreaEditListActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv_list = null;

        viewLinSave.setOnClickListener(null);
        viewLinSave = null;
    }
}

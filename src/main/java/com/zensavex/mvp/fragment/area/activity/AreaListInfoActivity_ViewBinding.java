/*
 * Connects AreaListInfoActivity to its layout: it finds rv_list and stores it in mRv_list, and
 * sends clicks on lin_edit and lin_add to the activity's single onClick, which tells them apart by
 * view id. Each click passes through a DebouncingOnClickListener. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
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

public class AreaListInfoActivity_ViewBinding implements Unbinder {
    private AreaListInfoActivity target;

    private View viewLinEdit;
    private View viewLinAdd;

    @UiThread
    public AreaListInfoActivity_ViewBinding(AreaListInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AreaListInfoActivity_ViewBinding(final AreaListInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mRv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRv_list'", RecyclerView.class);
        // Both views share the local variable, but each is kept in its own field so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.lin_edit, "method 'onClick'");
        viewLinEdit = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaListInfoActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv_list = null;

        viewLinEdit.setOnClickListener(null);
        viewLinEdit = null;
        viewLinAdd.setOnClickListener(null);
        viewLinAdd = null;
    }
}

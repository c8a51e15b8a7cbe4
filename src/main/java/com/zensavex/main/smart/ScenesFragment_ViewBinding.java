/*
 * Connects ScenesFragment's ButterKnife fields and its add-icon click to views in the inflated
 * layout, then releases them on unbind. The required lookups fail at binding time if a view id is
 * missing or has the wrong type. unbind nulls the fields and removes the click listener, and it
 * may run only once.
 */
package com.zensavex.main.smart;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class ScenesFragment_ViewBinding implements Unbinder {
    private ScenesFragment target;

    private View viewImgAdd;

    public ScenesFragment_ViewBinding(final ScenesFragment target, View source) {
        this.target = target;

        View view;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
        target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
        viewImgAdd = view;
        // The debouncing listener ignores a repeat tap until the first has been handled, so one
        // double tap starts a single device-count check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * After unbind the fragment's view fields are null, so a network callback that touches imgAdd
     * after this point would fail.
     */
    @Override
    public void unbind() {
        ScenesFragment target = this.target;
        // Guards against a second unbind, since the fields and target are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.rvList = null;
        target.imgAdd = null;

        // The view is kept in viewImgAdd only so that this listener can be detached here.
        viewImgAdd.setOnClickListener(null);
        viewImgAdd = null;
    }
}

/*
 * Connects the device fragment to its layout. The constructor assigns the recycler view, the add
 * panel and the refresh layout, and sends clicks on the large add button to onClick through a
 * debouncing listener. unbind nulls those fields and detaches the listener, and it throws
 * IllegalStateException if run twice.
 */
package com.zensavex.main.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.R;

public class HomeDeviceFragment_ViewBinding implements Unbinder {
    private HomeDeviceFragment target;

    /**
     * The add button has no field on the fragment. It is kept here only so unbind can remove its
     * listener.
     */
    private View viewIlopMainAddBigBtn;

    public HomeDeviceFragment_ViewBinding(final HomeDeviceFragment target, View source) {
        this.target = target;

        target.mRv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRv_device'", RecyclerView.class);
        target.mMyDevicePanelAdd = Utils.findRequiredViewAsType(source, R.id.my_device_panel_add, "field 'mMyDevicePanelAdd'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        View view;
        // Only the method is named in the error text, because this view is bound for clicks alone.
        view = Utils.findRequiredView(source, R.id.ilop_main_add_big_btn, "method 'onClick'");
        viewIlopMainAddBigBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeDeviceFragment target = this.target;
        // target is nulled on the next line, so a second unbind call always reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv_device = null;
        target.mMyDevicePanelAdd = null;
        target.smartRefreshLayout = null;

        viewIlopMainAddBigBtn.setOnClickListener(null);
        viewIlopMainAddBigBtn = null;
    }
}

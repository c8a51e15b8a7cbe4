/*
 * Binds and clears the rvList view of SwitchPanelActivity for ButterKnife, looking it up in the
 * activity's decor view unless another root view is given.
 */
package com.zensavex.main.smart.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.R;

public class SwitchPanelActivity_ViewBinding implements Unbinder {
    private SwitchPanelActivity target;

    public SwitchPanelActivity_ViewBinding(SwitchPanelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwitchPanelActivity_ViewBinding(SwitchPanelActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SwitchPanelActivity target = this.target;
        // A second unbind throws, because the first one drops the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}

/*
 * Holder typed to FoundDevice for a title row; its onBind hands data and position to
 * BaseViewHolder unchanged.
 */
package com.zensavex.device.adddevice.viewholder;

import android.view.View;

import com.zensavex.adapter.BaseViewHolder;
import com.zensavex.device.bean.FoundDevice;

public class SupportDeviceTitleViewHolder extends BaseViewHolder<FoundDevice> {

    public SupportDeviceTitleViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void onBind(FoundDevice data, int position) {
        super.onBind(data,position);
    }
}

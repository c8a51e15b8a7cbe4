/*
 * Holder for the scan title row; it adds no state or binding beyond BaseViewHolder.
 */
package com.zensavex.device.adddevice.viewholder;

import android.view.View;

import com.zensavex.adapter.BaseViewHolder;

public class LocalScanDeviceTitleViewHolder extends BaseViewHolder {
    public LocalScanDeviceTitleViewHolder(View itemView) {
        super(itemView);
    }
}

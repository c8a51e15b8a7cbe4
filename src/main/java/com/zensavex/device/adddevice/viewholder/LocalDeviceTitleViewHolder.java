/*
 * Holder for a title row; it adds no binding beyond BaseViewHolder.
 */
package com.zensavex.device.adddevice.viewholder;

import android.view.View;

import com.zensavex.adapter.BaseViewHolder;

public class LocalDeviceTitleViewHolder extends BaseViewHolder {
    public LocalDeviceTitleViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Callback that binds one list item of type T to its view holder.
 */
package com.zensavex.base.util.listener;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface OnBaseAdapterListener<T> {
    void convert(BaseViewHolder helper, T item);
}

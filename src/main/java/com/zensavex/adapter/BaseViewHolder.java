/*
 * RecyclerView view holder base whose onBind hook does nothing until a subclass overrides it.
 */
package com.zensavex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public void onBind(T data, int position) {
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}

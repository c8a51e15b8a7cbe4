/*
 * Grid layout manager whose canScrollVertically returns false, so the RecyclerView never scrolls
 * vertically itself and vertical drags go to the enclosing container.
 */
package com.zensavex.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不滚动的网格 (放在可滚动页面或弹窗中)
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

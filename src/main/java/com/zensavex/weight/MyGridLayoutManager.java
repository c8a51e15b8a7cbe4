package com.zensavex.weight;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of icons or devices shown inside a scrolling page.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}

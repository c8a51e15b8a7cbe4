/*
 * Adds gaps of size space between grid or list items: above every item past the first row, and to
 * the right of every item except the last column.
 */
package com.zensavex.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 / 网格项之间的间距 (第一行上方不留)
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position >= spanCount) {
            outRect.top = space;
        }
        // Example: with spanCount 3, position 4 gets a top gap (4 >= 3) and a right gap (4 % 3 =
        // 1, not 2), while position 2 gets neither. With spanCount 1 no right gap is added.
        if (spanCount > 1 && position % spanCount != spanCount - 1) {
            outRect.right = space;
        }
    }
}

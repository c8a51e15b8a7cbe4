/*
 * RecyclerView whose rows slide left to reveal their tv_del view. onInterceptTouchEvent takes over
 * a gesture once it is clearly horizontal. onTouchEvent then scrolls the touched row by the finger
 * distance, clamped to tv_del's width, and on release snaps it fully open or closed. The open row
 * is kept in openView and closed when a touch starts on another row.
 */
package com.zensavex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑显示删除按钮的列表: 行布局中 tv_del 放在内容右侧 (超出屏幕), 左滑时整行移动露出它
 */
public class TxSlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private View slideView;
    private View openView;
    private float downX;
    private float downY;
    private boolean sliding;

    public TxSlideRecyclerView(Context context) {
        this(context, null);
    }

    public TxSlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A row without tv_del yields width 0, so it can never slide open.
     */
    private int delWidth(View row) {
        View del = row.findViewById(com.zensavex.R.id.tv_del);
        return del == null ? 0 : del.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                slideView = findChildViewUnder(e.getX(), e.getY());
                // Closing the open row when a touch starts elsewhere keeps at most one row open.
                if (openView != null && openView != slideView) {
                    openView.scrollTo(0, 0);
                    openView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // Takes over only a move beyond the system touch slop that is more horizontal than
                // vertical; other moves stay with normal list scrolling.
                if (slideView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || slideView == null) {
            return super.onTouchEvent(e);
        }
        int max = delWidth(slideView);
        // An open row starts from its full offset, so dragging right closes it.
        int start = slideView == openView ? max : 0;
        // Offset is start plus the leftward distance, clamped to 0..max. Example: with max 200, a
        // closed row dragged from x 500 to 380 gives 120, and an open row dragged right by 150
        // gives 50.
        int x = (int) Math.max(0, Math.min(max, start + downX - e.getX()));
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                slideView.scrollTo(x, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at the halfway point: with max 200, an offset of 120 opens to 200 and an
                // offset of 50 closes to 0.
                boolean open = x > max / 2;
                slideView.scrollTo(open ? max : 0, 0);
                openView = open ? slideView : null;
                sliding = false;
                break;
            default:
                break;
        }
        return true;
    }
}

// Stand-in for the badgeview library (q.rorbin.badgeview), which is not served: a number badge drawn over
// the top-right corner of its target view (laid over it in the target's parent), hidden at 0.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    public QBadgeView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /**
     * Puts the target and the badge together in a frame that takes the target's place.
     */
    public Badge bindTarget(View target) {
        if (getParent() == null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            int size = (int) (18 * getResources().getDisplayMetrics().density);
            frame.addView(this, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.TOP));
            parent.addView(frame, index, params);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        setVisibility(badgeNumber > 0 ? VISIBLE : GONE);
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}

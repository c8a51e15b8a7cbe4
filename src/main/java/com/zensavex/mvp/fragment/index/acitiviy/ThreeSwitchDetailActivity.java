/*
 * Device detail screen whose title bar turns main blue once the scroll view leaves the top and
 * turns transparent again when it returns. The scroll view and title bar are bound fields, and
 * initView attaches a scroll listener that recolours the bar on each scroll event. Taps on the
 * unbind and join-control buttons arrive in onClick, which switches on the view id.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.weight.MyScrollView;

public class ThreeSwitchDetailActivity extends BaseBackActivity {
    @BindView(R.id.scroll_view)
    MyScrollView mScroll_view;
    @BindView(R.id.rl_title)
    RelativeLayout mRl_title;
    int height = 44;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ThreeSwitchDetailActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_three_switch_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("设备详情");
        mScroll_view.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                // y is the new vertical offset: any value above zero, such as 1 pixel, paints the
                // bar blue, and only an offset of exactly 0 restores transparency. The colour is
                // reapplied on every scroll event, not only when the offset crosses zero.
                if (y > 0 ) {
                    mRl_title.setBackgroundColor(getResources().getColor(R.color.main_blue));
                } else {
                    mRl_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    @OnClick({R.id.tv_unbind, R.id.tv_join_control})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_unbind:
                break;
            case R.id.tv_join_control:
                break;
        }
    }
}

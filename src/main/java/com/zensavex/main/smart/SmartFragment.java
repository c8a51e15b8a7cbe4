/*
 * Hosts the two smart-home tabs, manual scenes and automations, in a view pager with a sliding tab
 * strip. init attaches the pager adapter and then links the tab layout to the pager. The tab count
 * and titles come from mTitles, and each page fragment is created by position.
 */
package com.zensavex.main.smart;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zensavex.R;
import com.zensavex.base.BaseMyFragment;
import com.zensavex.view.NoScrollViewPager;

/**
 * 智能
 */
public class SmartFragment extends BaseMyFragment {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    MyPagerAdapter pagerAdapter;

    /**
     * Sets the page count and the tab labels; getItem maps index 0 to scenes and every other index
     * to automations.
     */
    private final String[] mTitles = {
            "场景", "自动化"
    };
    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_smart;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The child fragment manager nests the page fragments inside this fragment's lifecycle.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());

        viewpager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because SlidingTabLayout reads its tabs from the pager's adapter
        // when linked.
        tablayout.setViewPager(viewpager);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already stored for the
            // position, so each tab normally creates its fragment once.
            if (position == 0){
                return ScenesFragment.getInstance();
            } else {
                return AutomationFragment.getInstance();
            }

        }
    }
}

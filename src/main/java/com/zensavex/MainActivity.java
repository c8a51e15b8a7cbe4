/*
 * Hosts the three bottom-navigation tabs and keeps the current home in preferences. init runs the
 * update check and then builds or restores the tab fragments. onResume fetches the home list each
 * time: it stores the home flagged as current, or creates a default home when the account has
 * none, and then posts model 6 through EventBusUtil. A scene screen returning with
 * ScenesFragment.SCENE_REQUEST_CODE makes it post model 7 instead.
 */
package com.zensavex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.bean.BaseHomeList;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.home.HomeTabFragment;
import com.zensavex.main.my.MyAccountTabFragment;
import com.zensavex.main.smart.ScenesFragment;
import com.zensavex.main.smart.SmartFragment;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.UpdateUitl;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 底部导航主界面
 */
public class MainActivity extends BaseMyActivity {
    /**
     * Read once when the class loads, taken from the system property and falling back to the
     * literal URL when that property is unset.
     */
    public static String mUpdateUrl = System.getProperty("zensavex.updateUrl", "http://api.update-service.example/api/app/version/getUpdateStatus");
    /**
     * One slot per tab in menu order: 0 is home, 1 is smart and 2 is account.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    @BindView(R.id.layout_fragment)
    FrameLayout layoutFragment;
    /**
     * Tab currently shown; it starts at 0 to match the show position passed to
     * loadMultipleRootFragment.
     */
    private int index = 0;
    BottomNavigationViewEx barBottom;
    UpdateUitl updateUitl;
    public static void start(Context context) {
        Intent it = new Intent(context, MainActivity.class);
        context.startActivity(it);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //初始化沉浸式--
        ImmersionBar.with(this)
                .init();
        // Created only once per activity instance, so later init calls reuse the same updater.
        if (updateUitl==null){
            updateUitl = new UpdateUitl();
        }
        updateUitl.update(mActivity);
        initFragment();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored home id and name are refreshed whenever the user
        // returns to this screen.
        getHomeList(1);
    }


    /**
     * 获取家庭列表 并且设置当前家庭，没有家庭时创建一个
     */
    public void getHomeList(int pageNo) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("pageNo", pageNo);
        // Only the requested page of up to 20 homes is examined, so a current home beyond that
        // page is not found.
        hashMap.put("pageSize", 20);
        new RxIotUtil().iotRequest(Api.homeList, hashMap, new MyIotCallListener(mPublicConfig) {

            @Override
            protected void onHttpSuccess(String s) {
                LogUtils.json(s);
                BaseHomeList bean = new Gson().fromJson(s, BaseHomeList.class);

                // The first home flagged as current is saved and the method returns. If no home on
                // the page is flagged, nothing is saved and no event is posted.
                if (bean.getTotal() != 0) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getCurrentHome()) {
                            SpUtils.setHomeId(bean.getData().get(i).getHomeId());
                            SpUtils.setHomeName(bean.getData().get(i).getName());
                            EventBusUtil.sendModel(6);
                            return;
                        }
                    }
                } else {
                    // An account with zero homes gets a default home so that later screens always
                    // have a home id to work with.
                    Map<String, Object> hashMap1 = new HashMap<>();
                    hashMap1.put("name", "我的家");

                    new RxIotUtil().iotRequest(Api.addHome, hashMap1, new MyIotCallListener(MainActivity.this.mActivity) {
                        @Override
                        protected void onHttpSuccess(String s) {
                            Log.d("zensavex_log", "成功创建第一个家");
                            // The raw success body is stored as the home id; no JSON parsing
                            // happens here.
                            SpUtils.setHomeId(s);
                            SpUtils.setHomeName("我的家");

                            EventBusUtil.sendModel(6);
                        }
                    });

                }

            }

        });
    }

    private void initFragment() {
        barBottom = findViewById(R.id.bar_bottomView);
        // On a fresh start this lookup is null and new fragments are created. After recreation the
        // fragment manager has restored them, so reusing them avoids stacking duplicate tabs.
        SupportFragment firstFragment = findFragment(HomeTabFragment.class);
        if (firstFragment == null) {
            mFragments[0] = new HomeTabFragment();
            mFragments[1] = new SmartFragment();
            mFragments[2] = new MyAccountTabFragment();

            // Show position 0 makes the home tab visible first and hides the other two.
            loadMultipleRootFragment(R.id.layout_fragment, 0, new ISupportFragment[]{mFragments[0], mFragments[1],
                    mFragments[2]});
        } else {
            mFragments[0] = findFragment(HomeTabFragment.class);
            mFragments[1] = findFragment(SmartFragment.class);
            mFragments[2] = findFragment(MyAccountTabFragment.class);
        }
        // With both shifting modes off, the three items keep fixed widths and all labels stay
        // visible.
        barBottom.enableShiftingMode(false);
        barBottom.enableItemShiftingMode(false);
        barBottom.setTextSize(10);
        barBottom.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.i_home:
                        showFragment(0);
                        break;
                    case R.id.i_scenes:
                        showFragment(1);
                        break;
                    case R.id.i_my:
                        showFragment(2);
                        break;
                }
                // Returning true marks the tapped item as selected, even for an id that matches no
                // case.
                return true;
            }
        });
    }

    private void showFragment(int i) {
        // Tapping the tab already shown does nothing, which avoids a redundant show/hide.
        if (index == i) {
            return;
        }
        index = i;
        showHideFragment(mFragments[i]);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    /**
     * 更新场景列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are ignored; any return with this request code triggers model
        // 7.
        if (requestCode == ScenesFragment.SCENE_REQUEST_CODE) {
            EventBusUtil.sendModel(7);
        }
    }


}

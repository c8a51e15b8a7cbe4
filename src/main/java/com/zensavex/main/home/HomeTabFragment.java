/*
 * Runs the home tab, made of a two-page pager holding the device and room fragments, a horizontal
 * strip of scenes, a label with the home's name, and buttons to add a device or pick a home. init
 * builds the pager and the scene adapter, then starts a refresh. Each refresh requests up to 20
 * scenes for the stored home id, shows or hides the strip by whether any came back, and binds
 * them. Refreshes also run on resume and on EventBus code 6. Tapping a scene asks the server to
 * execute it.
 */
package com.zensavex.main.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyFragment;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.BaseHomeList;
import com.zensavex.bean.BaseSceneList;
import com.zensavex.bean.EventModel;
import com.zensavex.device.adddevice.AddDeviceActivity;
import com.zensavex.device.bind.BindAndUseActivity;
import com.zensavex.http.RxIotUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.Ts;
import com.zensavex.view.HorizontalItemDecoration;
import com.zensavex.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class HomeTabFragment extends BaseMyFragment {


    /**
     * Set from getResources in init and read in convert for the screen width. The assignment comes
     * after the adapter is built, but rows are first bound only when a scene response arrives.
     */
    private static Resources resources;
    @BindView(R.id.fl_scenes)
    FrameLayout mFl_scenes;
    @BindView(R.id.rv_scenes)
    RecyclerView mRv_scenes;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Serves pages from mFragments and their titles from mTitles at the same index.
     */
    MyPagerAdapter pagerAdapter;
    @BindView(R.id.ilop_main_add_btn)
    View mIlopMainAddBtn;
    @BindView(R.id.tv_myhome)
    TextView mTv_myhome;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Page titles, in the same order as the fragments added in init.
     */
    private final String[] mTitles = {
            "\u8bbe\u5907", "\u623f\u95f4"
    };
    private String TAG = HomeTabFragment.class.getSimpleName();


    private LinearLayoutManager mLayoutManager;
    private BaseAdapter<BaseSceneList.ScenesBean> adapter;
    private List<BaseSceneList.ScenesBean> datas =  new ArrayList<>();

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.hometab_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init( savedInstanceState);
        EventBus.getDefault().register(this);

        // The order of these adds sets the page order: index 0 is the device fragment and index 1
        // the room fragment.
        mFragments.add(HomeDeviceFragment.getInstance());
        mFragments.add(HomeRoomFragment.getInstance());

        // Uses the child fragment manager so the pages are tied to this fragment rather than to
        // the activity.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        // The tab layout takes its titles and page count from the pager's adapter, so the adapter
        // is set first.
        tablayout.setViewPager(viewpager);
        mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        mRv_scenes.addItemDecoration(new HorizontalItemDecoration(17, mActivity));

        adapter = new BaseAdapter.Builder<BaseSceneList.ScenesBean>(mRv_scenes,mActivity, R.layout.item_home_scenes)
                .setLayoutManager(mLayoutManager)
                .setNoEnpty()
                .build(new OnBaseAdapterListener<BaseSceneList.ScenesBean>() {
                    @Override
                    public void convert(BaseViewHolder holder, final BaseSceneList.ScenesBean bean) {

                        ImageView img_item_home_scenes = holder.getView(R.id.img_item_home_scenes);
                        TextView tv_scenes_name = holder.getView(R.id.tv_scenes_name);
                        Glide.with(getContext())
                                .load(bean.getIcon())
                                .into(img_item_home_scenes);
                        tv_scenes_name.setText(bean.getName());

                        // Each scene tile is half of the screen width minus 50dp wide, and 74dp
                        // tall. For example, on a 1080px screen at density 3, 50dp is 150px, so
                        // the width is (1080 - 150) / 2 = 465px and the height is 222px, which
                        // makes two tiles span the screen.
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)((resources.getDisplayMetrics().widthPixels - dip2px(Objects.requireNonNull(getContext()), 50))/2f), dip2px(Objects.requireNonNull(getContext()), 74));
                        holder.itemView.setLayoutParams(param);
                        // Only the scene id is sent; the row itself does not change on tap.
                        holder.itemView.setOnClickListener(v -> executeScene(bean.getId()));
                    }
                });

        resources = getResources();

        startRefresh();
    }

    @OnClick({R.id.ilop_main_add_btn,R.id.tv_myhome})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ilop_main_add_btn:
                StartActivityUtil.getInstance().startActivity(mActivity, AddDeviceActivity.class);
                break;
            case  R.id.tv_myhome:
                StartActivityUtil.getInstance().startActivity(mActivity, HomeListActivity.class);
                break;
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. For
     * example, 50dp at density 2.75 gives 137.5 + 0.5, which becomes 138.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 is handled. The result must carry a productKey, otherwise nothing
        // opens; deviceName and token are copied even when they are absent.
        if (requestCode == 1) {
            Log.d(TAG, "onActivityResult");
            if (intent != null && intent.getStringExtra("productKey") != null) {
                Bundle bundle = new Bundle();
                bundle.putString("productKey", intent.getStringExtra("productKey"));
                bundle.putString("deviceName", intent.getStringExtra("deviceName"));
                bundle.putString("token",intent.getStringExtra("token"));
                Intent intent2 = new Intent(getActivity(), BindAndUseActivity.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads scenes on every resume, so changes made on other screens, such as picking
        // another home, show up when the user returns.
        startRefresh();
        // Falls back to "家" when no home name is stored.
        mTv_myhome.setText(SpUtils.getHomeName().isEmpty() ? "家" : SpUtils.getHomeName());

    }

    @Override
    public void onRefresh(int pageNo) {
        super.onRefresh(pageNo);
        getScenes(pageNo);
    }


    public void getScenes(int pageNo) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("catalogId", "0");
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("pageSize", 20);
        // Scenes follow the home id stored in SpUtils at request time.
        paramsMap.put("homeId", SpUtils.getHomeId());
        new RxIotUtil().iotRequest(Api.sceneList, paramsMap, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String result) {
                //这里处理请求成功结果
                LogUtils.json(result);
                BaseSceneList sceneList = new Gson().fromJson(result, BaseSceneList.class);

                datas = sceneList.getScenes();
                // A null or empty result hides the whole scene frame; setRefreshData still
                // receives the list either way.
                if (datas != null && datas.size() != 0) {
                    mFl_scenes.setVisibility(View.VISIBLE);
                } else {
                    mFl_scenes.setVisibility(View.GONE);
                }
                setRefreshData(adapter,datas);
            }
        });
    }

    /**
     * Sends the scene id to sceneExecute and only shows a toast on success; the response body is
     * not read.
     */
    private void executeScene(String sceneId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sceneId", sceneId);
        new RxIotUtil().iotRequest(Api.sceneExecute, paramsMap, new MyIotCallListener() {
            @Override
            protected void onHttpSuccess(String result) {
                //这里处理请求成功结果
                Ts.show("执行成功");
            }
        });
    }

    public void getHomeList(int pageNo) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNo",pageNo);
        paramsMap.put("pageSize",20);
        new RxIotUtil().iotRequest(Api.homeList, paramsMap, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String result) {
                //这里处理请求成功结果
                LogUtils.json(result);
                BaseHomeList homeList = new Gson().fromJson(result,BaseHomeList.class);
                // When the total is nonzero, the first home flagged as current is stored; if none
                // is flagged, SpUtils is left unchanged. A total of 0 creates a first home
                // instead.
                if(homeList.getTotal()!=0) {
                    for (int i = 0; i < homeList.getData().size(); i++) {
                        if(homeList.getData().get(i).getCurrentHome()) {
                            SpUtils.setHomeId(homeList.getData().get(i).getHomeId());
                            SpUtils.setHomeName(homeList.getData().get(i).getName());
                            break;
                        }
                    }

                }else{
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("name", "我的家");
                    new RxIotUtil().iotRequest(Api.addHome, paramsMap, new MyIotCallListener(mActivity) {
                        @Override
                        protected void onHttpSuccess(String homeId) {
                            //这里处理请求成功结果
                            Log.d("zensavex_log","成功创建第一个家");
                            // The raw body of the create response is taken as the new home's id.
                            SpUtils.setHomeId(homeId);
                            SpUtils.setHomeName("我的家");
                            // Only this branch updates the label; the other branch changes SpUtils
                            // alone.
                            mTv_myhome.setText("我的家");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel eventModel) {
        super.onEventBusCome(eventModel);
        // Code 6 (current home stored) reloads scenes and the home label here.
        if (eventModel.getCode() == 6){
            Log.d("zensavex_log","HomeTabFragment");
            // Unlike onResume, the stored name is shown here without the fallback.
            mTv_myhome.setText(SpUtils.getHomeName());
            startRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the fragment instances created in init, rather than building new ones in getItem.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes mTitles directly, so mTitles needs at least as many entries as
            // mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

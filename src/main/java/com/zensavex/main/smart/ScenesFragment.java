/*
 * Lists the home's manual scenes with pull-to-refresh, runs a scene when its animation is tapped,
 * and opens a scene for editing or creation. init builds the adapter and starts the first load;
 * onRefresh passes each page to getScenes, which also shows or hides the add icon depending on
 * whether the first page is empty. Creation always goes through getActionDeviceList, which opens
 * the editor only if the home has devices. The list reloads on event codes 6 and 7 and on a
 * matching activity result.
 */
package com.zensavex.main.smart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyFragment;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.BaseSceneList;
import com.zensavex.bean.EventModel;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.smart.activity.AddSceneActivity;
import com.zensavex.main.smart.bean.SceneDeviceList;
import com.zensavex.util.SpUtils;
import com.zensavex.util.Ts;
import com.zensavex.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手动场景
 */
public class ScenesFragment extends BaseMyFragment {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.img_add)
    ImageView imgAdd;

    /**
     * Compared in onActivityResult; it is public and non-final, so a change made elsewhere changes
     * which results are accepted.
     */
    public static int SCENE_REQUEST_CODE = 100;

    private BaseAdapter<BaseSceneList.ScenesBean> adapter;
    private List<BaseSceneList.ScenesBean> datas = new ArrayList<>();
    private static final String TAG = "ScenesFragment";

    public static ScenesFragment getInstance() {
        ScenesFragment contentFragment = new ScenesFragment();
        return contentFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rvList.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(16), 1));

        // The empty-list button does not open the editor directly; it first checks the device
        // count through getActionDeviceList.
        adapter = new BaseAdapter.Builder<BaseSceneList.ScenesBean>(rvList, mActivity, R.layout.item_scenes)
                .setTitle("暂未添加场景")
                .setButton("添加场景", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActionDeviceList();
                    }
                })
                .build(new OnBaseAdapterListener<BaseSceneList.ScenesBean>() {
                    @Override
                    public void convert(BaseViewHolder holder, BaseSceneList.ScenesBean item) {
                        ImageView headView = holder.getView(R.id.img_head);
                        Glide.with(getContext())
                                .load(item.getIcon())
                                .into(headView);
                        holder.setText(R.id.tv_title, item.getName())
                                .setText(R.id.tv_content, item.getDescription());
                        LottieAnimationView animationView = holder.getView(R.id.animation_view);
                        // Rows are recycled and each bind adds a listener, so the old ones are
                        // cleared first to stop listeners from piling up on one view.
                        animationView.removeAllUpdateListeners();
                        // Reset to the first frame once the animation has finished
                        animationView.addAnimatorUpdateListener(animation -> {
                            if (animation.getAnimatedFraction() == 1){
                                animationView.setProgress(0f);

                            }
                        });

                        // The animation plays at once, whatever the outcome of the execute
                        // request; success is reported only by the toast in executeScene.
                        animationView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                executeScene(item.getId());
                                animationView.playAnimation();
                            }
                        });
                        // Opens the editor for this scene's id, while a null id elsewhere means a
                        // new scene.
                        holder.itemView.setOnClickListener(v ->
                                AddSceneActivity.actionStart(mActivity, item.getId())
                        );
                    }
                });

        setRefresh(smartRefreshLayout, false);

        startRefresh();
    }



    /**
     * Every refresh and load-more page comes through here into getScenes.
     */
    @Override
    public void onRefresh(int page) {
        getScenes(page);

    }



    public void getScenes(int page) {
        Map<String, Object> params = new HashMap<>();
        // catalogId "0" separates this list from AutomationFragment, which sends "1".
        params.put("catalogId", "0");
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("homeId", SpUtils.getHomeId());
        new RxIotUtil().iotRequest(Api.sceneList, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String response) {
                BaseSceneList baseSceneList = new Gson().fromJson(response, BaseSceneList.class);
                datas = baseSceneList.getScenes();

                // The empty-list view carries its own add button, so the floating icon is hidden
                // only when page 1 has no scenes; for example, an empty page 2 leaves it visible.
                if (page == 1 && (datas == null || datas.size() == 0)){
                    imgAdd.setVisibility(View.GONE);
                } else {
                    imgAdd.setVisibility(View.VISIBLE);
                }
                // datas may be null here if the response has no scenes field; it is passed on as
                // is.
                setRefreshData(adapter, datas);
            }
        });
    }

    /**
     * Fire-and-forget: only success produces feedback, a toast.
     */
    private void executeScene(String sceneId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        new RxIotUtil().iotRequest(Api.sceneExecute, params, new MyIotCallListener() {
            @Override
            protected void onHttpSuccess(String response) {
                Ts.show("执行成功");
            }
        });
    }

    /**
     * 删除场景
     */
    public void deleteScene(String item) {
        // A successful delete reloads the list from the first page.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", item);
        new RxIotUtil().iotRequest(Api.deleteScene, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String response) {
                Ts.show("已删除");
                startRefresh();
            }
        });
    }

    @OnClick({R.id.img_add})
    public void onClick(View view) {
        if (view.getId() == R.id.img_add) {
            getActionDeviceList();
        }

    }

    /**
     * Only the total is read from the response; zero shows a toast asking the user to add a
     * device, and any other value opens a new-scene editor.
     */
    private void getActionDeviceList() {

        Map<String, Object> params = new HashMap<>();
        params.put("flowType", 2);
        params.put("pageNum", 1);
        params.put("homeId", SpUtils.getHomeId());
        params.put("pageSize", 20);
        new RxIotUtil().iotRequest(Api.thingList, params, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String response) {
                LogUtils.json(response);
                SceneDeviceList deviceList = new Gson().fromJson(response, SceneDeviceList.class);
                if (deviceList.getTotal() == 0) {
                    Ts.show("暂无设备，请先前往添加设备");
                } else {
                    AddSceneActivity.actionStart(mActivity, null);
                }
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel event) {
        super.onEventBusCome(event);
        // Codes 6 and 7 both reload the list; other codes go only to the base class.
        if (event.getCode() == 7) {
            startRefresh();
        } else if (event.getCode() == 6) {
            startRefresh();
        }
    }


    /**
     * Both the request code and the result code must match; any other result only reaches the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of REFRESH_RESULT_CODE reloads the list.
        if (SCENE_REQUEST_CODE == requestCode && AddSceneActivity.REFRESH_RESULT_CODE == resultCode) {
            Ts.show("刷新");
            startRefresh();
        }
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_scenes;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}

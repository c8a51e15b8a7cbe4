/*
 * Lists the home's automation scenes with pull-to-refresh and lets the user enable or disable each
 * one, open it for editing, or start a new one. init builds the adapter and starts the first load;
 * each refresh page goes through onRefresh to getScenes, which queries the scene list and hands
 * the page to setRefreshData. Toggling a row's switch posts the new state through switchScene.
 * Event-bus codes 6 and 7 trigger a reload.
 */
package com.zensavex.main.smart;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zensavex.main.smart.activity.AddAutomationActivity;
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
 * 自动化
 */
public class AutomationFragment extends BaseMyFragment {
    /**
     * Filled in by AutomationFragment_ViewBinding; these fields are only usable between binding
     * and unbind.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.img_add)
    ImageView imgAdd;

    /**
     * Created in init, so it stays null until init has run; getScenes must not be reached before
     * that.
     */
    private BaseAdapter<BaseSceneList.ScenesBean> adapter;
    /**
     * Replaced wholesale by each page response, so it holds only the latest page, not the
     * accumulated list.
     */
    private List<BaseSceneList.ScenesBean> datas = new ArrayList<>();


    /**
     * Takes no arguments and sets no Bundle; all state is loaded from the server in init.
     */
    public static AutomationFragment getInstance() {
        AutomationFragment contentFragment = new AutomationFragment();
        return contentFragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        rvList.addItemDecoration(new SpaceItemDecoration(ConvertUtils.dp2px(16), 1));
        // The title and button form the empty-list view; its button opens the automation editor
        // with a null id, the same as the add icon.
        adapter = new BaseAdapter.Builder<BaseSceneList.ScenesBean>(rvList, mActivity, R.layout.item_automation)
                .setTitle("暂未添加场景自动化")
                .setButton("添加场景自动化", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddAutomationActivity.actionStart(mActivity, null);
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

                        // Rows are recycled, so each bind must reset the switch from
                        // item.isEnable() for the current item.
                        Switch switchAutomation = holder.getView(R.id.switch_automation);
                        // Detach the listener first so restoring the recycled state does not toggle the scene
                        switchAutomation.setOnCheckedChangeListener(null);
                        switchAutomation.setChecked(item.isEnable());
                        // Each user toggle sends the new checked state at once; the switch is not
                        // moved back here if the request does not succeed.
                        switchAutomation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                switchScene(item.getId(), isChecked);

                            }
                        });
                        // Tapping the row opens the editor with this scene's id, as opposed to
                        // null for a new automation.
                        holder.itemView.setOnClickListener(v ->
                                AddAutomationActivity.actionStart(mActivity, item.getId())
                        );
                    }
                });

        // Registers the refresh layout with the base class, whose paging ends up in onRefresh
        // below.
        setRefresh(smartRefreshLayout, false);

        startRefresh();
    }

    /**
     * 删除场景
     */
    public void deleteScene(String item) {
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

    /**
     * Calls the base handler before loading, then fetches the requested page.
     */
    @Override
    public void onRefresh(int page) {
        super.onRefresh(page);
        getScenes(page);
    }

    /**
     * Checks whether the home has any devices before the scene editor opens; only the first 20
     * entries are requested, but only the reported total is read.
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
                // With a total of zero the user is told to add a device first and no editor opens;
                // any non-zero total opens AddSceneActivity for a new scene.
                if (deviceList.getTotal() == 0) {
                    Ts.show("暂无设备，请先前往添加设备");
                } else {
                    AddSceneActivity.actionStart(mActivity, null);
                }
            }
        });
    }


    /**
     * catalogId "1" separates this list from ScenesFragment, which sends "0"; pages are 20 items
     * long and scoped to the stored home id.
     */
    public void getScenes(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", "1");
        params.put("pageNo", page);
        params.put("pageSize", 20);
        params.put("homeId", SpUtils.getHomeId());
        new RxIotUtil().iotRequest(Api.sceneList, params, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String response) {
                LogUtils.json(response);
                BaseSceneList baseSceneList = new Gson().fromJson(response, BaseSceneList.class);
                // Whatever getScenes() returns, including null if the field is absent from the
                // JSON, is passed on to setRefreshData unchanged.
                datas = baseSceneList.getScenes();
                setRefreshData(adapter, datas);
            }
        });
    }


    /**
     * The success toast is chosen by the requested flag, for example enable=false shows "已禁用".
     */
    private void switchScene(String sceneId, boolean enable) {
        Map<String, Object> params = new HashMap<>();
        params.put("sceneId", sceneId);
        params.put("enable", enable);
        new RxIotUtil().iotRequest(Api.switchScene, params, new MyIotCallListener() {
            @Override
            protected void onHttpSuccess(String response) {
                if (enable) {
                    Ts.show("已启用");
                } else {
                    Ts.show("已禁用");
                }
            }
        });
    }
    /**
     * Reached through the debounced listener the binding class installs on img_add.
     */
    @OnClick({R.id.img_add})
    public void onClick(View view) {
        if (view.getId() == R.id.img_add) {
            AddAutomationActivity.actionStart(mActivity, null);
        }
    }

    @Override
    public void onEventBusCome(EventModel event) {
        super.onEventBusCome(event);
        // Codes 6 and 7 both cause a full reload; all other codes are handled only by the base
        // class.
        if (event.getCode() == 7) {
            startRefresh();
        } else if (event.getCode() == 6) {
            startRefresh();
        }
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.fragment_scenes;
    }

    /**
     * Returning true lets the base class register this fragment so onEventBusCome receives events.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}

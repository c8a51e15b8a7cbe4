/*
 * Screen for creating or editing a scene made of a name, an icon and, per device, a list of
 * actions. All action state lives in deviceAction; notifyDeviceActionData copies its keys into the
 * adapter's list, so the RecyclerView shows one row per key, and each row looks its actions up
 * again by that key. Data enters either from getSceneDetail, when a sceneId is passed, or from
 * EventBus events with code 8 that carry a key and its action list. Saving flattens every list
 * into one request to the add or update endpoint, deleting calls the delete endpoint, and leaving
 * with unsaved data goes through a confirmation.
 */
package com.zensavex.main.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.EventModel;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.smart.bean.Action;
import com.zensavex.main.smart.bean.SceneDetail;
import com.zensavex.main.smart.bean.SceneDeviceList;
import com.zensavex.main.smart.hash.AddSceneActionKey;
import com.zensavex.main.smart.hash.AddSceneActionKeyAndValue;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.KtConstantsKt;
import com.zensavex.util.StartActivityUtil;
import com.zensavex.util.Ts;
import com.zensavex.view.SelectSceneIconPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * 描述：添加场景页面
 */
public class AddSceneActivity extends BaseMyActivity {
    /**
     * actionStart launches with REFRESH_REQUEST_CODE; REFRESH_RESULT_CODE is set only after a
     * successful delete, while a save finishes without a result code.
     */
    public static final int REFRESH_REQUEST_CODE = 100;
    public static final int REFRESH_RESULT_CODE = 200;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.et_scene_name)
    EditText etSceneName;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private BaseAdapter<AddSceneActionKey> adapter;
    BasePopupView exitPopup;
    private BasePopupView delPopup;

    /**
     * Set to true when the icon is changed through the picker and when an event with code 8 adds
     * actions.
     */
    boolean isChange; //是否更改

    /**
     * Null or empty means a new scene; any other value means edit, which shows the delete button,
     * loads the detail and sends the save to the update endpoint.
     */
    private String sceneId;  //sceneId 传入的区别是添加还是编辑
    /**
     * This default is replaced in init by a random icon, and on edit by the icon from the server.
     */
    private String sceneIcon = Api.SCENE_DEFAULT_ICON;

    /**
     * Backing list handed to the adapter; notifyDeviceActionData rebuilds it from deviceAction's
     * keys, so row order follows HashMap iteration order rather than the order devices were added.
     */
    private List<AddSceneActionKey> addSceneTaskBeans = new ArrayList<>();
    /**
     * Rows read their text and the panels read their actions through deviceAction.get(key), with
     * the key object taken from this map's own key set.
     */
    HashMap<AddSceneActionKey, List<Action>> deviceAction = new HashMap<>(); //设备,执行动作


    /**
     * Used only to parse each action's JSON string, with IntTypeAdapter registered for both int
     * and Integer; the outer SceneDetail is parsed with a plain Gson.
     */
    private Gson gson = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter())
            .registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();


    public static void actionStart(Activity activity, String sceneId) {
        Intent intent = new Intent(activity, AddSceneActivity.class);
        intent.putExtra("sceneId", sceneId);
        activity.startActivityForResult(intent, REFRESH_REQUEST_CODE);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_scene;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The delete button's visibility depends only on whether sceneId is present, and a random icon
     * is shown at once so the page is never blank while the detail request runs.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        sceneId = getIntent().getStringExtra("sceneId");
        if (sceneId == null || "".equals(sceneId)) {
            tvDel.setVisibility(View.GONE);
        } else {
            tvDel.setVisibility(View.VISIBLE);
        }
        // nextInt(20) returns 0..19, so the suffix is 1..20; for example a draw of 4 gives the
        // prefix followed by "5.png".
        sceneIcon = Api.SCENE_DEFAULT_ICON_PRE + (new Random().nextInt(20) + 1) + ".png";
        Glide.with(mActivity).load(sceneIcon).into(imgIcon);
        if (sceneId != null) {
            getSceneDetail(); //获取场景详情
        }

        // Vertical scrolling is turned off on the RecyclerView itself, so the list never scrolls
        // its own rows.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        adapter = new BaseAdapter.Builder<AddSceneActionKey>(rvList, mActivity, R.layout.item_add_device_action)
                .setLayoutManager(layoutManager)
                .setNoEnpty()
                .build(new OnBaseAdapterListener<AddSceneActionKey>() {

                    // Builds the row summary by joining every action's text with no separator, in
                    // a format that depends on the product key. For example, a switch action named
                    // "A" with a 5 second delay and action "On" gives "A   延时5秒On". A delay of
                    // null or 0 adds no delay text, and a product key outside the three branches
                    // leaves the content empty.
                    @Override
                    public void convert(BaseViewHolder holder, AddSceneActionKey addDeviceBean) {
                        StringBuilder content = new StringBuilder();
                        List<Action> actions = deviceAction.get(addDeviceBean);
                        if (addDeviceBean.getProductKey().equals("a1NhcQj1EO1") || addDeviceBean.getProductKey().equals("a1Sfokxtwtu")) {
                            //开关
                            for (Action action : actions) {
                                content.append(action.getParams().getName());
                                if (action.getParams().getDelayedExecutionSeconds() != null && action.getParams().getDelayedExecutionSeconds() != 0)
                                    content.append("   延时" + action.getParams().getDelayedExecutionSeconds() + "秒");
                                content.append(action.getParams().getAction());
                            }
                        } else if (addDeviceBean.getProductKey().equals("a1gQHVmDYRO")) {
                            //窗帘
                            for (Action action : actions) {
                                if (action.getParams().getDelayedExecutionSeconds() != null && action.getParams().getDelayedExecutionSeconds() != 0)
                                    content.append("延时" + action.getParams().getDelayedExecutionSeconds() + "秒");
                                content.append(action.getParams().getAction());
                            }
                        } else if (addDeviceBean.getProductKey().equals("a1nFk4VxvUr")) {
                            for (Action action : actions) {
                                content.append(action.getParams().getName());
                                content.append(action.getParams().getAction());
                            }
                        }

                        holder.setText(R.id.tv_title, addDeviceBean.getDeviceNickName())
                                .setText(R.id.tv_content, content.toString());
                        ImageView imgHead = holder.getView(R.id.img_head);
                        Glide.with(mActivity).load(addDeviceBean.getProductImage()).into(imgHead);

                        // The device fields are copied from the key so the panel screen opened on
                        // click knows which device it edits.
                        SceneDeviceList.ActionDevice actionDevice = new SceneDeviceList.ActionDevice();
                        actionDevice.setIotId(addDeviceBean.getIotId());
                        actionDevice.setDeviceName(addDeviceBean.getDeviceName());
                        actionDevice.setImage(addDeviceBean.getProductImage());
                        actionDevice.setNickName(addDeviceBean.getDeviceNickName());
                        actionDevice.setProductKey(addDeviceBean.getProductKey());

                        // Opens the panel for the row's product key, passing the current action
                        // list so existing actions can be edited; keys outside the three branches
                        // do nothing.
                        holder.itemView.setOnClickListener(v -> {
                            if (addDeviceBean.getProductKey().equals("a1NhcQj1EO1") || addDeviceBean.getProductKey().equals("a1Sfokxtwtu")) {
                                //开关
                                List<Action> actions1 = deviceAction.get(addDeviceBean);
                                SwitchPanelActivity.actionStart(mActivity, actionDevice, actions1);
                            } else if (addDeviceBean.getProductKey().equals("a1gQHVmDYRO")) {
                                //窗帘
                                List<Action> actions1 = deviceAction.get(addDeviceBean);
                                CurtainPanelActivity.actionStart(mActivity, actionDevice, actions1);
                            } else if (addDeviceBean.getProductKey().equals("a1nFk4VxvUr")) {
                                List<Action> actions1 = deviceAction.get(addDeviceBean);
                                SocketPanelActivity.actionStart(mActivity, actionDevice, actions1);
                            }
                        });

                        // Removes the device from deviceAction so it is not saved, and removes the
                        // row through the adapter, which also drops it from addSceneTaskBeans
                        // because setNewInstance shares that list.
                        holder.getView(R.id.tv_del).setOnClickListener(v -> {
                            deviceAction.remove(addDeviceBean);
                            AddSceneActivity.this.actions.remove(addDeviceBean);
                            adapter.remove(addDeviceBean);
                        });
                    }
                });
    }

    /**
     * All five clickable views route here and are told apart by id.
     */
    @OnClick({R.id.layout_left, R.id.img_add, R.id.tv_right, R.id.fl_change_icon, R.id.tv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                exit();
                break;
            case R.id.tv_right:
                //保存
                String name = etSceneName.getText().toString();
                if (name.equals("")) {
                    Ts.show("请输入场景名");
                    return;
                }
                addOrUpdateScene(name, sceneId);
                break;
            case R.id.fl_change_icon:
                //修改图标
                new XPopup.Builder(mActivity).
                        asCustom(new SelectSceneIconPop(mActivity, sceneIcon, imgUrl -> {
                            sceneIcon = imgUrl;
                            Glide.with(mActivity).load(imgUrl).into(imgIcon);
                            isChange = true;
                        })).show();
                break;
            case R.id.img_add:
                //添加
                List<String> ids = new ArrayList<>();
                for (HashMap.Entry<AddSceneActionKey, List<Action>> entry : deviceAction.entrySet()) {
                    ids.add(entry.getKey().getIotId());
                }
                StartActivityUtil.getInstance().startSelectDevice(mActivity, ids, KtConstantsKt.FLOWTYPE_ACTION);
                break;
            case R.id.tv_del:
                //删除
                if (delPopup == null) {
                    delPopup = new XPopup.Builder(mActivity).asConfirm("删除场景", "确定删除该场景？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteScene(sceneId);
                        }
                    });
                }
                delPopup.show();
                break;
        }
    }

    /**
     * Sends only sceneId; on success it shows a toast, sets REFRESH_RESULT_CODE for the caller and
     * closes the page.
     */
    public void deleteScene(String sceneId) {
        Map<String, Object> param = new HashMap<>();
        param.put("sceneId", sceneId);
        new RxIotUtil().iotRequest(Api.deleteScene, param, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String data) {
                Ts.show("已删除");
                setResult(REFRESH_RESULT_CODE);
                finish();
            }
        });
    }


    //获取场景详情
    private void getSceneDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("sceneId", sceneId);
        // catalogId is always "0", the same value the save request sends.
        param.put("catalogId", "0");
        new RxIotUtil().iotRequest(Api.sceneDetail, param, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String json) {
                SceneDetail sceneDetail = new Gson().fromJson(json, SceneDetail.class);
                sceneIcon = sceneDetail.getIcon();
                Glide.with(mActivity).load(sceneIcon).into(imgIcon);
                etSceneName.setText(sceneDetail.getName());

                List<SceneDetail.ActionJson> actionJsons = new ArrayList<>();
                // Each action arrives as its own JSON string, so each one is parsed separately
                // with the custom Gson.
                for (String actionJson : sceneDetail.getActionsJson()) {
                    SceneDetail.ActionJson action = gson.fromJson(actionJson, SceneDetail.ActionJson.class);
                    actionJsons.add(action);
                }
                // Groups the parsed actions by device; for example, three actions, two for device
                // X and one for device Y, give two groups, in no guaranteed order.
                Map<String, List<SceneDetail.ActionJson>> actionJsonGroup = actionJsons.stream().collect(Collectors.groupingBy(SceneDetail.ActionJson::getIotId));
                for (Map.Entry<String, List<SceneDetail.ActionJson>> entry : actionJsonGroup.entrySet()) {
                    List<SceneDetail.ActionJson> actionJsonsList = entry.getValue();
                    // One list per group: each action of the group is appended to it, and the list
                    // is put under a key built from that action's device fields.
                    List<Action> actions = new ArrayList<>();
                    for (SceneDetail.ActionJson actionJson : actionJsonsList) {
                        // Only the three known product keys are converted; actions with any other
                        // key are dropped from the editable scene.
                        if (actionJson.getParams().getProductKey().equals("a1NhcQj1EO1") || actionJson.getParams().getProductKey().equals("a1Sfokxtwtu")) {
                            AddSceneActionKey addDeviceBean = new AddSceneActionKey();
                            addDeviceBean.setDeviceName(actionJson.getParams().getDeviceName());
                            addDeviceBean.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                            addDeviceBean.setProductImage(actionJson.getParams().getProductImage());
                            addDeviceBean.setIotId(actionJson.getParams().getIotId());
                            addDeviceBean.setProductKey(actionJson.getParams().getProductKey());
                            Action action = new Action();
                            Action.Param param = new Action.Param();
                            // The server's compareValue and identifier become the action's
                            // propertyValue and propertyName, and the localized names become the
                            // display name and action text that convert shows.
                            param.setPropertyValue(actionJson.getParams().getCompareValue());

                            param.setIotId(actionJson.getParams().getIotId());
                            param.setPropertyName(actionJson.getParams().getIdentifier());
                            param.setDelayedExecutionSeconds(actionJson.getParams().getDelayedExecutionSeconds());
                            param.setName(actionJson.getParams().getLocalizedPropertyName());
                            param.setAction(actionJson.getParams().getLocalizedCompareValueName());
                            action.setParams(param);
                            actions.add((action));
                            deviceAction.put(addDeviceBean, actions);
                        } else if (actionJson.getParams().getProductKey().equals("a1nFk4VxvUr")) {
                            AddSceneActionKey addDeviceBean = new AddSceneActionKey();
                            addDeviceBean.setDeviceName(actionJson.getParams().getDeviceName());
                            addDeviceBean.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                            addDeviceBean.setProductImage(actionJson.getParams().getProductImage());
                            addDeviceBean.setIotId(actionJson.getParams().getIotId());
                            addDeviceBean.setProductKey(actionJson.getParams().getProductKey());
                            Action action = new Action();
                            Action.Param param = new Action.Param();
                            param.setPropertyValue(actionJson.getParams().getCompareValue());

                            param.setIotId(actionJson.getParams().getIotId());
                            param.setPropertyName(actionJson.getParams().getIdentifier());
                            param.setDelayedExecutionSeconds(actionJson.getParams().getDelayedExecutionSeconds());
                            param.setName(actionJson.getParams().getLocalizedPropertyName());
                            param.setAction(actionJson.getParams().getLocalizedCompareValueName());
                            action.setParams(param);
                            actions.add(action);
                            deviceAction.put(addDeviceBean, actions);
                        } else if (actionJson.getParams().getProductKey().equals("a1gQHVmDYRO")) {
                            //窗帘
                            //a1gQHVmDYRO
                            AddSceneActionKey addDeviceBean = new AddSceneActionKey();
                            addDeviceBean.setDeviceName(actionJson.getParams().getDeviceName());
                            addDeviceBean.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                            addDeviceBean.setProductImage(actionJson.getParams().getProductImage());
                            addDeviceBean.setIotId(actionJson.getParams().getIotId());
                            addDeviceBean.setProductKey(actionJson.getParams().getProductKey());
                            Action action = new Action();
                            Action.Param param = new Action.Param();
                            param.setPropertyValue(actionJson.getParams().getCompareValue());

                            param.setIotId(actionJson.getParams().getIotId());
                            param.setPropertyName(actionJson.getParams().getIdentifier());
                            param.setDelayedExecutionSeconds(actionJson.getParams().getDelayedExecutionSeconds());
                            param.setName(actionJson.getParams().getLocalizedPropertyName());
                            // For the CurtainPosition identifier the text gets a label and a
                            // percent sign; for example, a localized value of "50" becomes
                            // "窗帘位置50%".
                            param.setAction(actionJson.getParams().getIdentifier().equals("CurtainPosition") ? "窗帘位置" + actionJson.getParams().getLocalizedCompareValueName() + "%" : actionJson.getParams().getLocalizedCompareValueName());
                            action.setParams(param);
                            actions.add(action);
                            deviceAction.put(addDeviceBean, actions);
                        }
                    }
                }
                // Runs once, after every group has been added, so the adapter is refreshed a
                // single time.
                notifyDeviceActionData();
            }
        });
    }

    //刷新设备执行动作列表
    private void notifyDeviceActionData() {
        // Clearing and refilling the same list keeps the instance the adapter holds, and
        // setNewInstance makes the adapter use that list directly.
        addSceneTaskBeans.clear();
        for (HashMap.Entry<AddSceneActionKey, List<Action>> entry : deviceAction.entrySet()) {
            AddSceneActionKey actionKey = entry.getKey();
            addSceneTaskBeans.add(actionKey);
        }
        adapter.setNewInstance(addSceneTaskBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reused buffer that addOrUpdateScene fills before each save.
     */
    private List<Action> actions = new ArrayList<>();

    //添加场景或者编辑场景
    private void addOrUpdateScene(String name, String sceneId) {
        // Flattens every device's actions into one list. A delay of 0 is changed to null on the
        // stored Action itself; fastjson leaves null fields out by default, so such an action is
        // sent with no delay field, and convert displays null and 0 the same way.
        actions.clear();
        for (HashMap.Entry<AddSceneActionKey, List<Action>> entry : deviceAction.entrySet()) {
            List<Action> value = entry.getValue();
            for (Action action : value) {
                if (action.getParams().getDelayedExecutionSeconds() != null && action.getParams().getDelayedExecutionSeconds() == 0) {
                    action.getParams().setDelayedExecutionSeconds(null);
                }
            }
            actions.addAll(value);
        }

        // With no actions at all, nothing is sent and the user is prompted to add a task.
        if (actions.size() == 0) {
            Ts.show("请添加执行任务");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        // The add endpoint is the default; a non-empty sceneId switches to update and adds the id
        // to the request.
        String[] url = Api.addScene;
        if (sceneId != null && !sceneId.equals("")) {
            param.put("sceneId", sceneId);
            url = Api.updateScene;
        }
        param.put("catalogId", "0");
        param.put("homeId", SpUtils.getHomeId());
        param.put("enable", true);
        param.put("icon", sceneIcon);
        param.put("iconColor", "#FFFFFF");
        // Serializing and reparsing turns the Action objects into a fastjson array, so the request
        // map holds plain JSON values.
        param.put("actions", JSONArray.parseArray(JSON.toJSONString(actions)));
        param.put("name", name);
        LogUtils.json(JSON.toJSON(param));

        // On success it sends EventBus code 7 and closes the page without setting a result code.
        new RxIotUtil().iotRequest(url, param, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String data) {
                EventBusUtil.sendModel(7);
                finish();
            }
        });
    }


    @Override
    public void onEventBusCome(EventModel event) {
        super.onEventBusCome(event);
        // Code 8 carries a key and its action list; put replaces the list for an equal key, or
        // adds a new row, and the list is then redrawn.
        if (event.getCode() == 8) {
            AddSceneActionKeyAndValue addDeviceBean = (AddSceneActionKeyAndValue) event.getData();
            deviceAction.put(addDeviceBean.getKey(), addDeviceBean.getValue());
            notifyDeviceActionData();
            isChange = true;
        }
    }

    //退出页面的判断
    @Override
    public void onBackPressedSupport() {
        exit();
    }

    /**
     * The exit popup is built once. When sceneId is null or empty and no actions were added, the
     * page closes at once. Otherwise a confirmation is shown first.
     */
    private void exit() {
        if (exitPopup == null) {
            exitPopup = new XPopup.Builder(mActivity).asConfirm("退出场景", "场景未保存，是否退出？", () -> {
                finish();
            });
        }
        if (sceneId == null || "".equals(sceneId)) {
            if (deviceAction.size() == 0) {
                finish();
            } else {
                exitPopup.show();
            }
        } else {
            exitPopup.show();
        }
    }
}

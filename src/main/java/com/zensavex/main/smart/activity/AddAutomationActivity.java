/*
 * Edits one automation scene, meaning its trigger conditions and its tasks, and saves it to the
 * server. With a scene id it first loads the saved scene through getSceneDetail and rebuilds local
 * state from it; without one it starts empty with a random icon. The state lives in two HashMaps
 * keyed by AddSceneActionKey: deviceConditionMap for conditions and deviceActionMap for tasks.
 * After every change, notifyConditionData or notifyDeviceActionData rebuilds the list adapters
 * from the map keys. Results from the picker and panel screens arrive as EventBus codes 8 to 11 in
 * onEventBusCome. Saving flattens both maps into the conditions and actions lists and posts them,
 * then broadcasts code 7 and finishes.
 */
package com.zensavex.main.smart.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.Api;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.BaseMyActivity;
import com.zensavex.base.util.listener.MyIotCallListener;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.bean.EventModel;
import com.zensavex.http.RxIotUtil;
import com.zensavex.main.smart.activity.condition.ConditionCurtainPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionSocketPanelActivity;
import com.zensavex.main.smart.activity.condition.ConditionSwitchPanelActivity;
import com.zensavex.main.smart.bean.Action;
import com.zensavex.main.smart.bean.ConditionProperty;
import com.zensavex.main.smart.bean.SceneDetail;
import com.zensavex.main.smart.bean.SceneDeviceList;
import com.zensavex.main.smart.bean.TimeBean;
import com.zensavex.main.smart.bean.WeekBean;
import com.zensavex.main.smart.hash.AddConditionKeyAndValue;
import com.zensavex.main.smart.hash.AddSceneActionKey;
import com.zensavex.main.smart.hash.AddSceneActionKeyAndValue;
import com.zensavex.util.EventBusUtil;
import com.zensavex.util.SpUtils;
import com.zensavex.util.Ts;
import com.zensavex.view.NoScrollLayoutManager;
import com.zensavex.view.SelectSceneIconPop;
import com.zensavex.view.TxSlideRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.stream.Collectors;

/**
 * 新增/编辑场景/自动化
 */
public class AddAutomationActivity extends BaseMyActivity {
    /**
     * Request code passed to startActivityForResult by actionStart, so the caller can match the
     * result of this screen.
     */
    public static final int REFRESH_REQUEST_CODE = 100;
    /**
     * Result set only after a successful delete; a successful save finishes without setting a
     * result.
     */
    public static final int REFRESH_RESULT_CODE = 200;

    @BindView(R.id.layout_left)
    LinearLayout   layoutLeft;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.tv_right)
    TextView       tvRight;
    @BindView(R.id.fl_change_icon)
    FrameLayout    flChangeIcon;
    @BindView(R.id.et_scene_name)
    EditText       etSceneName;
    @BindView(R.id.tv_condition)
    TextView       tvCondition;
    @BindView(R.id.rv_list_condition)
    TxSlideRecyclerView rvListCondition;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.img_add_condition)
    ImageView      imgAddCondition;
    @BindView(R.id.rv_list_task)
    TxSlideRecyclerView rvListTask;
    @BindView(R.id.img_add_task)
    ImageView      imgAddTask;
    @BindView(R.id.img_icon)
    ImageView      imgIcon;
    @BindView(R.id.tv_del)
    TextView       tvDel;

    /**
     * Binds the condition rows; each row is one key of deviceConditionMap and is drawn from the
     * map value for that key.
     */
    private BaseAdapter<AddSceneActionKey> conditionAdapter;
    /**
     * Binds the task rows; each row is one key of deviceActionMap and is either a scene trigger or
     * a device.
     */
    private BaseAdapter<AddSceneActionKey> actionAdapter;
    /**
     * A null or empty id means a new scene: the delete button is hidden, addOrUpdateScene calls
     * Api.addScene and exit may close without asking.
     */
    private String                       sceneId;//场景ID

    /**
     * 默认的场景图标
     */
    private String sceneIcon = Api.SCENE_DEFAULT_ICON;
    /**
     * Rebuilt from scratch by notifyConditionData on each change, so its order follows HashMap
     * iteration, not insertion.
     */
    private List<AddSceneActionKey>         addSceneConditionBeans = new ArrayList<>();
    /**
     * Maps each condition row to the conditions it sends; device rows hold property conditions,
     * and the single time row (timeKey) holds one timer condition.
     */
    HashMap<AddSceneActionKey, List<ConditionProperty>> deviceConditionMap     = new HashMap<>();
    /**
     * Rebuilt by notifyDeviceActionData from the keys of deviceActionMap, in HashMap iteration
     * order.
     */
    private List<AddSceneActionKey>         addSceneTaskBeans      = new ArrayList<>();
    /**
     * Maps each task row to the actions it sends; one device row can hold several property actions
     * in one list.
     */
    HashMap<AddSceneActionKey, List<Action>>            deviceActionMap        = new HashMap<>();

    /**
     * Sent as "mode" on save; "any" means one condition is enough and "all" needs every condition,
     * picked from the list under tv_condition.
     */
    private String mode = "any";
    /**
     * Used only to parse each condition and action JSON string in getSceneDetail; the response
     * body itself is parsed with a plain Gson.
     */
    private Gson           gson          = new GsonBuilder().registerTypeAdapter(int.class, new IntTypeAdapter()).registerTypeAdapter(Integer.class, new IntTypeAdapter()).create();
    /**
     * Filled only inside addOrUpdateScene, just before it is serialized; between saves it may hold
     * stale data.
     */
    private List<Action>            actions       = new ArrayList<>();
    /**
     * Like actions, filled from deviceConditionMap in addOrUpdateScene and sent as "caConditions".
     */
    private List<ConditionProperty> conditions    = new ArrayList<>();
    private BasePopupView delPopup;
    /**
     * The one time condition; null means no time row exists, and that is what img_add_condition
     * passes as selTime. Its time string holds the cron minute then hour, for example "30 8".
     */
    TimeBean timeBean;
    /**
     * Indexed by the cron day-of-week digit, 0 to 6, to label days read from a saved cron.
     */
    String[] weeks = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Single shared key for the time row, so addOrUpdateTimeCondition can find and replace the
     * same row each time rather than add a second one.
     */
    AddSceneActionKey timeKey = new AddSceneActionKey();
    /**
     * True while a scene-trigger task is present; it is passed to AddTaskActivity and cleared when
     * such a row is deleted or a code-11 selection is empty.
     */
    boolean hasScene;
    /**
     * Set to true when the icon, a task set or a device condition changes.
     */
    boolean isChange;
    BasePopupView exitPopup;

    /**
     * 跳转场景/自动化编辑页面
     *
     * @param activity
     * @param sceneId
     */
    public static void actionStart(Activity activity, String sceneId) {
        // The id travels as the "sceneId" extra that init reads; a null or empty id opens the
        // screen in create mode.
        Intent starter = new Intent(activity, AddAutomationActivity.class);
        starter.putExtra("sceneId", sceneId);
        activity.startActivityForResult(starter, REFRESH_REQUEST_CODE);
    }

    @Override
    protected int getLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_automation;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Decides the screen's mode for the rest of its life; sceneId is never reassigned after
        // this line.
        sceneId = getIntent().getStringExtra("sceneId");
        if (sceneId != null && !"".equals(sceneId)) {
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
        }
        // nextInt(20) gives 0 to 19, so the file index runs 1 to 20; for example 6 gives PRE +
        // "7.png". getSceneDetail later overwrites this with the saved icon.
        sceneIcon = Api.SCENE_DEFAULT_ICON_PRE + (new Random().nextInt(20) + 1) + ".png";
        Glide.with(mActivity).load(sceneIcon).into(imgIcon);

        // Any non-null id triggers the load, and the response overwrites the random icon, the
        // name, the conditions and the tasks.
        if (sceneId != null) {
            getSceneDetail();
        }
        // The lists sit inside the page, so their own scrolling is turned off here and just below.
        NoScrollLayoutManager noScrollLayoutManager = new NoScrollLayoutManager(mActivity, false);
        conditionAdapter = new BaseAdapter.Builder<AddSceneActionKey>(rvListCondition, mActivity, R.layout.item_add_device_action)
                .setLayoutManager(noScrollLayoutManager)
                .setNoEnpty()
                .build(new OnBaseAdapterListener<AddSceneActionKey>() {

                    @Override
                    public void convert(BaseViewHolder holder, AddSceneActionKey data) {
                        ImageView img_head = holder.getView(R.id.img_head);
                        // The time row is drawn from timeBean, not from the map value; while
                        // timeBean is null the row keeps whatever text the view already had.
                        if (data.isTimeCodition()) {
                            if (timeBean != null) {
                                StringBuilder temp = new StringBuilder();
                                // timeBean's time is "minute hour", so the parts are swapped for
                                // display: "30 8" shows as "8:30 ".
                                String[] split = timeBean.getTime().split(" ");
                                temp.append(split[1] + ":");
                                temp.append(split[0] + " ");
                                // Seven selected days are shown as "every day"; otherwise each day
                                // label is appended with a trailing space.
                                if (timeBean.getWeeks().size() == 7) {
                                    temp.append("每天");
                                } else {
                                    for (WeekBean sel : timeBean.getWeeks()) {
                                        temp.append(sel.getWeek() + " ");
                                    }
                                }
                                holder.setText(R.id.tv_title, "时间点")
                                        .setText(R.id.tv_content, temp.toString());
                                img_head.setImageResource(R.drawable.icon_time);
                            }
                        } else {
                            StringBuilder temp = new StringBuilder();
                            // The text is built from the map value, and the way each property is
                            // written depends on the product key; any other product key gives an
                            // empty line.
                            List<ConditionProperty> conditionProperties = deviceConditionMap.get(data);
                            if (data.getProductKey().equals("a1NhcQj1EO1") || data.getProductKey().equals("a1Sfokxtwtu")) {
                                for (ConditionProperty bean : conditionProperties) {
                                    temp.append(bean.getParams().getName());
                                    temp.append(bean.getParams().getConditionText());
                                }
                            } else if (data.getProductKey().equals("a1gQHVmDYRO")) {
                                for (ConditionProperty bean : conditionProperties) {
                                    temp.append(bean.getParams().getName());
                                }
                            } else if (data.getProductKey().equals("a1nFk4VxvUr")) {
                                for (ConditionProperty bean : conditionProperties) {
                                    temp.append(bean.getParams().getName());
                                    temp.append(bean.getParams().getConditionText());
                                }
                            }
                            holder.setText(R.id.tv_title, data.getDeviceNickName())
                                    .setText(R.id.tv_content, temp.toString());
                            Glide.with(mActivity).load(data.getProductImage()).into(img_head);
                        }

                        // Opens the editor that matches the row: the time picker gets the current
                        // timeBean, and a device row opens the panel for its product key with its
                        // current condition list.
                        holder.itemView.setOnClickListener(v -> {
                            if (data.isTimeCodition()) {
                                SelectTimeActivity.Companion.actionStart(mActivity, timeBean);
                            } else {
                                List<ConditionProperty> model = deviceConditionMap.get(data);
                                // The device descriptor is copied field by field from the row key,
                                // because the panel screens take an ActionDevice, not an
                                // AddSceneActionKey.
                                SceneDeviceList.ActionDevice actionDevice = new SceneDeviceList.ActionDevice();
                                actionDevice.setIotId(data.getIotId());
                                actionDevice.setDeviceName(data.getDeviceName());
                                actionDevice.setImage(data.getProductImage());
                                actionDevice.setNickName(data.getDeviceNickName());
                                actionDevice.setProductKey(data.getProductKey());
                                if (data.getProductKey().equals("a1NhcQj1EO1") || data.getProductKey().equals("a1Sfokxtwtu")) {
                                    ConditionSwitchPanelActivity.Companion.actionStart(mActivity, actionDevice, model);
                                } else if (data.getProductKey().equals("a1gQHVmDYRO")) {
                                    ConditionCurtainPanelActivity.Companion.actionStart(mActivity, actionDevice, model);
                                } else if (data.getProductKey().equals("a1nFk4VxvUr")) {
                                    ConditionSocketPanelActivity.Companion.actionStart(mActivity, actionDevice, model);
                                }
                            }
                        });
                        // Deleting the time row also nulls timeBean, so the next img_add_condition
                        // tap reports that no time condition is set.
                        holder.getView(R.id.tv_del).setOnClickListener(v -> {
                            if (data.isTimeCodition()) {
                                timeBean = null;
                            }
                            // The key leaves both the map and the adapter, then the list is
                            // rebuilt from the map, which stays the source of truth.
                            deviceConditionMap.remove(data);
                            actions.remove(data);
                            conditionAdapter.remove(data);
                            notifyConditionData();
                        });
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        actionAdapter = new BaseAdapter.Builder<AddSceneActionKey>(rvListTask, mActivity, R.layout.item_add_device_action)
                .setLayoutManager(layoutManager)
                .setNoEnpty()
                .build(new OnBaseAdapterListener<AddSceneActionKey>() {

                    @Override
                    public void convert(BaseViewHolder holder, AddSceneActionKey data) {
                        ImageView img_more = holder.getView(R.id.img_more);
                        // Collects the task summary for device rows; scene rows use their stored
                        // description instead.
                        StringBuilder temp = new StringBuilder();
                        // Scene-trigger rows hide the arrow, and tapping one reopens scene
                        // selection preselected with this row's scene id.
                        if (data.isSceneAction()) {
                            img_more.setVisibility(View.GONE);
                            holder.itemView.setOnClickListener(v -> SelectSceneActivity.Companion.actionStart(mActivity, data.getSceneId()));
                        } else {
                            img_more.setVisibility(View.VISIBLE);
                            // For switch-type keys each action adds its name, an optional delay
                            // and its action text; for example name N, 5 seconds and action A give
                            // "N   延时5秒A".
                            if (data.getProductKey().equals("a1NhcQj1EO1") || data.getProductKey().equals("a1Sfokxtwtu")) {
                                List<Action> actions = deviceActionMap.get(data);
                                for (Action action : actions) {
                                    temp.append(action.getParams().getName());
                                    // A delay that is null or 0 is left out, which matches how
                                    // addOrUpdateScene drops zero delays before sending.
                                    if (action.getParams().getDelayedExecutionSeconds() != null && action.getParams().getDelayedExecutionSeconds() != 0) {
                                        temp.append("   延时" + action.getParams().getDelayedExecutionSeconds() + "秒");
                                    }
                                    temp.append(action.getParams().getAction());
                                }
                            } else if (data.getProductKey().equals("a1gQHVmDYRO")) {
                                List<Action> actions = deviceActionMap.get(data);
                                for (Action action : actions) {
                                    if (action.getParams().getDelayedExecutionSeconds() != null && action.getParams().getDelayedExecutionSeconds() != 0) {
                                        temp.append("延时" + action.getParams().getDelayedExecutionSeconds() + "秒");
                                    }
                                    temp.append(action.getParams().getAction());
                                }
                            } else if (data.getProductKey().equals("a1nFk4VxvUr")) {
                                List<Action> actions = deviceActionMap.get(data);
                                for (Action action : actions) {
                                    temp.append(action.getParams().getName());
                                    temp.append(action.getParams().getAction());
                                }
                            }

                            // Built once per bind and captured by the click listener below, so a
                            // tap uses the key values as they were at bind time.
                            SceneDeviceList.ActionDevice actionDevice = new SceneDeviceList.ActionDevice();
                            actionDevice.setIotId(data.getIotId());
                            actionDevice.setDeviceName(data.getDeviceName());
                            actionDevice.setImage(data.getProductImage());
                            actionDevice.setNickName(data.getDeviceNickName());
                            actionDevice.setProductKey(data.getProductKey());
                            // The action list is read from the map at tap time, so the panel gets
                            // the newest list even if the row was not rebound.
                            holder.itemView.setOnClickListener(v -> {
                                if (data.getProductKey().equals("a1NhcQj1EO1") || data.getProductKey().equals("a1Sfokxtwtu")) {
                                    List<Action> model = deviceActionMap.get(data);
                                    SwitchPanelActivity.actionStart(mActivity, actionDevice, model);
                                } else if (data.getProductKey().equals("a1gQHVmDYRO")) {
                                    List<Action> model = deviceActionMap.get(data);
                                    CurtainPanelActivity.actionStart(mActivity, actionDevice, model);
                                } else if (data.getProductKey().equals("a1nFk4VxvUr")) {
                                    List<Action> model = deviceActionMap.get(data);
                                    SocketPanelActivity.actionStart(mActivity, actionDevice, model);
                                }
                            });
                        }
                        // Title, content and image each come from scene fields or device fields,
                        // depending on isSceneAction.
                        holder.setText(R.id.tv_title, data.isSceneAction() ? data.getSceneName() : data.getDeviceNickName())
                                .setText(R.id.tv_content, data.isSceneAction() ? data.getSceneDes() : temp.toString());
                        ImageView img_head = holder.getView(R.id.img_head);
                        Glide.with(mActivity).load(data.isSceneAction() ? data.getSceneIcon() : data.getProductImage()).into(img_head);
                        // Removing a scene-trigger task clears hasScene, which lets
                        // AddTaskActivity offer scene triggers again.
                        holder.getView(R.id.tv_del).setOnClickListener(v -> {
                            if (data.isSceneAction()) {
                                hasScene = false;
                            }
                            deviceActionMap.remove(data);
                            actions.remove(data);
                            actionAdapter.remove(data);
                            notifyDeviceActionData();
                        });
                    }
                });


    }

    @OnClick({R.id.layout_left, R.id.fl_change_icon, R.id.tv_condition, R.id.img_add_condition, R.id.img_add_task, R.id.tv_del,
            R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                exit();
                break;
            case R.id.fl_change_icon:
                // The popup gets the current icon and reports the new choice through the callback;
                // the new icon is only stored here and is sent on the next save.
                new XPopup.Builder(mActivity).asCustom(new SelectSceneIconPop(mActivity, sceneIcon, value -> {
                    AddAutomationActivity.this.sceneIcon = value;
                    Glide.with(mActivity).load(value).into(imgIcon);
                    isChange = true;
                })).show();
                break;
            case R.id.tv_condition:
                // The list position sets mode: 0 gives "any" and 1 gives "all". The label shown is
                // the chosen text.
                new XPopup.Builder(mActivity).asBottomList("请选择一项", new String[]{"满足其中一个条件", "满足所有条件"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tvCondition.setText(text);
                                switch (position) {
                                    case 0:
                                        mode = "any";
                                        break;
                                    case 1:
                                        mode = "all";
                                        break;
                                }
                            }
                        }).show();

                break;
            case R.id.img_add_condition:
                // Collects the iot ids of devices that already have conditions, skipping the time
                // row, and passes them with selTime to the condition picker.
                List<String> scenes = new ArrayList<>();
                for (Map.Entry<AddSceneActionKey, List<ConditionProperty>> entry :
                        deviceConditionMap.entrySet()) {
                    AddSceneActionKey key = entry.getKey();
                    if (!key.isTimeCodition()) {
                        scenes.add(key.getIotId());
                    }
                }

                boolean selTime = timeBean != null;
                AddConditionActivity.Companion.actionStart(mActivity, scenes, selTime);
                break;
            case R.id.img_add_task:
                // hasScene goes to the task picker so it knows whether a scene trigger already
                // exists.
                AddTaskActivity.Companion.actionStart(mActivity, hasScene);
                break;

            case R.id.tv_del:
                // The confirm popup is created once and reused; its callback reads the sceneId
                // field when the user confirms.
                if (delPopup == null) {
                    delPopup = new XPopup.Builder(mActivity)
                            .asConfirm("删除场景", "确定删除该场景？", () -> deleteScene(sceneId));
                }
                delPopup.show();
                break;
            case R.id.tv_right:
                String name = etSceneName.getText().toString();
                // The name is not trimmed, so only an empty field is rejected and a single space
                // is accepted.
                if (name.equals("")) {
                    Ts.show("请输入场景名");
                    return;
                }
                addOrUpdateScene(name, sceneId);
                break;
        }
    }

    /**
     * 删除场景
     *
     * @param sceneId
     */
    public void deleteScene(String sceneId) {
        // Deletion needs only the scene id; on success the result code lets the caller started
        // through actionStart refresh its list.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sceneId", sceneId);
        RxIotUtil rxiot = new RxIotUtil();
        rxiot.iotRequest(Api.deleteScene, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String body) {
                Ts.show("已删除");
                setResult(REFRESH_RESULT_CODE);
                finish();
            }
        });
    }

    /**
     * 获取场景详情
     */
    private void getSceneDetail() {
        // Requested with catalogId "1", the same catalog that addOrUpdateScene writes.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sceneId", sceneId);
        map.put("catalogId", "1");
        RxIotUtil rxiot = new RxIotUtil();
        rxiot.iotRequest(Api.sceneDetail, map, new MyIotCallListener(mPublicConfig) {
            @Override
            protected void onHttpSuccess(String body) {
                // Only the condition map is cleared before loading; the task map is added to, not
                // reset.
                deviceConditionMap.clear();
                SceneDetail sceneDetail = new Gson().fromJson(body, SceneDetail.class);
                LogUtils.d(sceneDetail.getCaConditionsJson().toString());
                sceneIcon = sceneDetail.getIcon();
                Glide.with(mActivity).load(sceneIcon).into(imgIcon);
                etSceneName.setText(sceneDetail.getName());

                //处理触发条件
                List<SceneDetail.ActionJson> actionParams = new ArrayList<>();
                // Each saved condition is a separate JSON string, so each one is parsed on its own
                // with the configured gson.
                for (String json : sceneDetail.getCaConditionsJson()) {
                    actionParams.add(gson.fromJson(json, SceneDetail.ActionJson.class));
                }

                // Conditions are grouped by iot id so that all properties of one device build a
                // single deviceConditions list.
                Map<String, List<SceneDetail.ActionJson>> stringListMap = actionParams.stream().collect(Collectors.groupingBy(SceneDetail.ActionJson::getIotId));
                for (Map.Entry<String, List<SceneDetail.ActionJson>> entry : stringListMap.entrySet()) {
                    List<SceneDetail.ActionJson> v = entry.getValue();
                    List<ConditionProperty> deviceConditions = new ArrayList<>();

                    for (SceneDetail.ActionJson actionJson : v) {
                        // A timer condition's cron splits on spaces: fields 0 and 1 are minute and
                        // hour, and field 4 is the day-of-week list. For example "30 8 * * 1,3"
                        // gives time "30 8" and days 1 and 3.
                        if (actionJson.getUri().equals("condition/timer")) {
                            String[] split = actionJson.getParams().getCron().split(" ");
                            timeBean = new TimeBean();
                            timeBean.setTime(split[0] + " " + split[1]);
                            List<WeekBean> selectedWeeks = new ArrayList<>();
                            // A "*" day field is loaded as all seven days, so the row reads every
                            // day and a later rebuild writes the days out as "0,1,2,3,4,5,6".
                            if (split[4].equals("*")) {
                                for (int i = 0; i < 7; i++) {
                                    selectedWeeks.add(new WeekBean(weeks[i], i + "", false));
                                }
                            } else {
                                String[] days = split[4].split(",");
                                for (int i = 0; i < days.length; i++) {
                                    // Each day digit is both the index into weeks for its label
                                    // and the stored value number; a digit outside 0 to 6 would
                                    // throw here.
                                    selectedWeeks.add(new WeekBean(weeks[Integer.parseInt(days[i])], days[i], false));
                                }
                            }
                            timeBean.setWeeks(selectedWeeks);
                            // Rebuilds timeKey's entry in the condition map from the parsed
                            // timeBean.
                            addOrUpdateTimeCondition();
                        } else if (actionJson.getUri().equals("condition/device/property")) {
                            AddSceneActionKey actionKey = new AddSceneActionKey();
                            actionKey.setDeviceName(actionJson.getParams().getDeviceName());
                            actionKey.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                            actionKey.setProductImage(actionJson.getParams().getProductImage());
                            actionKey.setIotId(actionJson.getParams().getIotId());
                            actionKey.setProductKey(actionJson.getParams().getProductKey());
                            // Every loaded property condition is rebuilt with the "==" operator,
                            // and its compare value is turned into a string by concatenation.
                            ConditionProperty.Params params = new ConditionProperty.Params(actionJson.getParams().getProductKey(), actionJson.getParams().getDeviceName(), actionJson.getParams().getPropertyName(),
                                    "==", actionJson.getParams().getCompareValue() + "", actionJson.getParams().getLocalizedCompareValueName(), actionJson.getParams().getLocalizedPropertyName(), "", "");
                            deviceConditions.add(new ConditionProperty("condition/device/property", params));
                            // All properties of one device are added to the same list
                            // deviceConditions. Each pass puts a fresh key that points at that
                            // shared list.
                            deviceConditionMap.put(actionKey, deviceConditions);
                        }
                    }
                }
                // The condition list is redrawn from the map, which replaces any row that
                // addOrUpdateTimeCondition added directly to the adapter.
                notifyConditionData();

                //处理执行任务
                List<SceneDetail.ActionJson> actionJsones = new ArrayList<>();
                // Like conditions, each saved task is its own JSON string parsed with the
                // configured gson.
                for (String json : sceneDetail.getActionsJson()) {
                    actionJsones.add(gson.fromJson(json, SceneDetail.ActionJson.class));
                }

                // Tasks are grouped first by uri, so scene triggers and device property actions
                // are rebuilt in separate ways.
                Map<String, List<SceneDetail.ActionJson>> deviceMap = actionJsones.stream().collect(Collectors.groupingBy(SceneDetail.ActionJson::getUri));
                for (Map.Entry<String, List<SceneDetail.ActionJson>> entry : deviceMap.entrySet()) {
                    String uri = entry.getKey();
                    List<SceneDetail.ActionJson> v = entry.getValue();
                    // Each scene trigger gets its own key with a one-element action list holding
                    // only the uri and the target scene id; its description is left empty.
                    if (uri.equals("action/scene/trigger")) {
                        hasScene = true;
                        for (SceneDetail.ActionJson actionJson : v) {
                            List<Action> sceneActions = new ArrayList<>();
                            AddSceneActionKey actionKey = new AddSceneActionKey();
                            actionKey.setDeviceName(actionJson.getParams().getDeviceName());
                            actionKey.setSceneId(actionJson.getSceneId());
                            actionKey.setSceneAction(true);
                            actionKey.setSceneName(actionJson.getParams().getName());
                            actionKey.setSceneDes("");
                            actionKey.setSceneIcon(actionJson.getParams().getIcon());
                            actionKey.setValid(actionJson.getParams().isValid());
                            Action action = new Action();
                            Action.Param param = new Action.Param();
                            param.setSceneId(actionJson.getParams().getSceneId());
                            action.setUri("action/scene/trigger");
                            action.setParams(param);
                            sceneActions.add(action);
                            deviceActionMap.put(actionKey, sceneActions);
                        }
                    } else if (uri.equals("action/device/setProperty")) {
                        // Property actions are then grouped by iot id, so all actions of one
                        // device share the deviceActions list and one task row.
                        Map<String, List<SceneDetail.ActionJson>> iotIdMap = v.stream().collect(Collectors.groupingBy(SceneDetail.ActionJson::getIotId));
                        for (Map.Entry<String, List<SceneDetail.ActionJson>> iotIdEntry : iotIdMap.entrySet()) {
                            List<SceneDetail.ActionJson> deviceJsons = iotIdEntry.getValue();
                            List<Action> deviceActions = new ArrayList<>();
                            for (SceneDetail.ActionJson actionJson : deviceJsons) {
                                if (actionJson.getUri().equals("action/scene/trigger")) {
                                    AddSceneActionKey actionKey = new AddSceneActionKey();
                                    actionKey.setDeviceName(actionJson.getParams().getDeviceName());
                                    actionKey.setSceneId(actionJson.getIotId());
                                    actionKey.setSceneAction(true);
                                    actionKey.setSceneName(actionJson.getParams().getName());
                                    actionKey.setSceneDes("");
                                    actionKey.setSceneIcon(actionJson.getParams().getIcon());
                                    actionKey.setValid(actionJson.getParams().isValid());
                                    Action action = new Action();
                                    Action.Param param = new Action.Param();
                                    param.setSceneId(actionJson.getParams().getSceneId());
                                    action.setUri("action/scene/trigger");
                                    action.setParams(param);
                                    deviceActions.add(action);
                                    deviceActionMap.put(actionKey, deviceActions);
                                } else if (actionJson.getParams().getProductKey().equals("a1NhcQj1EO1") || actionJson.getParams().getProductKey().equals("a1Sfokxtwtu")) {
                                    AddSceneActionKey actionKey = new AddSceneActionKey();
                                    actionKey.setDeviceName(actionJson.getParams().getDeviceName());
                                    actionKey.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                                    actionKey.setProductImage(actionJson.getParams().getProductImage());
                                    actionKey.setIotId(actionJson.getParams().getIotId());
                                    actionKey.setProductKey(actionJson.getParams().getProductKey());
                                    Action action = new Action();
                                    Action.Param param = new Action.Param();
                                    param.setPropertyValue(actionJson.getParams().getCompareValue());
                                    param.setIotId(actionJson.getParams().getIotId());
                                    param.setPropertyName(actionJson.getParams().getIdentifier());
                                    param.setDelayedExecutionSeconds(actionJson.getParams().getDelayedExecutionSeconds());
                                    param.setName(actionJson.getParams().getLocalizedPropertyName());
                                    param.setAction(actionJson.getParams().getLocalizedCompareValueName());
                                    action.setParams(param);
                                    deviceActions.add(action);

                                    deviceActionMap.put(actionKey, deviceActions);
                                } else if (actionJson.getParams().getProductKey().equals("a1nFk4VxvUr")) {
                                    AddSceneActionKey actionKey = new AddSceneActionKey();
                                    actionKey.setDeviceName(actionJson.getParams().getDeviceName());
                                    actionKey.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                                    actionKey.setProductImage(actionJson.getParams().getProductImage());
                                    actionKey.setIotId(actionJson.getParams().getIotId());
                                    actionKey.setProductKey(actionJson.getParams().getProductKey());
                                    Action action = new Action();
                                    Action.Param param = new Action.Param();
                                    param.setPropertyValue(actionJson.getParams().getCompareValue());
                                    param.setIotId(actionJson.getParams().getIotId());
                                    param.setPropertyName(actionJson.getParams().getIdentifier());
                                    param.setDelayedExecutionSeconds(actionJson.getParams().getDelayedExecutionSeconds());
                                    param.setName(actionJson.getParams().getLocalizedPropertyName());
                                    param.setAction(actionJson.getParams().getLocalizedCompareValueName());
                                    action.setParams(param);
                                    deviceActions.add(action);

                                    deviceActionMap.put(actionKey, deviceActions);
                                } else if (actionJson.getParams().getProductKey().equals("a1gQHVmDYRO")) {
                                    AddSceneActionKey actionKey = new AddSceneActionKey();
                                    actionKey.setDeviceName(actionJson.getParams().getDeviceName());
                                    actionKey.setDeviceNickName(actionJson.getParams().getDeviceNickName());
                                    actionKey.setProductImage(actionJson.getParams().getProductImage());
                                    actionKey.setIotId(actionJson.getParams().getIotId());
                                    actionKey.setProductKey(actionJson.getParams().getProductKey());
                                    Action action = new Action();
                                    Action.Param param = new Action.Param();
                                    param.setPropertyValue(actionJson.getParams().getCompareValue());
                                    param.setIotId(actionJson.getParams().getIotId());
                                    param.setPropertyName(actionJson.getParams().getIdentifier());
                                    param.setDelayedExecutionSeconds(actionJson.getParams().getDelayedExecutionSeconds());
                                    param.setName(actionJson.getParams().getLocalizedPropertyName());
                                    String name = "";
                                    // A position action reads as the localized value with a
                                    // percent sign, for example 40 gives "窗帘位置40%"; otherwise
                                    // compare values 0, 1 and 2 get fixed labels.
                                    if (actionJson.getParams().getIdentifier().equals("CurtainPosition")) {
                                        name = "窗帘位置" + actionJson.getParams().getLocalizedCompareValueName() + "%";
                                    } else {
                                        switch ("" + actionJson.getParams().getCompareValue()) {
                                            case "0":
                                                name = "关闭";
                                                break;
                                            case "1":
                                                name = "打开";
                                                break;
                                            case "2":
                                                name = "暂停";
                                                break;
                                            // Any other compare value leaves the action text
                                            // empty, and the row then shows no action for it.
                                            default:
                                                break;
                                        }
                                    }
                                    param.setAction(name);
                                    action.setParams(param);
                                    deviceActions.add(action);

                                    deviceActionMap.put(actionKey, deviceActions);
                                }
                            }
                        }
                    }
                }
                // Redraws the task list once after all tasks are in the map.
                notifyDeviceActionData();

            }
        });
    }

    /**
     * 执行任务
     */
    private void notifyDeviceActionData() {
        // The list is emptied and refilled from the map keys, so it always mirrors
        // deviceActionMap; order follows HashMap iteration and may change after any put.
        addSceneTaskBeans.clear();
        for (Map.Entry<AddSceneActionKey, List<Action>> entry : deviceActionMap.entrySet()) {
            AddSceneActionKey key = entry.getKey();
            addSceneTaskBeans.add(key);
        }
        actionAdapter.setNewInstance(addSceneTaskBeans);
        actionAdapter.notifyDataSetChanged();
    }


    /**
     * 刷新场景中的所设备ui
     */
    private void notifyConditionData() {
        // Like notifyDeviceActionData, the list is rebuilt from the keys only; the values are read
        // later, when each row binds.
        addSceneConditionBeans.clear();

        for (Map.Entry<AddSceneActionKey, List<ConditionProperty>> entry : deviceConditionMap.entrySet()) {
            AddSceneActionKey key = entry.getKey();
            addSceneConditionBeans.add(key);
        }
        conditionAdapter.setNewInstance(addSceneConditionBeans);
        conditionAdapter.notifyDataSetChanged();
    }

    /**
     * 添加场景
     *
     * @param name
     * @param sceneId
     */
    private void addOrUpdateScene(String name, String sceneId) {
        // All condition lists are concatenated with no grouping; an empty map sends an empty
        // caConditions array.
        conditions.clear();
        for (Map.Entry<AddSceneActionKey, List<ConditionProperty>> entry : deviceConditionMap.entrySet()) {
            List<ConditionProperty> values = entry.getValue();
            conditions.addAll(values);
        }
        actions.clear();
        for (Map.Entry<AddSceneActionKey, List<Action>> entry : deviceActionMap.entrySet()) {
            List<Action> values = entry.getValue();
            for (Action action : values) {
                // A delay of 0 is turned into null, so fastjson, which leaves out null fields by
                // default, omits the delay for that action.
                if (action.getParams().getDelayedExecutionSeconds() == null || action.getParams().getDelayedExecutionSeconds() == 0) {
                    action.getParams().setDelayedExecutionSeconds(null);
                }
            }
            actions.addAll(values);
        }
        // Saving needs at least one task; with no tasks nothing is sent and a toast is shown.
        if (actions.size() == 0) {
            Ts.show("请添加执行任务");
            return;
        }

        String[] url = Api.addScene;
        Map<String, Object> map = new HashMap<String, Object>();
        // A non-empty id switches the endpoint to update and adds sceneId; otherwise a new scene
        // is created.
        if (sceneId != null && !sceneId.equals("")) {
            map.put("sceneId", sceneId);
            url = Api.updateScene;
        }
        map.put("catalogId", "1");
        map.put("homeId", SpUtils.getHomeId());
        map.put("enable", true);
        map.put("icon", sceneIcon);
        map.put("iconColor", "#FFFFFF");

        // The beans are serialized with fastjson and parsed back into a JSONArray so the request
        // map holds JSON structures, not bean objects.
        map.put("actions", JSONArray.parseArray(JSON.toJSONString(actions)));
        map.put("caConditions", JSONArray.parseArray(JSON.toJSONString(conditions)));
        map.put("name", name);
        // Every save is sent as type "CA", enabled, with a fixed white icon color and the home id
        // from SpUtils.
        map.put("sceneType", "CA");//自动化
        map.put("mode", mode);
        LogUtils.json(JSON.toJSON(map));

        RxIotUtil rxiot = new RxIotUtil();
        rxiot.iotRequest(url, map, new MyIotCallListener(mActivity) {
            @Override
            protected void onHttpSuccess(String body) {
                // Broadcasts event code 7 on success before closing; no activity result is set on
                // this path.
                EventBusUtil.sendModel(7);
                finish();
            }
        });
    }

    @Override
    public void onEventBusCome(EventModel event) {
        super.onEventBusCome(event);
        // Code 8 carries one device's task key and action list; putting it replaces that key's
        // earlier list or adds a new row.
        if (event.getCode() == 8) {
            AddSceneActionKeyAndValue keyAndValue = (AddSceneActionKeyAndValue) event.getData();
            deviceActionMap.put(keyAndValue.getKey(), keyAndValue.getValue());
            notifyDeviceActionData();
            isChange=true;
        } else if (event.getCode() == 9) {
            // Code 9 carries the new TimeBean; the timer condition is rebuilt from it at once.
            timeBean = (TimeBean) event.getData();
            addOrUpdateTimeCondition();
        } else if (event.getCode() == 10) {
            // Code 10 carries one device's conditions. The loop replaces the list of each existing
            // entry whose iot id matches; putting a value for a key already in the map does not
            // change the map's structure, so iterating goes on.
            AddConditionKeyAndValue keyAndValue = (AddConditionKeyAndValue) event.getData();
            Iterator<Map.Entry<AddSceneActionKey, List<ConditionProperty>>> iterator = deviceConditionMap.entrySet().iterator();

            while (iterator.hasNext()) {
                AddSceneActionKey next = iterator.next().getKey();
                if (Objects.equals(next.getIotId(), keyAndValue.getKey().getIotId())) {
                    deviceConditionMap.put(next, keyAndValue.getValue());
                }
            }

            if (!iterator.hasNext()) {
                deviceConditionMap.put(keyAndValue.getKey(), keyAndValue.getValue());
            }
            notifyConditionData();
            isChange=true;
        } else if (event.getCode() == 11) {
            // Code 11 carries the full set of chosen scene triggers. All current scene-trigger
            // entries are removed through the iterator, which avoids
            // ConcurrentModificationException, before the new set is added.
            List<AddSceneActionKeyAndValue> data = (List<AddSceneActionKeyAndValue>) event.getData();
            Iterator<Map.Entry<AddSceneActionKey, List<Action>>> iterator = deviceActionMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<AddSceneActionKey, List<Action>> next = iterator.next();
                if (next.getKey().isSceneAction()) {
                    iterator.remove();
                }
            }
            for (AddSceneActionKeyAndValue sel : data) {
                deviceActionMap.put(sel.getKey(), sel.getValue());
            }
            notifyDeviceActionData();
            isChange=true;
            // hasScene follows the new selection, so an empty list lets the task picker offer
            // scenes again.
            hasScene = !data.isEmpty();
        }
    }

    /**
     * 添加/更新时间条件
     */
    private void addOrUpdateTimeCondition() {
        StringBuilder builder = new StringBuilder();
        // The cron is built as time, then "* *" for day of month and month, then the day list. For
        // example "30 8" with days 1 and 3 gives "30 8 * * 1,3".
        String time = timeBean.getTime();
        builder.append(time + " * * ");
        String cron;
        // A non-empty list gets one value per day plus a comma, and the final comma is cut off. An
        // empty or null list gives "*", meaning every day.
        if (timeBean.getWeeks() != null && timeBean.getWeeks().size() != 0) {
            for (WeekBean week : timeBean.getWeeks()) {
                builder.append(week.getValueNumber());
                builder.append(",");
            }
            String cronText = builder.toString();
            cron = cronText.substring(0, cronText.length() - 1);
        } else {
            builder.append("*");
            cron = builder.toString();
        }
        List<ConditionProperty> timeConditions = new ArrayList<>();
        // Only the cron and the last argument are filled; all device fields are empty strings for
        // a timer condition.
        ConditionProperty.Params params = new ConditionProperty.Params("", "", "", "", "", "", "", cron, "linux");
        timeConditions.add(new ConditionProperty("condition/timer", params));

        // Setting the flag before the lookup matters, because convert and the add-condition
        // handler tell the time row apart from device rows by this flag.
        timeKey.setTimeCodition(true);
        // An existing time row is overwritten in place at its own position, and a new one is
        // inserted at the top.
        if (deviceConditionMap.containsKey(timeKey)) {
            conditionAdapter.setData(conditionAdapter.getItemPosition(timeKey), timeKey);
            deviceConditionMap.put(timeKey, timeConditions);
        } else {
            deviceConditionMap.put(timeKey, timeConditions);
            conditionAdapter.addData(0, timeKey);
        }

        // The whole list is redrawn, so the row text is rebuilt from the new timeBean.
        conditionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressedSupport() {
        // The system back action goes through the same confirmation as the title bar's back
        // button.
        exit();
    }

    /**
     * The confirm popup is created once and only ever calls finish; it does not save.
     */
    private void exit() {
        if (exitPopup == null) {
            exitPopup = new XPopup.Builder(mActivity)
                    .asConfirm("退出场景", "场景未保存，是否退出？", () -> finish());
        }
        // Leaving asks for confirmation while sceneId is non-empty, or while any task exists. A
        // new scene with no tasks closes at once.
        if (sceneId != null && !"".equals(sceneId)) {
            exitPopup.show();
        } else {
            if (deviceActionMap.size() != 0) {
                exitPopup.show();
            }else{
                finish();
            }
        }
    }

}

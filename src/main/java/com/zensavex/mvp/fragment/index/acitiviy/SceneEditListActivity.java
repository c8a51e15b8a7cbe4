/*
 * Shows scenes in two non-scrolling lists and lets the user delete a scene, open its details or
 * add a new one. The list under mTv_show_head holds displayIndex 1 results, and the list under
 * mTv_hide_head holds displayIndex 0 results. initView builds both lists, binds their adapters to
 * showScenes and hideScenes, then calls getSceneList once per index. Each network call first gets
 * a signature from HttpUtil.getSignature and posts the signed JSON request only inside that
 * callback. A successful delete, or a return from the add or detail screens with request code 0,
 * reloads both lists from the server.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.zensavex.App;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.bean.BaseBean;
import com.zensavex.bean.HttpRequestStruct;
import com.zensavex.bean.HttpResponseStruct;
import com.zensavex.httputil.HttpUtil;
import com.zensavex.httputil.InterfaceUrl;
import com.zensavex.httputil.JsonCallBack;
import com.zensavex.util.AccountHelper;
import com.zensavex.util.Config;
import com.zensavex.util.DialogHelper;
import com.zensavex.util.TsUtils;
import com.zensavex.view.NoScrollLayoutManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SceneEditListActivity extends BaseBackActivity {
    @BindView(R.id.rv_show_list)
    RecyclerView mRv_show_list;

    @BindView(R.id.rv_hide_list)
    RecyclerView mRv_hide_list;

    @BindView(R.id.tv_edit)
    TextView mTv_edit;

    @BindView(R.id.tv_show_head)
    TextView mTv_show_head;

    @BindView(R.id.tv_hide_head)
    TextView mTv_hide_head;

    /**
     * The lin_add row opens AddSceneActivity with request code 0 so that onActivityResult can
     * reload the lists. The lin_edit row closes the screen.
     */
    @OnClick({R.id.lin_add,R.id.lin_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_add:
                startActivityForResult(new Intent(SceneEditListActivity.this, AddSceneActivity.class), 0);
                break;
            case R.id.lin_edit:
                finish();
                break;
        }
    }


    /**
     * Adapter for displayIndex 1 results, shown under mTv_show_head; sceneHideAdapter holds
     * displayIndex 0 results, shown under mTv_hide_head.
     */
    private SceneListAdapter sceneShowAdapter;
    private SceneListAdapter sceneHideAdapter;

    /**
     * One serializer is shared by every request body this activity builds.
     */
    Gson gson = new Gson();

    /**
     * Starts the screen with plain startActivity, so the result this screen sets is not delivered
     * to the launcher's onActivityResult.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SceneEditListActivity.class);
        context.startActivity(intent);
    }

    /**
     * These are the first backing lists handed to the adapters. Once a response arrives,
     * setNewData gives the adapter the server's list, so these fields stop matching what is
     * displayed.
     */
    private List<HttpResponseStruct.Scene> showScenes = new ArrayList<>();
    private List<HttpResponseStruct.Scene> hideScenes = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("场景编辑");
        mTv_edit.setText("保存");
        // Scrolling is turned off on this manager, and on the second one below, through
        // setScroll(false), so neither list scrolls on its own.
        NoScrollLayoutManager linearLayoutManager = new NoScrollLayoutManager(this, true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setScroll(false);
        mRv_show_list.setLayoutManager(linearLayoutManager);
        mRv_show_list.addItemDecoration(new DefaultItemDecoration (getResources().getColor(R.color.main_bg)));

        NoScrollLayoutManager linearLayoutManager1 = new NoScrollLayoutManager(this, true);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager1.setScroll(false);
        mRv_hide_list.setLayoutManager(linearLayoutManager1);
        mRv_hide_list.addItemDecoration(new DefaultItemDecoration (getResources().getColor(R.color.main_bg)));
        // The adapters must exist before getSceneList runs, because its callback calls setNewData
        // on them.
        initAdapter();
        // Index 0 fills the hide list and index 1 fills the show list. The two requests run
        // independently and can finish in either order.
        getSceneList(0);
        getSceneList(1);
    }

    public void initAdapter(){
        sceneShowAdapter = new SceneListAdapter(showScenes);
        sceneShowAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_show_list.setAdapter(sceneShowAdapter);
        sceneHideAdapter = new SceneListAdapter(hideScenes);
        sceneHideAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_hide_list.setAdapter(sceneHideAdapter);
    }

    /**
     * Deletes a scene by id. It signs a timestamp and a random value and posts a DelScene request.
     * If the result code is "00000" and data.flag is true, it reloads both lists; otherwise it
     * toasts the server's result message.
     */
    public void delScene(int sceneId) {
        // The same millisecond timestamp and random string go into both the signature call and the
        // request header, so they are captured once, outside the callback.
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(SceneEditListActivity.this, time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.DelScene request = new HttpRequestStruct.DelScene();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, time + "", random);
                request.sceneId=sceneId;
                String json = gson.toJson(request);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.DEL_SCENE).tag(this).upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                        // A "00000" code is not enough on its own: the data's flag must also be
                        // true before the lists are refreshed.
                        if ("00000".equals(response.body().getResultCode())) {
                            if(response.body().getData().flag){
                                getSceneList(0);
                                getSceneList(1);
                            }else{
                                TsUtils.show(response.body().getResultMsg());
                            }
                        } else {
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }
    /**
     * Loads the scenes for one displayIndex and routes them to the matching adapter: 1 goes to the
     * show list and 0 goes to the hide list. Any other index is fetched but changes neither list.
     */
    public void getSceneList(int displayIndex) {
        long time = new Date().getTime();
        String random = HttpUtil.getRandom();
        HttpUtil.getSignature(SceneEditListActivity.this, time + "", random, new HttpUtil.NetListener() {
            @Override
            public void success(String sign) {
                HttpRequestStruct.SceneList request = new HttpRequestStruct.SceneList();
                request.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), sign, time + "", random);
                request.displayIndex=displayIndex;
                String json = gson.toJson(request);
                OkGo.<BaseBean<HttpResponseStruct.SceneData>>post(InterfaceUrl.SCENE_LIST).tag(this).upJson(json).execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneData>>(App.getContext()) {
                    @Override
                    public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneData>> response) {
                        if ("00000".equals(response.body().getResultCode())) {
                            List<HttpResponseStruct.Scene> scenes = response.body().getData().scenes;
                            // A null scenes list leaves both lists as they were. An empty list
                            // clears the matching adapter and hides its heading, so a section with
                            // no scenes also loses its title. For example, if displayIndex 0
                            // returns [], the hide list is emptied and mTv_hide_head becomes GONE.
                            if (scenes != null) {
                                if(scenes.size()!=0){
                                    if(displayIndex==1){
                                        sceneShowAdapter.setNewData(scenes);
                                        mTv_show_head.setVisibility(View.VISIBLE);
                                    }else if(displayIndex==0){
                                        sceneHideAdapter.setNewData(scenes);
                                        mTv_hide_head.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    if(displayIndex==1){
                                        sceneShowAdapter.setNewData(null);
                                        mTv_show_head.setVisibility(View.GONE);
                                    }else if(displayIndex==0){
                                        sceneHideAdapter.setNewData(null);
                                        mTv_hide_head.setVisibility(View.GONE);
                                    }
                                }
                                sceneHideAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any other result code only toasts the server message and keeps the
                            // current lists.
                            TsUtils.show(response.body().getResultMsg());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(0);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used for both AddSceneActivity and SceneDetailActivity launches. A
        // result code of 0 or 1 from either one reloads both lists.
        if (requestCode == 0 && (resultCode == 0 || resultCode == 1)) {
            getSceneList(0);
            getSceneList(1);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_scene_list;
    }

    /**
     * Binds one scene row: its name text, a delete icon limited by the user's role, and a row tap
     * that opens the scene's details.
     */
    class SceneListAdapter extends BaseQuickAdapter<HttpResponseStruct.Scene, BaseViewHolder> {
        public SceneListAdapter(@Nullable List<HttpResponseStruct.Scene> data) {
            super(R.layout.item_edit_scene, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Scene item) {
            helper.setText(R.id.tv_name, item.sceneName);
            ImageView img_del = helper.getView(R.id.img_del);
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userRole defaults to 0 when it is not stored. Role 0 is refused deletion
                    // with a toast; any other value shows a confirmation dialog, and only
                    // confirming calls delScene with the row's id.
                    int role = Config.getInstance().getInt("userRole", 0);
                    if(role==0){
                        TsUtils.show("普通成员暂无删除场景权限");
                    }else{
                        DialogHelper.getConfirmDialog(mContext, "确定删除该场景吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delScene(item.id);
                            }
                        }).show();
                    }
                }
            });

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SceneDetailActivity.class);
                    intent.putExtra("sceneName", item.sceneName);
                    intent.putExtra("sceneId", item.id);
                    // Uses request code 0 so that coming back from the details screen with result
                    // 0 or 1 reloads both lists.
                    startActivityForResult(intent,0);
                }
            });
        }
    }


}

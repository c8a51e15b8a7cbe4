/*
 * Shows the user's scenes in two four-column grids, one filled from the server list requested with
 * displayIndex 1 and the other from displayIndex 0, each with a header label that is visible only
 * while its grid has scenes. Every server call first gets a signature from HttpUtil.getSignature
 * for a timestamp and random string. It then posts a JSON body holding the user token, that
 * signature and the same timestamp and random string. Both lists are fetched when the screen
 * opens, after a deletion succeeds, and whenever a screen started with request code 0 returns with
 * result code 0 or 1.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.zensavex.view.MyGridLayoutManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description：场景列表
 */

public class MySceneListActivity extends BaseBackActivity {
    /**
     * One Gson instance serializes every request body built in this activity.
     */
    Gson gson = new Gson();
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
     * The show adapter backs mRv_show_list and takes displayIndex 1 results, and the hide adapter
     * backs mRv_hide_list and takes displayIndex 0 results.
     */
    private SceneListAdapter sceneShowAdapter;
    private SceneListAdapter sceneHideAdapter;
    /**
     * Empty lists given to the adapters at creation, so both grids start blank until the first
     * responses arrive.
     */
    private List<HttpResponseStruct.Scene> showScenes = new ArrayList<>();
    private List<HttpResponseStruct.Scene> hideScenes = new ArrayList<>();

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MySceneListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_scene_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("场景列表");
        // Each RecyclerView gets its own layout manager because one LayoutManager instance cannot
        // be attached to two RecyclerViews at once.
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRv_show_list.setLayoutManager(gridLayoutManager);
        MyGridLayoutManager gridLayoutManager2 = new MyGridLayoutManager(this, 4);
        gridLayoutManager2.setOrientation(GridLayoutManager.VERTICAL);
        mRv_hide_list.setLayoutManager(gridLayoutManager2);
        // Only the hidden grid gets the divider decoration, drawn in the main_bg color.
        mRv_hide_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        // Adapters exist before either request is sent, so the response handlers have adapters to
        // fill.
        initAdapter();
        getSceneList(0);
        getSceneList(1);
    }

    /**
     * Both buttons use request code 0, so returning from either screen goes through
     * onActivityResult, which reloads both lists.
     */
    @OnClick({R.id.lin_add, R.id.lin_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_add:
                startActivityForResult(new Intent(this, AddSceneActivity.class), 0);
                break;
            case R.id.lin_edit:
                startActivityForResult(new Intent(this, SceneEditListActivity.class), 0);
                break;
        }
    }

    public void initAdapter() {
        sceneShowAdapter = new SceneListAdapter(showScenes);
        sceneShowAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_show_list.setAdapter(sceneShowAdapter);
        sceneHideAdapter = new SceneListAdapter(hideScenes);
        sceneHideAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_hide_list.setAdapter(sceneHideAdapter);
    }

    /**
     * 获得场景列表
     *
     * @param displayIndex 显示位索引值
     */
    public void getSceneList(final int displayIndex) {
        // The millisecond timestamp and random string are captured once and reused for signing and
        // inside the request, so the two carry identical values.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.SceneList sceneList = new HttpRequestStruct.SceneList();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);
                sceneList.msgReq = msgReq;
                sceneList.displayIndex = displayIndex;
                String json = gson.toJson(sceneList);
                // Inside this anonymous listener, this refers to the NetListener object, so that
                // object, not the activity, becomes the request tag.
                OkGo.<BaseBean<HttpResponseStruct.SceneData>>post(InterfaceUrl.SCENE_LIST).tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneData>> response) {
                                // Only result code "00000" updates the grids; any other code shows
                                // the server's message as a toast and leaves both grids as they
                                // were.
                                if ("00000".equals(response.body().getResultCode())) {
                                    List<HttpResponseStruct.Scene> scenes = response.body().getData().scenes;
                                    // A missing scenes list returns early and keeps whatever the
                                    // grid and header showed before, unlike an empty list, which
                                    // clears them below.
                                    if (scenes == null) return;
                                    if (scenes.size() != 0) {
                                        //场景构建
                                        if (displayIndex == 1) {
                                            sceneShowAdapter.setNewData(scenes);
                                            mTv_show_head.setVisibility(View.VISIBLE);
                                        } else if (displayIndex == 0) {
                                            sceneHideAdapter.setNewData(scenes);
                                            mTv_hide_head.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // An empty reply clears the matching grid through
                                        // setNewData(null) and hides its header, so removing the
                                        // last scene leaves no stale tiles or label.
                                        if (displayIndex == 1) {
                                            sceneShowAdapter.setNewData(null);
                                            mTv_show_head.setVisibility(View.GONE);
                                        } else if (displayIndex == 0) {
                                            sceneHideAdapter.setNewData(null);
                                            mTv_hide_head.setVisibility(View.GONE);
                                        }
                                    }
                                    sceneHideAdapter.notifyDataSetChanged();
                                } else
                                    TsUtils.show(response.body().getResultMsg());
                            }
                        });
            }
        });
    }

    /**
     * 删除场景
     *
     * @param sceneId 场景ID
     */
    public void delScene(final int sceneId) {
        // Same signing sequence as getSceneList, with the scene id added to the body.
        final long date = new Date().getTime();
        final String number = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", number, new HttpUtil.NetListener() {
            @Override
            public void success(String signature) {
                HttpRequestStruct.DelScene delScene = new HttpRequestStruct.DelScene();
                HttpRequestStruct.MsgReqWithToken msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), signature, date + "", number);
                delScene.msgReq = msgReq;
                delScene.sceneId = sceneId;
                String json = gson.toJson(delScene);
                OkGo.<BaseBean<HttpResponseStruct.DelSceneData>>post(InterfaceUrl.DEL_SCENE).tag(this)
                        .upJson(json)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.DelSceneData>>(App.getContext()) {

                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.DelSceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    boolean flag = response.body().getData().flag;
                                    // A true flag reloads both lists so the deleted scene
                                    // disappears from whichever grid held it. A false flag or a
                                    // non-"00000" code only shows the server message.
                                    if (flag) {
                                        getSceneList(0);
                                        getSceneList(1);
                                    } else
                                        TsUtils.show(response.body().getResultMsg());
                                } else {
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used by the add, edit and detail launches, so returns from any of them
        // land here.
        if (requestCode == 0) {
            // Result code 0 equals Activity.RESULT_CANCELED, so leaving those screens with back
            // also triggers the reload.
            if (resultCode == 0 || resultCode == 1) {
                getSceneList(0);
                getSceneList(1);
            }
        }
    }


    /**
     * Adapter used by both grids: each item inflates item_scene with a scene name and icon. As an
     * inner class, it launches detail screens through the enclosing activity.
     */
    class SceneListAdapter extends BaseQuickAdapter<HttpResponseStruct.Scene, BaseViewHolder> {

        public SceneListAdapter(@Nullable List<HttpResponseStruct.Scene> data) {
            super(R.layout.item_scene, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HttpResponseStruct.Scene item) {
            helper.setText(R.id.tv_name, item.sceneName);
            ImageView imageView = helper.getView(R.id.img_icon);
            // SceneIconUtils maps the scene's sceneIcon value to a drawable resource id.
            imageView.setImageResource(SceneIconUtils.getSceneIcon(item.sceneIcon));
            // The listener is set on every bind and captures that bind's item, so a recycled row
            // opens the scene it currently shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SceneDetailActivity.class);
                    intent.putExtra("sceneName", item.sceneName);
                    intent.putExtra("sceneId", item.id);
                    // Runs on the enclosing activity with request code 0, so returning from the
                    // detail screen reloads both lists through onActivityResult.
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

}

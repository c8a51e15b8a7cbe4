/*
 * Lists the user's scenes, fetched with the same signed-request pattern used elsewhere, and lets
 * at most one be marked at a time. The loaded list is shared between the activity and the adapter.
 * The selection lives only in each scene's isSelect flag, and the confirm button just closes the
 * screen.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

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
import com.zensavex.util.GlideLoaderUtil;
import com.zensavex.util.SceneIconUtils;
import com.zensavex.util.TsUtils;
import com.zensavex.view.NoScrollLayoutManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 *@Description: 门锁联动设置
 */
public class LockLinkSetActivity extends BaseBackActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;

    private SceneListAdapter sceneListAdapter;
    /**
     * getSceneList replaces this with the server's list and hands the same list to the adapter, so
     * selectItem's indices line up with adapter positions.
     */
    private List<HttpResponseStruct.Scene> scenes = new ArrayList<>();
    Gson gson = new Gson();

    /**
     * 启动入口
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LockLinkSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lock_link_set;
    }


    @Override
    protected void initView() {
        super.initView();
        setTopTitle("联动场景");
        // Sets up a vertical list whose dividers take the main background color.
        NoScrollLayoutManager linearLayoutManager = new NoScrollLayoutManager(this, true);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRv_list.setLayoutManager(linearLayoutManager);
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.main_bg)));
        // The adapter must exist before getSceneList's callback calls setNewData on it.
        initAdapter();

        getSceneList();
    }


    public void initAdapter() {
        sceneListAdapter = new SceneListAdapter(scenes);
        sceneListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(sceneListAdapter);
    }


    @OnClick({R.id.lin_ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_ensure:
                finish();
                break;
        }

    }


    /**
     * 查询场景列表
     */
    public void getSceneList() {
        long date = new Date().getTime();
        String sRandom = HttpUtil.getRandom();
        HttpUtil.getSignature(this, date + "", sRandom, new HttpUtil.NetListener() {
            @Override
            public void success(String s) {
                HttpRequestStruct.SceneList sceneList = new HttpRequestStruct.SceneList();
                sceneList.msgReq = new HttpRequestStruct.MsgReqWithToken("android", AccountHelper.getUser().getToken(), s, date + "", sRandom);
                sceneList.displayIndex = -1;
                String data = gson.toJson(sceneList);
                OkGo.<BaseBean<HttpResponseStruct.SceneData>>post(InterfaceUrl.SCENE_LIST)
                        .tag(this)
                        .upJson(data)
                        .execute(new JsonCallBack<BaseBean<HttpResponseStruct.SceneData>>(App.getContext()) {
                            @Override
                            public void onSuccess(Response<BaseBean<HttpResponseStruct.SceneData>> response) {
                                if ("00000".equals(response.body().getResultCode())) {
                                    // A null list from the server leaves the adapter's previous
                                    // rows in place, while an empty one clears them.
                                    scenes = response.body().getData().scenes;
                                    if (scenes != null) {
                                        if (scenes.size() != 0) {
                                            sceneListAdapter.setNewData(scenes);
                                        } else {
                                            sceneListAdapter.setNewData(null);
                                        }
                                        sceneListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Any result code other than "00000" shows the server's
                                    // message as a toast and keeps the current rows.
                                    TsUtils.show(response.body().getResultMsg());
                                }
                            }
                        });
            }
        });
    }


    class SceneListAdapter extends BaseQuickAdapter<HttpResponseStruct.Scene, BaseViewHolder> {
        public SceneListAdapter(@Nullable List<HttpResponseStruct.Scene> data) {
            super(R.layout.item_link_scene, data);
        }

        /**
         * 选择
         */
        public void selectItem(int position) {
            for (int i = 0; i < scenes.size(); i++) {
                scenes.get(i).isSelect = false;
            }
            scenes.get(position).isSelect = true;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(final BaseViewHolder helper, final HttpResponseStruct.Scene item) {
            helper.setText(R.id.tv_name, item.sceneName);
            ImageView imageView = helper.getView(R.id.img_scene);
            GlideLoaderUtil.displaylocal(mContext, imageView, SceneIconUtils.getSceneIcon(item.sceneIcon));
            final CheckBox checkBox = helper.getView(R.id.check);
            // The check box itself ignores taps, so only the row listener changes the selection
            // and the box just mirrors isSelect.
            checkBox.setClickable(false);
            if (item.isSelect) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already selected unchecks the box briefly, but
                    // selectItem sets its flag back to true and the refresh checks it again. A
                    // selection therefore cannot be cleared by tapping.
                    if (item.isSelect) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                    selectItem(helper.getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Shows twenty bundled scene icons in a four-column grid and returns the tapped one to the caller.
 * initView adds the drawable ids to images, and the adapter renders each one as an image. A tap
 * sets result code 0 with the drawable id and its 1-based position, then closes the screen.
 */
package com.zensavex.mvp.fragment.index.acitiviy;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.zensavex.view.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SceneIconListActivity extends BaseBackActivity {

    @BindView(R.id.rv_list)
    RecyclerView mRv_list;

    private SceneIconAdapter sceneIconAdapter;
    /**
     * initView fills this with icon_scene_1 through icon_scene_20 in order, so position p holds
     * icon number p+1.
     */
    private List<Integer> images = new ArrayList<>();
    /**
     * This starts the screen with plain startActivity, so the result set on tap reaches only a
     * caller that used startActivityForResult instead.
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context, SceneIconListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initView() {
        super.initView();

        images.add(R.drawable.icon_scene_1);
        images.add(R.drawable.icon_scene_2);
        images.add(R.drawable.icon_scene_3);
        images.add(R.drawable.icon_scene_4);
        images.add(R.drawable.icon_scene_5);
        images.add(R.drawable.icon_scene_6);
        images.add(R.drawable.icon_scene_7);
        images.add(R.drawable.icon_scene_8);
        images.add(R.drawable.icon_scene_9);
        images.add(R.drawable.icon_scene_10);
        images.add(R.drawable.icon_scene_11);
        images.add(R.drawable.icon_scene_12);
        images.add(R.drawable.icon_scene_13);
        images.add(R.drawable.icon_scene_14);
        images.add(R.drawable.icon_scene_15);
        images.add(R.drawable.icon_scene_16);
        images.add(R.drawable.icon_scene_17);
        images.add(R.drawable.icon_scene_18);
        images.add(R.drawable.icon_scene_19);
        images.add(R.drawable.icon_scene_20);

        setTopTitle("场景图标");
        // Four columns lay the twenty icons out in five rows.
        MyGridLayoutManager grid = new MyGridLayoutManager(this, 4);
        grid.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(grid);
        initAdapter();
    }

    public void initAdapter() {
        sceneIconAdapter = new SceneIconAdapter(images);
        sceneIconAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(sceneIconAdapter);
    }


    class SceneIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

        public SceneIconAdapter(@Nullable List<Integer> data) {
            super(R.layout.item_scene_icon, data);
        }

        /**
         * Each item is a drawable resource id, which is passed straight to setImageResource.
         */
        @Override
        protected void convert(final BaseViewHolder helper, final Integer item) {
            ImageView img_icon = helper.getView(R.id.img_icon);
            img_icon.setImageResource(item);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.putExtra("icon",item);
                    // The index extra is the adapter position plus one. For example, the first
                    // icon sends index 1 and the twentieth sends 20, matching the number in its
                    // drawable name.
                    intent.putExtra("index",helper.getAdapterPosition()+1);
                    // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller
                    // receives this selection under that code, not RESULT_OK.
                    setResult(0,intent);
                    finish();
                }
            });
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_scene_icon_list;
    }

}

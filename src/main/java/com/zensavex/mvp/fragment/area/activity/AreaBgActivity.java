/*
 * Offers eight region backgrounds as a vertical list. A tap returns the row's 1-based position as
 * the "areaBgIndex" extra with result code 0, then closes the screen. The list holds drawable ids
 * in order, so position n shows icon_region_bg_0(n+1). AddAreaActivity turns the returned number
 * back into an image through SceneIconUtils.getRegionBg.
 */
package com.zensavex.mvp.fragment.area.activity;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.R;
import com.zensavex.base.BaseBackActivity;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AreaBgActivity extends BaseBackActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRv_list;
    private AreaBgAdapter areaBgAdapter;
    private List<Integer> list = new ArrayList<>();

    /**
     * Started this way no result is delivered, so AddAreaActivity uses startActivityForResult
     * instead.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AreaBgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_area_bg;
    }

    @Override
    protected void initView() {
        super.initView();
        setTopTitle("背景设置");
        // Order matters, because the returned index is position plus one; reordering would change
        // which background every stored index shows.
        list.add(R.drawable.icon_region_bg_01);
        list.add(R.drawable.icon_region_bg_02);
        list.add(R.drawable.icon_region_bg_03);
        list.add(R.drawable.icon_region_bg_04);
        list.add(R.drawable.icon_region_bg_05);
        list.add(R.drawable.icon_region_bg_06);
        list.add(R.drawable.icon_region_bg_07);
        list.add(R.drawable.icon_region_bg_08);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv_list.setLayoutManager(manager);
        // The 15 dp spacing is converted to pixels, so it scales with screen density.
        mRv_list.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.white), -1, ConvertUtils.dp2px(15)));
        initAdapter();
    }

    public void initAdapter() {
        areaBgAdapter = new AreaBgAdapter(list);
        areaBgAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRv_list.setAdapter(areaBgAdapter);
    }

    class AreaBgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder>{

        public AreaBgAdapter(@Nullable List<Integer> data) {
            super(R.layout.item_area_bg, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Integer item) {
            ImageView img = helper.getView(R.id.img_bg);
            img.setImageResource(item);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // background index is 1-based
                    Intent intent = new Intent();
                    // The position is read at tap time, not bind time; tapping the third row
                    // returns 3.
                    intent.putExtra("areaBgIndex", helper.getAdapterPosition() + 1);
                    setResult(0, intent);
                    finish();
                }
            });
        }
    }
}

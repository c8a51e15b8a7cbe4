/*
 * A bottom popup for picking one of twenty numbered scene icons. The constructor builds the icon
 * URLs and starts the choice at the default icon. onCreate shows the default in the preview and
 * fills a five-column grid. Tapping a cell loads its URL into the preview and records it, and the
 * finish button passes the recorded URL to the listener and closes the popup.
 */
package com.zensavex.view;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.zensavex.R;
import com.zensavex.base.BaseAdapter;
import com.zensavex.base.util.listener.OnBaseAdapterListener;

import java.util.ArrayList;
import java.util.List;

public class SelectSceneIconPop extends BottomPopupView {

    private Context mContext;
    private String defaultIcon;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    private List<String> icons = new ArrayList<>();

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    TextView tv_finish;

    private BaseAdapter<String> adapter;
    private SelectIconListener listener;

    String selectIcon;

    /**
     * 构造函数
     *
     * @param context           上下文
     */
    public SelectSceneIconPop(Context context, String defaultIcon, SelectIconListener selectIconListener) {
        super(context);
        mContext = context;
        this.defaultIcon = defaultIcon;
        listener = selectIconListener;
        // Appends 1 to 20 and .png to the prefix, so i = 0 gives the prefix followed by 1.png.
        for (int i = 0; i < 20; i++) {
            icons.add(com.zensavex.Api.SCENE_DEFAULT_ICON_PRE + (i + 1) + ".png");
        }
        // The pending choice starts as defaultIcon. Finishing without a tap
        // reports the icon that the preview shows.
        selectIcon = defaultIcon;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_select_icon;//设置自定义的布局
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up here by id, so these fields are set even without the generated
        // binder.
        imgIcon = findViewById(R.id.img_icon);
        rvList = findViewById(R.id.rv_list);
        tv_finish = findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(v -> {
            // The listener is called without a null check, so the constructor must be given one.
            listener.onSelectIcon(selectIcon);
            dismiss();
        });
        Glide.with(getContext()).load(defaultIcon).into(imgIcon);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 5);
        // The spacing decoration gets the same column count, 5, as the grid.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ConvertUtils.dp2px(40f), 5);
        rvList.addItemDecoration(spaceItemDecoration);
        adapter = new BaseAdapter.Builder<String>(rvList,
                (Activity) mContext,
                R.layout.adapter_icon)
                .setLayoutManager(layoutManager)
                .build(new OnBaseAdapterListener<String>() {
                    @Override
                    public void convert(BaseViewHolder holder, final String s) {
                        ImageView imgIcon = holder.getView(R.id.img_icon);
                        Glide.with(getContext()).load(s).into(imgIcon);
                        // Each bind sets a new click handler, so a recycled cell reports the URL
                        // it now shows.
                        holder.itemView.setOnClickListener(v -> {
                            // Targets the popup's preview field, not the local imgIcon that
                            // shadows it here.
                            Glide.with(mContext).load(s).into(SelectSceneIconPop.this.imgIcon);
                            selectIcon = s;
                        });
                    }

                });
        adapter.setNewInstance(icons);

    }

    public interface SelectIconListener {
        void onSelectIcon(String url);
    }
}

/*
 * A RecyclerView adapter over the picked LocalMedia list. It adds an extra trailing "add" cell
 * while fewer than selectMax items are picked. Each cell is a 76dp square ImageView built in code,
 * with 4dp margins. onBindViewHolder decides a cell's role by its position: index list.size() is
 * the add cell, and every earlier index loads its media path with Glide. setList only swaps the
 * reference, so the grid changes only after the caller notifies the adapter.
 */
package com.zensavex.mvp.fragment.me.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked images, followed by an "add" cell while fewer than selectMax are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, android.view.View v);
    }

    private final Context mContext;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    /**
     * Starts empty, which shows a single add cell.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.mContext = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 3 picked there are 4 cells (0–2 images, 3 add); with 9 picked there
        // are 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Once the list is full, no position reaches list.size(), so TYPE_ADD never comes up.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        int size = ConvertUtils.dp2px(76);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            // Both view types share one holder class, so the scale type is set on each bind;
            // CENTER keeps the add icon at its own size.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(android.R.drawable.ic_input_add);
            imageView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(list.get(position).getPath()).into(imageView);
            imageView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // The position is read at click time, so it stays correct after items shift;
                    // it is -1 if the item is no longer in the adapter.
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}

/*
 * Keeps the items of a RecyclerView in one list and pairs each change to that list with the
 * matching RecyclerView notification. Subclasses supply the view holders and the binding.
 */
package com.zensavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;

    protected List<T> mDatas;

    public BaseRecycleViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
    }

    public void addData(int position, T data) {
        mDatas.add(position, data);
        notifyItemInserted(position);
    }

    public void setData(int position, T data) {
        mDatas.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * Clears the list and sends a full change notice first. The range insert that addDatas then
     * reports therefore starts at position 0: for 5 items that is notifyItemRangeInserted(0, 5).
     */
    public void setDatas(List<T> datas) {
        mDatas.clear();
        notifyDataSetChanged();
        addDatas(datas);
    }

    public void addDatas(List<T> datas) {
        // Reads the old size before appending, because that size is the position of the first new
        // item.
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}

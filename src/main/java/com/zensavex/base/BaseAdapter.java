/*
 * Generic RecyclerView adapter that hands the binding of each row to an OnBaseAdapterListener,
 * plus a Builder that wires it up. The Builder collects the layout manager and the empty-view
 * options. build then creates the adapter, attaches it and a layout manager to the RecyclerView,
 * and adds an EmptyView unless setNoEnpty was called.
 */
package com.zensavex.base;

import android.app.Activity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.base.util.CoolViewConfig;
import com.zensavex.base.util.listener.OnBaseAdapterListener;
import com.zensavex.weight.EmptyView;

/**
 * 通用列表适配器: 每一项交给 OnBaseAdapterListener 绑定, 由 Builder 创建并设置到 RecyclerView
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Does the binding for every row. It is passed in at construction and cannot be replaced
     * afterwards.
     */
    private OnBaseAdapterListener<T> listener;

    public BaseAdapter(@LayoutRes int layoutResId, OnBaseAdapterListener<T> listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, T item) {
        listener.convert(helper, item);
    }

    public static class Builder<T> {
        private RecyclerView recyclerView;
        private Activity activity;
        private int layoutResId;
        private RecyclerView.LayoutManager layoutManager;
        //是否显示空布局
        private boolean isEmpty = true;
        /**
         * Default empty-view text, replaced by setTitle or setTitleOrDrawableId.
         */
        private String title = "暂无数据";
        /**
         * Zero means the list has no image of its own, and emptyView then uses the app-wide image
         * from CoolViewConfig.
         */
        private int drawableId;
        /**
         * Null means the empty view is built without a button.
         */
        private String buttonText;
        private View.OnClickListener buttonListener;

        public Builder(RecyclerView recyclerView, Activity activity, @LayoutRes int layoutResId) {
            this.recyclerView = recyclerView;
            this.activity = activity;
            this.layoutResId = layoutResId;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /**
         * 不显示空布局
         */
        public Builder<T> setNoEnpty() {
            isEmpty = false;
            return this;
        }

        public Builder<T> setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder<T> setTitleOrDrawableId(String title, @DrawableRes int drawableId) {
            this.title = title;
            this.drawableId = drawableId;
            return this;
        }

        public Builder<T> setButton(String buttonText, View.OnClickListener listener) {
            this.buttonText = buttonText;
            this.buttonListener = listener;
            return this;
        }

        public BaseAdapter<T> build(OnBaseAdapterListener<T> listener) {
            BaseAdapter<T> adapter = new BaseAdapter<>(layoutResId, listener);
            // Falls back to a vertical LinearLayoutManager when setLayoutManager was not called.
            recyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
            // The empty view is attached after setAdapter, and the base adapter shows it while the
            // data list is empty.
            if (isEmpty) {
                adapter.setEmptyView(emptyView());
            }
            return adapter;
        }

        private View emptyView() {
            // For example, setTitleOrDrawableId with a drawable id uses that id; with the default
            // 0, it uses the image registered in CoolViewConfig, which App.onCreate sets.
            int image = drawableId != 0 ? drawableId : CoolViewConfig.getInstance().getAdapterImg404();
            if (buttonText == null) {
                return new EmptyView(activity, image, title);
            }
            // A click on the button is forwarded to buttonListener with the RecyclerView, not the
            // button, as the clicked view.
            return new EmptyView(activity, () -> buttonListener.onClick(recyclerView), image, buttonText, title);
        }
    }
}

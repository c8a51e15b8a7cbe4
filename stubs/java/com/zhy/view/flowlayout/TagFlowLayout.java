// Stand-in for the flowlayout library (com.zhy.view.flowlayout), which is not served: a FlowLayout of tags
// from a TagAdapter; a tap selects a tag (or unselects a selected one).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(v -> {
                tagView.setSelected(!tagView.isSelected());
                if (tagView.isSelected()) {
                    mTagAdapter.onSelected(position, tagView);
                } else {
                    mTagAdapter.unSelected(position, tagView);
                }
            });
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }
}

// Stand-in for hongyang's FlowLayout: a FlowLayout of adapter-made tags where a tap toggles a tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the library's TagFlowLayout, which reads an XML attribute that can cap how many tags are
 * selected, this stub ignores attrs, so taps can select any number of tags.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private final Set<Integer> mSelected = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.attach(this);
        showTags();
    }

    /** Positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    /** Rebuilds the tag views; the adapter's preset positions start selected. */
    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        mSelected.clear();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            MarginLayoutParams lp = tag.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) tag.getLayoutParams() : null;
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
            }
            addView(tag, lp);
            if (mAdapter.getPreCheckedList().contains(i)) {
                mSelected.add(i);
                mAdapter.onSelected(i, tag);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, tag);
                }
            });
        }
    }

    private void toggle(int position, View tag) {
        if (mSelected.remove(position)) {
            mAdapter.unSelected(position, tag);
        } else {
            mSelected.add(position);
            mAdapter.onSelected(position, tag);
        }
    }
}

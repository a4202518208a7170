// Stand-in for hongyang's FlowLayout: makes the tag views of a TagFlowLayout and styles their selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mData;
    private final Set<Integer> mPreChecked = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    /** The view of the tag at position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being selected. */
    public void unSelected(int position, View view) {
    }

    /** Selects these positions; shown at once when the adapter is already set on a layout. */
    public void setSelectedList(int... positions) {
        mPreChecked.clear();
        for (int position : positions) {
            mPreChecked.add(position);
        }
        if (mLayout != null) {
            mLayout.showTags();
        }
    }

    int getCount() {
        return mData == null ? 0 : mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    Set<Integer> getPreCheckedList() {
        return mPreChecked;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}

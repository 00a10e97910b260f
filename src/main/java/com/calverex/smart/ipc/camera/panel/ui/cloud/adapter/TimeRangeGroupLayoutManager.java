package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calverex.smart.camera.base.adapter.group.adapter.GroupedRecyclerViewAdapter;

/**
 * A grid of a grouped list: each group's header takes a whole row, its children one cell each.
 */
public class TimeRangeGroupLayoutManager extends GridLayoutManager {

    public TimeRangeGroupLayoutManager(Context context, int spanCount, GroupedRecyclerViewAdapter adapter) {
        super(context, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isHeader(position) ? spanCount : 1;
            }
        });
    }
}

package com.calverex.smart.camera.base.adapter.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.adapter.group.holder.BaseViewHolder;

/**
 * A list of groups, each shown as a header followed by its children. Subclasses give the counts,
 * create the header and child views and bind them.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 2;

    protected final Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract View onCreateHeaderView(ViewGroup parent);

    public abstract View onCreateChildView(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + getChildrenCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getChildPositionForPosition(getGroupPositionForPosition(position), position) < 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    /** The group the list position lies in, or -1. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            int end = start + 1 + getChildrenCount(group);
            if (position < end) {
                return group;
            }
            start = end;
        }
        return -1;
    }

    /** The child's index in its group, or -1 for the group's header. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        return position - getPositionForGroupHeader(groupPosition) - 1;
    }

    public int getPositionForGroupHeader(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += 1 + getChildrenCount(group);
        }
        return position;
    }

    public int getPositionForChild(int groupPosition, int childPosition) {
        return getPositionForGroupHeader(groupPosition) + 1 + childPosition;
    }

    public boolean isHeader(int position) {
        return getItemViewType(position) == TYPE_HEADER;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(viewType == TYPE_HEADER ? onCreateHeaderView(parent) : onCreateChildView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        int child = getChildPositionForPosition(group, position);
        if (child < 0) {
            onBindHeaderViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, child);
        }
    }
}

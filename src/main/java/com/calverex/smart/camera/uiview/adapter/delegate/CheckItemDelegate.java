package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.List;

/**
 * Row for CheckItem: one choice of a list, marked when it is the current value. A tap on an
 * unmarked row reports it as checked.
 */
public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public CheckItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_check, parent, false), mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((CheckItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckItem curItem;
        TextView mTvTitle;
        ImageView mIvCheck;

        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mTvTitle = view.findViewById(R.id.menu_list_title);
            mIvCheck = view.findViewById(R.id.menu_list_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curItem != null && !curItem.isChecked() && listener != null) {
                        listener.onChecked(curItem.getId(), true);
                    }
                }
            });
        }

        public void update(CheckItem item) {
            curItem = item;
            ClickStatusItemDelegate.showDividers(itemView, item.getLocate());
            mTvTitle.setText(item.getTitle());
            mIvCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
            mIvCheck.setSelected(item.isChecked());
        }
    }
}

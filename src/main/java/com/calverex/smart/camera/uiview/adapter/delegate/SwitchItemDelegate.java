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
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.List;

/**
 * Row for SwitchItem: a title and a switch. A flip by the user reports the new state with the id.
 */
public class SwitchItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public SwitchItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SwitchItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_switch, parent, false), mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((SwitchItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SwitchItem curItem;
        TextView mTvTitle;
        CompoundButton mSwitch;

        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mTvTitle = view.findViewById(R.id.menu_list_title);
            mSwitch = view.findViewById(R.id.menu_list_switch);
            mSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curItem != null && listener != null) {
                        listener.onSwitched(curItem.getId(), mSwitch.isChecked());
                    }
                }
            });
        }

        public void update(SwitchItem item) {
            curItem = item;
            ClickStatusItemDelegate.showDividers(itemView, item.getLocate());
            mTvTitle.setText(item.getTitle());
            mSwitch.setChecked(item.isOpen());
        }
    }
}

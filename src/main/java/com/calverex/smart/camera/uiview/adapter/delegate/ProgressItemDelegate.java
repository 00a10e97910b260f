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
import com.calverex.smart.camera.uiview.adapter.item.ProgressItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.List;

/**
 * Row for ProgressItem: a bar of how full something is, with its line of text.
 */
public class ProgressItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public ProgressItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ProgressItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_updating, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ProgressItem item = (ProgressItem) items.get(position);
        View view = viewHolder.itemView;
        ClickStatusItemDelegate.showDividers(view, NormaItem.LOCATE.SINGLE);
        ((TextView) view.findViewById(R.id.menu_list_title)).setText(item.getDescribe());
        ((ProgressBar) view.findViewById(R.id.menu_list_progress)).setProgress(item.getProgress());
        ((TextView) view.findViewById(R.id.menu_list_sub_title)).setText(item.getProgress() + "%");
    }
}

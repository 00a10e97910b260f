package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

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
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.UpdatingItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;

import java.util.List;

/**
 * Row for UpdatingItem: a title with the progress of a running operation, in percent.
 */
public class UpdatingDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public UpdatingDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof UpdatingItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_updating, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        UpdatingItem item = (UpdatingItem) items.get(position);
        View view = viewHolder.itemView;
        ClickStatusItemDelegate.showDividers(view, item.getLocate());
        ((TextView) view.findViewById(R.id.menu_list_title)).setText(item.getTitle());
        ((ProgressBar) view.findViewById(R.id.menu_list_progress)).setProgress(item.getProgress());
        ((TextView) view.findViewById(R.id.menu_list_sub_title)).setText(item.getProgress() + "%");
    }
}

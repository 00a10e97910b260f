package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.List;

/**
 * Row for SpaceItem: an empty gap.
 */
public class SpaceItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SpaceItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_space, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
    }
}

package com.calverex.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.camera.uiview.adapter.OnItemOperateListener;
import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Row for ButtonItem: a plain text button whose tap reports the item's id.
 */
public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The layout root must be a TextView, or this cast throws.
        TextView button = (TextView) mInflater.inflate(R.layout.camera_recycle_item_button, parent, false);
        return new ViewHolder(button, mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.update((ButtonItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        ButtonItem curItem;
        TextView tvButton;

        public ViewHolder(TextView button, OnItemOperateListener listener) {
            super(button);
            mListener = listener;
            tvButton = button;
            // curItem is read when the tap happens, so rebinding a recycled holder needs no new
            // listener.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        /**
         * Only the text is rebound. This row has no per-item colour, unlike the update button.
         */
        public void update(ButtonItem item) {
            curItem = item;
            tvButton.setText(item.getBtText());
        }
    }
}

/*
 * Renders ButtonUpdateItem entries as a single clickable text row in the settings list. The
 * delegate claims positions holding that item type and inflates camera_recycle_item_btn_update as
 * a TextView. It binds the item into a ViewHolder that remembers it, and a click reports that
 * item's id to the shared OnItemOperateListener. The item's colour choice picks black or a fixed
 * blue text colour.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonUpdateItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class BottonUpdateDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    /**
     * Components of the blue text colour: Color.rgb(104, 140, 204) packs to 0xFF688CCC, with the
     * red, green and blue channels taken from these three constants.
     */
    private static final int BULE_BLUE_VALUE = 204;
    private static final int BLUE_GREEN_VALUE = 140;
    private static final int BLUE_RED_VALUE = 104;

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public BottonUpdateDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonUpdateItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // The inflated view is cast directly, so the layout's root must be a TextView;
        // attachToRoot is false so RecyclerView can add the view itself.
        TextView button = (TextView) mInflater.inflate(R.layout.camera_recycle_item_btn_update, viewGroup, false);
        return new ViewHolder(button, mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.update((ButtonUpdateItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemOperateListener mListener;
        /**
         * Set on every bind, so the click listener, created once per holder, reports the item
         * currently shown after the holder is recycled.
         */
        ButtonUpdateItem curItem;
        TextView tvButton;

        public ViewHolder(TextView button, OnItemOperateListener listener) {
            super(button);
            mListener = listener;
            tvButton = button;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(ButtonUpdateItem item) {
            curItem = item;
            // Only BLACK and BLUE change the colour. Any other value keeps whatever text colour
            // the recycled view already had.
            switch (item.getColor()) {
                case BLACK:
                    tvButton.setTextColor(Color.BLACK);
                    break;
                case BLUE:
                    tvButton.setTextColor(Color.rgb(BLUE_RED_VALUE, BLUE_GREEN_VALUE, BULE_BLUE_VALUE));
                    break;
            }
            tvButton.setText(item.getBtText());
        }
    }
}

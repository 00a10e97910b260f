/*
 * Renders ButtonMessageItem entries as a settings row with a title, a subtitle, a status view and
 * three divider lines. Binding stores the item in the ViewHolder. It then sets the dividers from
 * the item's position in its group, the subtitle arrow from its clickability, and the status view
 * from its check status. Two listeners, attached once per holder, read the stored item at tap
 * time. A tap on the row reports onClick when the item is clickable, and a tap on the status view
 * reports onChecked with true only while the item is OFF; both go to the adapter's
 * OnItemOperateListener.
 */
package com.calverex.smart.ipc.old.panelmore.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.old.panelmore.adapter.OnItemOperateListener;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class ButtonMessageDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ButtonMessageDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonMessageItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View button = mInflater.inflate(R.layout.camera_recycle_item_message_clickable, parent, false);
        return new ViewHolder(button, mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.update((ButtonMessageItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ButtonMessageItem mbtnMessageitem;
        private OnItemOperateListener mOnItemOperateListener;
        View dividerStart;
        View dividerMid;
        View dividerEnd;
        TextView mTvTitle;
        TextView mTvSubTitle;
        /**
         * Bound to menu_tv_status and used as the check indicator, whose visibility and selection
         * follow the item's check status.
         */
        TextView mIvCheck;


        public ViewHolder(View button, OnItemOperateListener listener) {
            super(button);
            mOnItemOperateListener = listener;
            dividerStart = (View) button.findViewById(R.id.menu_list_divider_start);
            dividerMid = (View) button.findViewById(R.id.menu_list_divider_mid);
            dividerEnd = (View) button.findViewById(R.id.menu_list_divider_end);
            mIvCheck = (TextView) button.findViewById(R.id.menu_tv_status);
            mTvTitle = (TextView)button.findViewById(R.id.menu_list_title);
            mTvSubTitle = (TextView)button.findViewById(R.id.menu_list_sub_title);

            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an item in the OFF state can be turned on from here, and the report
                    // always carries true; this view never reports turning an item off.
                    if (mbtnMessageitem != null && mOnItemOperateListener != null
                            && mbtnMessageitem.getCheckStatus() == ButtonMessageItem.CHECK_STATUS.OFF) {
                        mOnItemOperateListener.onChecked(mbtnMessageitem.getId(), true);
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps are ignored for non-clickable items. This matches the arrow, which
                    // is shown only for clickable items.
                    if (mbtnMessageitem != null && mbtnMessageitem.isClickable()
                            && mOnItemOperateListener != null) {
                        mOnItemOperateListener.onClick(mbtnMessageitem.getId());
                    }
                }
            });
        }

        public void update(ButtonMessageItem item) {
            mbtnMessageitem = item;

            // All dividers are hidden first, because a recycled holder may still show those of its
            // previous item; the switch then turns back on the ones for this position. For
            // example, an END item shows the middle and end dividers, while a START item shows
            // only the start divider.
            dividerStart.setVisibility(View.GONE);
            dividerMid.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            switch (item.getLocate()){
                case START:
                    dividerStart.setVisibility(View.VISIBLE);
                    break;
                case MIDDLE:
                    dividerMid.setVisibility(View.VISIBLE);
                    break;
                case END:
                    dividerMid.setVisibility(View.VISIBLE);
                    dividerEnd.setVisibility(View.VISIBLE);
                    break;
            }

            // The trailing arrow needs both clickable and showArrow. Otherwise the drawables are
            // cleared, so a recycled row does not keep an old arrow.
            if(item.isClickable() && item.isShowArrow()){
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,AppUtils.getContext().getResources().getDrawable(R.drawable.arrow_more),null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // NONE removes the status view from the layout, OFF hides it but keeps its space, and
            // ON shows it selected.
            switch (item.getCheckStatus()){
                case NONE:
                    mIvCheck.setVisibility(View.GONE);
                    break;
                case ON:
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    mIvCheck.setVisibility(View.INVISIBLE);
                    break;
            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
        }
    }
}

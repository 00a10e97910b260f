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
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;

import java.util.List;

/**
 * Row for CheckClickItem: a title, a describing subtitle with an arrow when the row opens
 * something, an optional check mark and position-dependent dividers. A tap reports the id.
 */
public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener mOnItemOperateListener;

    public ClickStatusItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    /**
     * START draws the top divider, MIDDLE the inset one, END the inset and the bottom one; SINGLE
     * draws none.
     */
    static void showDividers(View itemView, NormaItem.LOCATE locate) {
        View dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
        View dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
        View dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);
        dividerStart.setVisibility(View.GONE);
        dividerMid.setVisibility(View.GONE);
        dividerEnd.setVisibility(View.GONE);
        switch (locate) {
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
            default:
                break;
        }
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof CheckClickItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_check_click, parent, false), mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update((CheckClickItem) items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckClickItem curItem;
        TextView mTvTitle;
        TextView mTvSubTitle;
        ImageView mIvCheck;

        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mTvTitle = view.findViewById(R.id.menu_list_title);
            mTvSubTitle = view.findViewById(R.id.menu_list_sub_title);
            mIvCheck = view.findViewById(R.id.menu_list_check);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curItem != null && curItem.isClickable() && listener != null) {
                        listener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(CheckClickItem item) {
            curItem = item;
            showDividers(itemView, item.getLocate());
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
            mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    item.isClickable() && item.isShowArrow() ? R.drawable.arrow_more : 0, 0);
            switch (item.getCheckStatus()) {
                case ON:
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    mIvCheck.setVisibility(View.VISIBLE);
                    mIvCheck.setSelected(false);
                    break;
                default:
                    mIvCheck.setVisibility(View.GONE);
                    break;
            }
        }
    }
}

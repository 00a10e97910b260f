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
import com.calverex.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Row for ClickItem and ClickAndIconWithRedDotItem: a title (with the icon before it), a subtitle
 * and an arrow when the row opens something. A tap reports the id.
 */
public class ClickItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private final LayoutInflater mInflater;
    private final OnItemOperateListener mOnItemOperateListener;

    public ClickItemDelegate(Context context, OnItemOperateListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ClickItem || items.get(position) instanceof ClickAndIconWithRedDotItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_check_click, parent, false), mOnItemOperateListener);
    }

    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        ((ViewHolder) viewHolder).update(items.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        IDisplayableItem curItem;
        boolean clickable;
        TextView mTvTitle;
        TextView mTvSubTitle;

        public ViewHolder(View view, final OnItemOperateListener listener) {
            super(view);
            mTvTitle = view.findViewById(R.id.menu_list_title);
            mTvSubTitle = view.findViewById(R.id.menu_list_sub_title);
            view.findViewById(R.id.menu_list_check).setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (curItem != null && clickable && listener != null) {
                        listener.onClick(curItem.getId());
                    }
                }
            });
        }

        public void update(IDisplayableItem displayableItem) {
            curItem = displayableItem;
            boolean showArrow;
            if (displayableItem instanceof ClickItem) {
                ClickItem item = (ClickItem) displayableItem;
                ClickStatusItemDelegate.showDividers(itemView, item.getLocate());
                mTvTitle.setText(item.getTitle());
                mTvTitle.getPaint().setFakeBoldText(item.isTitleBold());
                mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvSubTitle.setText(item.getSubTitle());
                clickable = item.isClickable();
                showArrow = item.isShowArrow();
            } else {
                ClickAndIconWithRedDotItem item = (ClickAndIconWithRedDotItem) displayableItem;
                ClickStatusItemDelegate.showDividers(itemView, item.getLocate());
                mTvTitle.getPaint().setFakeBoldText(false);
                mTvTitle.setText(item.getTitle());
                mTvTitle.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
                mTvSubTitle.setText(item.isRedDotShow() ? "\u25CF" : "");
                clickable = item.isClickable();
                showArrow = item.isShowArrow();
            }
            mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, clickable && showArrow ? R.drawable.arrow_more : 0, 0);
        }
    }
}

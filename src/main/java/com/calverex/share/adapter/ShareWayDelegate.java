/*
 * Plugs share-platform entries into the list framework. The delegate claims only ShareUIData
 * items, inflates the share_way_list_item layout for them, and builds each ShareWayViewHolder with
 * the click listener given to its constructor. On every bind it forwards the item and the
 * delegate's context to the holder's update. It supplies no item operator.
 */
package com.calverex.share.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.share.ShareUIData;
import com.calverex.share.listener.ShareItemClickListener;
import com.calverex.smart.china.share.R;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.operate.IOperator;

public class ShareWayDelegate extends BaseUIDelegate<ShareUIData, ShareWayViewHolder> {
    private ShareItemClickListener mListener;

    public ShareWayDelegate(Context context,ShareItemClickListener shareItemClickListener) {
        super(context);
        mListener = shareItemClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.share_way_list_item;
    }

    @Nullable
    @Override
    public IOperator generateOperator() {
        return null;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean item) {
        // The list matches beans against this check, so an item that is not a ShareUIData is never
        // bound by this delegate.
        return item instanceof ShareUIData;
    }

    @Override
    public ShareWayViewHolder generateViewHolder(View itemView) {
        return new ShareWayViewHolder(itemView, mListener);
    }

    @Override
    public void updateViewHolder(ShareWayViewHolder viewHolder, ShareUIData item) {
        viewHolder.update(mContext, item);
    }
}

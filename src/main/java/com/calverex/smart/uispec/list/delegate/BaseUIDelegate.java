package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.operate.IOperator;

/**
 * One kind of row of a RecyclerViewManager list: which items it shows (isUIItemBeanYouT), its
 * layout, how its view holder is made and filled, and an optional operator run on every bind.
 */
public abstract class BaseUIDelegate<T, VH extends RecyclerView.ViewHolder> {

    protected Context mContext;

    public BaseUIDelegate(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract boolean isUIItemBeanYouT(IUIItemBean bean);

    public abstract int getLayoutResId();

    public abstract VH generateViewHolder(View itemView);

    public abstract void updateViewHolder(VH viewHolder, T dataBean);

    public IOperator<?> generateOperator() {
        return null;
    }

    /** Told of each view holder once it is bound, with its item. */
    public interface HolderViewListener<VH, T> {
        void onHolderView(VH viewHolder, T dataBean);
    }

    private HolderViewListener<VH, T> mHolderViewListener;

    public void setHolderViewListener(HolderViewListener<VH, T> listener) {
        this.mHolderViewListener = listener;
    }

    public HolderViewListener<VH, T> getHolderViewListener() {
        return mHolderViewListener;
    }
}

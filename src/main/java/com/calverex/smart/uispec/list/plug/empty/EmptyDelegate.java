package com.calverex.smart.uispec.list.plug.empty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispecs.R;

/**
 * Blank rows of a RecyclerViewManager list, as high and in the colour that their bean says.
 */
public class EmptyDelegate extends BaseUIDelegate<EmptyBean, EmptyDelegate.EmptyViewHolder> {

    public EmptyDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof EmptyBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.thing_recycle_item_empty;
    }

    @Override
    public EmptyViewHolder generateViewHolder(View itemView) {
        return new EmptyViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(EmptyViewHolder viewHolder, EmptyBean dataBean) {
        View view = viewHolder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.round(dataBean.getHeightDp() * view.getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);
        view.setBackgroundColor(dataBean.getColor() == 0 ? 0 : view.getResources().getColor(dataBean.getColor()));
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}

package com.calverex.smart.location.plug;

import android.content.Context;
import android.view.View;

import com.calverex.smart.location.ui.R;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;

/**
 * Check-box rows of a RecyclerViewManager list; a tap on a row tells the listener its bean.
 */
public class CheckBoxTextUIDelegate extends BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder> {

    private OnCheckBoxChangedListener mListener;

    public CheckBoxTextUIDelegate(Context context) {
        super(context);
    }

    public void setCheckBoxChangedListener(OnCheckBoxChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof CheckBoxTextBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.thing_recycle_item_checkbox_text;
    }

    @Override
    public CheckBoxTextViewHolder generateViewHolder(View itemView) {
        return new CheckBoxTextViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(CheckBoxTextViewHolder viewHolder, CheckBoxTextBean dataBean) {
        viewHolder.update(dataBean);
        viewHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSelectChanged(dataBean);
            }
        });
    }
}

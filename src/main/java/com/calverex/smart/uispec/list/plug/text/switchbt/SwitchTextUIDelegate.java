package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispecs.R;

/**
 * Switch rows of a RecyclerViewManager list; a toggle stores the new state in the row's bean and
 * tells the listener.
 */
public class SwitchTextUIDelegate extends BaseUIDelegate<SwitchTextBean, SwitchTextViewHolder> {

    public interface OnSwitchListener {
        void onSwitched(SwitchTextBean bean);
    }

    private OnSwitchListener mListener;

    public SwitchTextUIDelegate(Context context) {
        super(context);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SwitchTextBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.thing_recycle_item_switch_text;
    }

    @Override
    public SwitchTextViewHolder generateViewHolder(View itemView) {
        return new SwitchTextViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(SwitchTextViewHolder viewHolder, SwitchTextBean dataBean) {
        viewHolder.updateSwitchListener(null);
        viewHolder.update(dataBean);
        viewHolder.updateSwitchListener((buttonView, isChecked) -> {
            dataBean.setOpen(isChecked);
            if (mListener != null) {
                mListener.onSwitched(dataBean);
            }
        });
    }
}

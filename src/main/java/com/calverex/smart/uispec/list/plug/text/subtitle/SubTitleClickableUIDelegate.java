package com.calverex.smart.uispec.list.plug.text.subtitle;

import android.content.Context;
import android.view.View;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispecs.R;

/**
 * Title and subtitle rows of a RecyclerViewManager list; a tap on a row tells the listener its
 * bean.
 */
public class SubTitleClickableUIDelegate extends BaseUIDelegate<SubTitleClickableBean, SubTitleViewHolder> {

    public interface OnTextItemClickListener {
        void onItemClick(SubTitleClickableBean bean);
    }

    private OnTextItemClickListener mListener;

    public SubTitleClickableUIDelegate(Context context) {
        super(context);
    }

    public void setOnTextItemClickListener(OnTextItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isUIItemBeanYouT(IUIItemBean bean) {
        return bean instanceof SubTitleClickableBean;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.thing_recycle_item_subtitle_clickable;
    }

    @Override
    public SubTitleViewHolder generateViewHolder(View itemView) {
        return new SubTitleViewHolder(itemView);
    }

    @Override
    public void updateViewHolder(SubTitleViewHolder viewHolder, SubTitleClickableBean dataBean) {
        viewHolder.update(dataBean);
        viewHolder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(dataBean);
            }
        });
    }
}

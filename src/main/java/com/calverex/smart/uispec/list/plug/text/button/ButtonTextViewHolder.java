package com.calverex.smart.uispec.list.plug.text.button;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispec.list.plug.text.TextBean;

/**
 * A list row that is a single button text (the row's view is the TextView).
 */
public class ButtonTextViewHolder extends AbsTextViewHolder<TextBean> {

    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(TextBean bean) {
        super.update(bean);
        ((TextView) itemView).setText(bean.getText());
    }
}

package com.calverex.smart.location.plug;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calverex.smart.location.ui.R;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

/**
 * Shows a CheckBoxTextBean: its title and whether it is the selected mode.
 */
public class CheckBoxTextViewHolder extends AbsTextViewHolder<CheckBoxTextBean> {

    private final TextView titleView;

    private final CheckBox checkBox;

    public CheckBoxTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_checkbox_text);
        checkBox = itemView.findViewById(R.id.cb_checkbox_text);
    }

    @Override
    public void update(CheckBoxTextBean bean) {
        super.update(bean);
        titleView.setText(bean.getText());
        checkBox.setChecked(bean.isSelect());
    }
}

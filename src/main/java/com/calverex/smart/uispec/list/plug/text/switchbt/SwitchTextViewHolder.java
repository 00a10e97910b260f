/*
 * Binds a row with a title and a SwitchButton whose checked state mirrors the bean's isOpen flag.
 * Callers install the change listener through updateSwitchListener and can read the bean back from
 * the button's tag.
 */
package com.calverex.smart.uispec.list.plug.text.switchbt;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public class SwitchTextViewHolder extends AbsTextViewHolder<SwitchTextBean> {

    private final TextView titleView;

    private final SwitchButton sSb;

    @Override
    public void update(SwitchTextBean mdl) {
        super.update(mdl);
        // The bean is stored as the tag so a listener can tell which row's bean the switch belongs
        // to.
        sSb.setTag(mdl);
        titleView.setText(mdl.getText());
        // The switch is changed only when its state differs from isOpen. For example, with open
        // true and the switch already checked, no call is made.
        if (mdl.isOpen()) {
            if (!sSb.isChecked()) {
                sSb.setCheckedImmediately(mdl.isOpen());
            }
        } else {
            if (sSb.isChecked()) {
                sSb.setCheckedImmediately(mdl.isOpen());
            }
        }
    }

    public SwitchTextViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.menu_list_title);
        sSb = itemView.findViewById(R.id.sb_subtitle);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SwitchButton getsSb() {
        return sSb;
    }

    /**
     * 更新开关按钮监听器
     * <p>
     * 通过设置新的监听器来更新开关按钮的状态改变事件处理逻辑
     */
    public void updateSwitchListener(CompoundButton.OnCheckedChangeListener listener) {
        sSb.setOnCheckedChangeListener(listener);
    }

}

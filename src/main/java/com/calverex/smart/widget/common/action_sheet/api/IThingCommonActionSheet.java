package com.calverex.smart.widget.common.action_sheet.api;

/**
 * A sheet of options at the bottom of the screen with a cancel button.
 */
public interface IThingCommonActionSheet {

    void show();

    void dismiss();

    interface OnSelectListener {
        void onSelect(IThingCommonActionSheet actionSheet, int index, CharSequence option);
    }

    interface OnCancelListener {
        void onCancel(IThingCommonActionSheet actionSheet);
    }
}

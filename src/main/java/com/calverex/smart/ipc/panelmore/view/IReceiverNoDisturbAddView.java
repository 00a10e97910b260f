package com.calverex.smart.ipc.panelmore.view;

/**
 * The screen that adds or edits one do-not-disturb period.
 */
public interface IReceiverNoDisturbAddView {
    void setRepeatTime(String option);

    void saveAlarmSuccess();
}

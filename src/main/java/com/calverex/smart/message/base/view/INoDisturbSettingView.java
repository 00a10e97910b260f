package com.calverex.smart.message.base.view;

import java.util.Set;

/**
 * The screen that adds or edits one do-not-disturb period.
 */
public interface INoDisturbSettingView {
    void saveAlarmSuccess();

    void showLoading(boolean loading);

    void setRepeateTime(String option);

    void setSelectedDevice(Set<String> selectedDevice);
}

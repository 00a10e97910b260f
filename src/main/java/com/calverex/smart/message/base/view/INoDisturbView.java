package com.calverex.smart.message.base.view;

import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.List;

/**
 * The list of do-not-disturb periods with the do-not-disturb switch.
 */
public interface INoDisturbView {
    void refreshNoDisturbList(List<DeviceAlarmNotDisturbVO> items);

    void changeNoDisturbStatus(boolean isOn);
}

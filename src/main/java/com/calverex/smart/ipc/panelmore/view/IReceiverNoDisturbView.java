package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.ipc.panelmore.bean.CameraReceiverNotDisturbPeriodBean;

import java.util.List;

/**
 * The receiver's do-not-disturb screen: its switch and its periods.
 */
public interface IReceiverNoDisturbView {
    void changeNoDisturbStatus(boolean isOpen);

    void refreshNoDisturbList(List<CameraReceiverNotDisturbPeriodBean> list);
}

package com.calverex.smart.ipc.old.panelmore.view;

/**
 * The battery screen: its list and the low-battery alert level picker.
 */
public interface ICameraElectricView extends IBaseListView {
    void showLowPowerDialog();

    void hideLowPowerDialog();
}

package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The indoor receiver's settings list, with the dialog that pairs the receiver.
 */
public interface ICameraReceiverSetView extends IBaseListView {
    void showConnectReceiverDialog();
}

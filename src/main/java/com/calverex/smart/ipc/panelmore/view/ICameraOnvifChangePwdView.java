package com.calverex.smart.ipc.panelmore.view;

/**
 * The ONVIF password change's screen as its presenter drives it: the two passwords typed and the
 * end of a change the camera took.
 */
public interface ICameraOnvifChangePwdView extends ICameraLoadView {
    String getCurrentPwd();

    String getNewPwd();

    void changeSucc();
}

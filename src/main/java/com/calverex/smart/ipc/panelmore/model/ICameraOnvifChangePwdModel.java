package com.calverex.smart.ipc.panelmore.model;

import java.util.Map;

/**
 * What the presenter of the ONVIF password change's screen asks of it.
 */
public interface ICameraOnvifChangePwdModel extends IPanelMoreModel {
    void changePwd(Map<String, String> params);
}

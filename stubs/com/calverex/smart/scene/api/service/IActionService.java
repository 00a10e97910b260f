// Stand-in for the IoT cloud SDK's scene kit: what a scene may do (extra actions, notification services).
package com.calverex.smart.scene.api.service;

import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.model.action.LinkLightScene;
import com.calverex.smart.scene.model.action.SMSServiceInfo;
import com.calverex.smart.scene.model.action.ServiceInfo;
import com.calverex.smart.scene.model.action.ServiceLeftTime;
import com.calverex.smart.scene.model.action.VoiceServiceInfo;
import com.calverex.smart.scene.model.ext.ExtendItem;

import java.util.ArrayList;
import java.util.List;

public interface IActionService {
    void getActionsExtendList(long relationId, IResultCallback<List<ExtendItem>> callback);

    void getAddServiceAll(IResultCallback<List<ServiceInfo>> callback);

    void getLinkShowLightScene(long relationId, IResultCallback<ArrayList<LinkLightScene>> callback);

    void getMobileInfo(String sceneId, IResultCallback<VoiceServiceInfo> callback);

    void getMobileLeftTimes(IResultCallback<ServiceLeftTime> callback);

    void getSMSInfo(String sceneId, IResultCallback<SMSServiceInfo> callback);

    void getSMSLeftTimes(IResultCallback<ServiceLeftTime> callback);

    void getSupportSecurity(IResultCallback<Boolean> callback);
}

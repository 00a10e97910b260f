// Stand-in for the camera SDK's statistics entry (toolkit IStatEvent): where the SDK reports its
// connection, full-link and log events.
package com.calverex.smart.camera.toolkit.api;

import java.util.Map;

public interface IStatEvent {
    void sendAPMLog(String eventId, String value);

    void sendAPMLog(String eventId, Map<?, ?> maps);

    String getClientTraceId(String devId);

    String getConnectTraceId(String devId);

    void sendCameraLog(String eventId, Map<String, Object> maps);

    void sendConnectFullLinkLog(String a, String b, Object c, String e, String f);

    void sendFullLinkLog(String a, String b, Object c, String e, String f, long g);

    void sendFullLinkStartLog(String devId, Object clientTraceId);

    void sendIPCExtraDataLog(Map<String, Object> maps);

    void sendIPCSDKVisionLog(String sdkVision);

    void sendLog(String eventId);

    void sendNativeLog(String log);

    void uploadCameraLog(int errCode, String fun);
}

// Stand-in for the camera SDK's message side: the alarm-message client deletes the account's
// messages in the cloud stand-in (the same messages the message center lists); each player is a
// new ThingCloudVideo.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCMessage;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;
import com.calverex.smart.camera.ipccamerasdk.msgvideo.ThingCloudVideo;
import com.calverex.smart.home.sdk.CloudApis;
import com.calverex.smart.home.sdk.LocalCameraMessages;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.Collections;
import java.util.List;

final class ThingIPCMessage implements IThingIPCMessage {

    @Override
    public IThingCameraMessage createCameraMessage() {
        return new IThingCameraMessage() {
            @Override
            public void deleteMotionMessageList(List<String> ids, IThingResultCallback<Boolean> callback) {
                try {
                    Object done = LocalCameraMessages.answer("thing.m.ipc.alarm.message.delete",
                            Collections.singletonMap("ids", String.join(",", ids)));
                    if (callback != null) callback.onSuccess(Boolean.TRUE.equals(done));
                } catch (CloudApis.ApiException e) {
                    if (callback != null) callback.onError(e.code, e.getMessage());
                } catch (Exception e) {
                    if (callback != null) callback.onError("-1", e.getMessage());
                }
            }

            @Override
            public void destroy() {
            }
        };
    }

    @Override
    public IThingCloudVideo createVideoMessagePlayer() {
        return new ThingCloudVideo();
    }
}

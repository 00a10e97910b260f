package com.calverex.smart.camera.utils.event;

import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * A subscriber of the camera notices that CameraEventSender posts on the SDK event bus.
 */
public interface CameraNotifyEvent {
    void onEventMainThread(CameraNotifyModel model);
}

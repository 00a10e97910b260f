// Stand-in for the camera SDK's doorbell call observer: told when a call is hung up, cancelled or
// answered on another phone, and of a call a doorbell starts.
package com.calverex.smart.android.camera.sdk.callback;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;

public abstract class ThingSmartDoorBellObserver {
    public void doorBellCallDidReceivedFromDevice(ThingDoorBellCallModel callInfo, com.calverex.smart.sdk.bean.DeviceBean devBean) {
    }

    public void doorBellCallDidHangUp(ThingDoorBellCallModel callInfo) {
    }

    public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel callInfo) {
    }

    public void doorBellCallDidCanceled(ThingDoorBellCallModel callInfo, boolean cancelerIsOwner) {
    }
}

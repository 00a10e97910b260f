package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.ipccamerasdk.msgvideo.IThingCloudVideo;

/**
 * The camera players an RN camera panel's modules share: the message manager links its cloud
 * video player here while the panel lives.
 */
public final class RNThingCameraManager {
    private static final RNThingCameraManager INSTANCE = new RNThingCameraManager();
    private IThingCloudVideo cloudVideo;

    public static RNThingCameraManager getInstance() {
        return INSTANCE;
    }

    public synchronized void linkThingCloudVideoInstance(IThingCloudVideo video) {
        cloudVideo = video;
    }

    public synchronized void unlinkThingCloudVideoInstance(IThingCloudVideo video) {
        if (cloudVideo == video) cloudVideo = null;
    }
}

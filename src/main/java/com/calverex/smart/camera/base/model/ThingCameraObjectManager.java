package com.calverex.smart.camera.base.model;

import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.util.HashMap;
import java.util.Map;

/**
 * The P2P cameras that panels have open, by device id, with whether each is playing and whether
 * its first frame was shown.
 */
public final class ThingCameraObjectManager {

    private static final ThingCameraObjectManager INSTANCE = new ThingCameraObjectManager();

    private final Map<String, IThingSmartCameraP2P> cameras = new HashMap<>();
    private final Map<String, Boolean> playing = new HashMap<>();
    private final Map<String, Boolean> playReady = new HashMap<>();

    public static ThingCameraObjectManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String devId, IThingSmartCameraP2P camera) {
        cameras.put(devId, camera);
    }

    public synchronized void remove(String devId) {
        cameras.remove(devId);
        playing.remove(devId);
        playReady.remove(devId);
    }

    public synchronized void updatePlayStatus(String devId, boolean isPlaying) {
        playing.put(devId, isPlaying);
        if (!isPlaying) {
            playReady.remove(devId);
        }
    }

    public synchronized void setPlayReady(String devId, boolean ready) {
        playReady.put(devId, ready);
    }
}

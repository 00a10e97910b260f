package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.impl.SktCameraImpl;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The simple cameras the optimiser keeps connected, one per device.
 */
class SktCameraManager implements ISktCameraManager {

    private final Map<String, ISktCamera> cameras = new ConcurrentHashMap<>();

    @Override
    public ISktCamera obtain(String devId) {
        return cameras.computeIfAbsent(devId, SktCameraImpl::new);
    }

    @Override
    public ISktCamera remove(String devId) {
        return cameras.remove(devId);
    }

    @Override
    public boolean contains(String devId) {
        return cameras.containsKey(devId);
    }

    @Override
    public Set<String> getDevIds() {
        return cameras.keySet();
    }
}

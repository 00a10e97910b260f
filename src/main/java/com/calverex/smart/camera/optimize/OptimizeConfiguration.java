package com.calverex.smart.camera.optimize;

import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;

/**
 * The optimiser's per-camera setting, kept in the camera store; a camera connects ahead (value 1)
 * until its panel turns that off.
 */
class OptimizeConfiguration implements IOptimizeConfiguration {

    private static final String KEY = "_ipc_connect_optimize";

    @Override
    public int getConfigValue(String devId) {
        return SharedPreferencesUtil.getSp().getInt(devId + KEY, 1);
    }

    @Override
    public boolean isSupportOptimize(String devId) {
        return getConfigValue(devId) > 0;
    }

    @Override
    public boolean isSupportRealConnect(String devId) {
        return getConfigValue(devId) == 2;
    }

    @Override
    public void setSupportOptimize(String devId, boolean support) {
        if (support != isSupportOptimize(devId)) {
            SharedPreferencesUtil.getSp().putInt(devId + KEY, support ? 1 : 0);
        }
    }
}

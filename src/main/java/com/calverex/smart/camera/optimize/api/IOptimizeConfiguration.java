package com.calverex.smart.camera.optimize.api;

/**
 * Per camera, how far its connection is made ahead of its panel.
 */
public interface IOptimizeConfiguration {

    /** 0: not ahead; 1: the P2P session is opened ahead; 2: the video is started ahead too. */
    int getConfigValue(String devId);

    boolean isSupportOptimize(String devId);

    boolean isSupportRealConnect(String devId);

    void setSupportOptimize(String devId, boolean support);
}

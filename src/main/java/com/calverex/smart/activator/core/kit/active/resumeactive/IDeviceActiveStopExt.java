package com.calverex.smart.activator.core.kit.active.resumeactive;

/**
 * An activator that can stop the pairing of one device of a batch.
 */
public interface IDeviceActiveStopExt {
    void stop(String uuid);
}

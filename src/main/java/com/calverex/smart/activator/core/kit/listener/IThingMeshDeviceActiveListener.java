package com.calverex.smart.activator.core.kit.listener;

/**
 * A device listener that is also told when a batch (mesh, beacon) pairing has ended.
 */
public interface IThingMeshDeviceActiveListener extends IThingDeviceActiveListener {
    void onFinish();
}

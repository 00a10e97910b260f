package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.constant.ActiveStateEnum;

/**
 * Extra Matter callbacks for listeners that follow commissioning step by step.
 */
public interface IThingMatterThirdPartDeviceActiveExt {
    void onDeviceStateUpdate(ActiveStateEnum state);

    void onDeviceAttestationFailed(long deviceControllerPtr, long devicePtr, int errorCode);
}

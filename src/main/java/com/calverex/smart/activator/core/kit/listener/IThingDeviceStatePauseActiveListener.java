package com.calverex.smart.activator.core.kit.listener;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean;

/**
 * A device listener that is also told when a pairing stops to wait for the user (a resumable
 * pairing).
 */
public interface IThingDeviceStatePauseActiveListener extends IThingDeviceActiveListener {
    void onActivatorStatePauseCallback(ThingActivatorPauseStateBean stateData);
}

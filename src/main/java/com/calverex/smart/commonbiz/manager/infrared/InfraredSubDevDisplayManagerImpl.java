package com.calverex.smart.commonbiz.manager.infrared;

import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplayManager;
import com.calverex.smart.commonbiz.api.infrared.IInfraredSubDevDisplaySettings;

/**
 * Answers from the infrared gateways' display settings, kept per home.
 */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {
    private final IInfraredSubDevDisplaySettings mSettings = new InfraredSubDevDisplaySettings();

    @Override
    public boolean getInfraredSubDevDisplaySettings(long homeId, String devId) {
        return mSettings.get(homeId, devId);
    }

    @Override
    public void clearSettingsMemoryCache() {
        mSettings.clearMemCache();
    }
}

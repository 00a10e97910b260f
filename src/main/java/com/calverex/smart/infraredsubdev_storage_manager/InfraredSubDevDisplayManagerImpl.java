package com.calverex.smart.infraredsubdev_storage_manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.infraredsubdev_storage_api.IInfraredSubDevDisplayManager;

/**
 * Keeps each gateway's setting per home on the phone; sub-devices are shown until hidden.
 */
public class InfraredSubDevDisplayManagerImpl implements IInfraredSubDevDisplayManager {
    private static final String STORE = "infrared_sub_dev_display";
    private static volatile InfraredSubDevDisplayManagerImpl instance;

    public static InfraredSubDevDisplayManagerImpl getInstance() {
        if (instance == null) {
            synchronized (InfraredSubDevDisplayManagerImpl.class) {
                if (instance == null) {
                    instance = new InfraredSubDevDisplayManagerImpl();
                }
            }
        }
        return instance;
    }

    private SharedPreferences store() {
        return MicroContext.getApplication().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    @Override
    public Boolean getInfraredDevDisplaySettings(long homeId, String devId) {
        return store().getBoolean(homeId + "_" + devId, true);
    }

    @Override
    public void updateInfraredSubDevDisplaySettings(long homeId, String devId, boolean display) {
        store().edit().putBoolean(homeId + "_" + devId, display).apply();
    }
}

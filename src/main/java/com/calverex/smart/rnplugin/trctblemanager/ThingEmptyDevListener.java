package com.calverex.smart.rnplugin.trctblemanager;

import com.calverex.smart.sdk.api.IDevListener;

/**
 * A device listener that ignores every report; a caller overrides only the ones it needs.
 */
public class ThingEmptyDevListener implements IDevListener {

    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
    }

    @Override
    public void onDevInfoUpdate(String devId) {
    }
}

/*
 * Service implementation registered through @ThingService under the HealthDataService name. Each
 * override forwards unchanged to the matching HealthDataManager static method, and the lifecycle
 * hooks add nothing beyond the superclass. requestApi therefore returns before the request
 * completes, while isLocalDataDevice answers on the calling thread.
 */
package com.calverex.smart.health;

import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService("com.calverex.smart.health.api.HealthDataService")
public class HealthDataServiceImpl extends HealthDataService {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void requestApi(String api, String data, HealthDataService.HealthCallback cb) {
        HealthDataManager.requestApi(api, data, cb);
    }

    @Override
    public void isLocalDataDevice(String devId, HealthDataService.LocalCallback cb) {
        HealthDataManager.isLocalDataDevice(devId, cb);
    }

    @Override
    public void postDataChannel(String pid, String devId) {
        HealthDataManager.postDataChannel(pid, devId);
    }

    @Override
    public int getApiVersion() {
        return HealthDataManager.getApiVersion();
    }
}

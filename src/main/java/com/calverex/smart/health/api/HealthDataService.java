package com.calverex.smart.health.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The health data center's service: requests by api name answered from the local store.
 */
public abstract class HealthDataService extends MicroService {

    public interface HealthCallback {
        void onSuccess(String result);

        void onFailure(String message, int code);
    }

    public interface LocalCallback {
        void run(boolean isLocal);
    }

    public abstract void requestApi(String api, String data, HealthCallback cb);

    public abstract void isLocalDataDevice(String devId, LocalCallback cb);

    public abstract void postDataChannel(String pid, String devId);

    public abstract int getApiVersion();
}

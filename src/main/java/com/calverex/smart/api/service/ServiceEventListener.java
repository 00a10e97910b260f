package com.calverex.smart.api.service;

/**
 * Told when a service interface is asked for and no implementation is listed or can be made.
 */
public interface ServiceEventListener {
    void onFaild(String serviceName);
}

package com.calverex.smart.api.service;

/**
 * Base of every service found through MicroServiceManager. The manager calls onCreate once, when
 * it first creates the instance, and onDestroy when the instance is dropped.
 */
public abstract class MicroService {

    public void onCreate() {
    }

    public void onDestroy() {
    }
}

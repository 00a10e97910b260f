package com.calverex.smart.initializer;

/**
 * The home SDK's settings that the main process hands to the network layer at start.
 */
public class HomeSdkConfig {

    public HomeSdkConfig() {
    }
}

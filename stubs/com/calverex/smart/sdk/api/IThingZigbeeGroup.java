// Stand-in for the IoT cloud SDK: a ZigBee group's operations.
package com.calverex.smart.sdk.api;

public interface IThingZigbeeGroup {
    void onDestroy();
}

// Stand-in for the IoT cloud SDK: one pairing run.
package com.calverex.smart.sdk.api;

public interface IThingActivator {
    void start();

    void stop();

    void onDestroy();
}

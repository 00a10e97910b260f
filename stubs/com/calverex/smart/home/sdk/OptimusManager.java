// Stand-in for the IoT cloud SDK: reports the SDK's version.
package com.calverex.smart.home.sdk;

public class OptimusManager {
    public static final String VERSION = "5.0.0-local";

    public String version() {
        return VERSION;
    }
}

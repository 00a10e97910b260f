// Stand-in for the IoT cloud SDK's Matter bean: one fabric (controller app) of a Matter device.
package com.calverex.smart.sdk.bean;

public class OperationalFabricInfo {
    public Integer fabricIndex;
    public String label;
    public boolean isCurrent;
}

// Stand-in for the IoT cloud SDK: what a ZigBee gateway answered to adding or removing group members.
package com.calverex.smart.sdk.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZigbeeGroupCreateResultBean implements java.io.Serializable {
    public List<String> success = new ArrayList<>();
    public List<String> failure = new ArrayList<>();
    public Map<String, Integer> errorCode = new HashMap<>();

    public List<String> getSuccess() { return success; }
    public List<String> getFailure() { return failure; }
    public Map<String, Integer> getErrorCode() { return errorCode; }
}

// Stand-in for the IoT cloud SDK: converts data points between dp ids and dp codes.
package com.calverex.smart.home.sdk.api;

import java.util.Map;

public interface IThingStandardConverter {
    Map<String, Object> convertIdToCodeMap(String dps, String devId);

    Map<String, Object> convertCodeToIdMap(String dps, String devId);
}

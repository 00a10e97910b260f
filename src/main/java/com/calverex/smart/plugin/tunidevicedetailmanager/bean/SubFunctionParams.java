package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.Map;

/**
 * A sub-function item of the device detail page: its id, whether it is hidden and its data
 * (deviceId or groupId, and what the item carries).
 */
public class SubFunctionParams {
    public String id;
    public boolean isHide;
    public Map<String, Object> data;
}

package com.calverex.group_usecase_api.core.result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A Zigbee group's save: the devices that could not be added or removed, with their codes. */
public class ZigbeeGroupResult implements IGroupResult {
    private List<String> addFailList;
    private List<String> delFailLst;
    private Map<String, Integer> errorCodes;
    private long groupId;

    public ZigbeeGroupResult(List<String> addFailList, List<String> delFailLst, Map<String, Integer> errorCodes, long groupId) {
        this.addFailList = addFailList;
        this.delFailLst = delFailLst;
        this.errorCodes = errorCodes == null ? new HashMap<>() : errorCodes;
        this.groupId = groupId;
    }

    public List<String> getAddFailList() {
        return addFailList;
    }

    public List<String> getDelFailLst() {
        return delFailLst;
    }

    public Map<String, Integer> getErrorCodes() {
        return errorCodes;
    }

    public long getGroupId() {
        return groupId;
    }
}

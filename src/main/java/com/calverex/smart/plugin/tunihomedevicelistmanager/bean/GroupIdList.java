package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

public class GroupIdList {
    public List<String> groupIds;
}

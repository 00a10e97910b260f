package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

public class DeviceIdList {
    public List<String> devIds;
}

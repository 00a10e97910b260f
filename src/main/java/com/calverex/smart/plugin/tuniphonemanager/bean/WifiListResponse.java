package com.calverex.smart.plugin.tuniphonemanager.bean;

import java.util.List;

public class WifiListResponse {
    public List<WifiInfo> wifiList;
}

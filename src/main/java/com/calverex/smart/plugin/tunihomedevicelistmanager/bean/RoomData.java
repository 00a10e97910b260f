package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

public class RoomData {
    public long roomId;
    public String name;
    public List<String> deviceIds;
}

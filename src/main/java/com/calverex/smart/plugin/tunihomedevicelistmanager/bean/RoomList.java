package com.calverex.smart.plugin.tunihomedevicelistmanager.bean;

import java.util.List;

public class RoomList {
    public List<RoomData> roomDatas;
}

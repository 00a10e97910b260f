package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

public class HomeListData {
    public List<HomeInfoData> homeList;
}

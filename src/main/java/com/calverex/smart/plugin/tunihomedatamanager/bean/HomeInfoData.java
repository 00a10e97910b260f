package com.calverex.smart.plugin.tunihomedatamanager.bean;

public class HomeInfoData {
    public String homeId;
    public String homeName;
    public String longitude;
    public String latitude;
    public String address;
    public boolean admin;
}

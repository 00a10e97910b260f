package com.calverex.smart.plugin.tuniminihighwaymanager.bean;

public enum HighwayMethod {
    GET, POST, PUT, DELETE
}

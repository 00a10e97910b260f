package com.calverex.smart.health.bean;

public class HealthRequest {
    public String devId;
}

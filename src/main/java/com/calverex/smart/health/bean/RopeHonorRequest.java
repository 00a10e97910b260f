package com.calverex.smart.health.bean;

public class RopeHonorRequest {
    public String devId;
    public int level;
    public int size;
}

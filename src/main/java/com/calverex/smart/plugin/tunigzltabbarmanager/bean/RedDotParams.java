package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

public class RedDotParams {
    public Integer index;
}

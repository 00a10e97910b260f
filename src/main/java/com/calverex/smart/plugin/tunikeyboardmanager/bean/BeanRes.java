package com.calverex.smart.plugin.tunikeyboardmanager.bean;

public class BeanRes {
    public int height;
}

package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class BackgroundImageBean {
    public String imageUrl;
}

package com.calverex.smart.plugin.tuniminiprogrammanager.bean;

public class BoardBean {
    public String title;
}

package com.calverex.smart.plugin.tunigzltabbarmanager.bean;

public class TabBarStyleParams {
    public String color;
    public String selectedColor;
    public String backgroundColor;
    public String borderStyle;
}

package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

public class NavigationBarColorParams {
    public String frontColor;
    public String backgroundColor;
    public NavigationBarColorAnimationInfo animation;
}

package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

public class NavigationBarColorAnimationInfo {
    public Double duration;
    public String timingFunc;
}

package com.calverex.smart.plugin.tuninavigationbarmanager.bean;

public class NavigationBarLoadingParams {
    public String title;
}

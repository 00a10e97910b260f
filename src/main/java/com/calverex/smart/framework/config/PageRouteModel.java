package com.calverex.smart.framework.config;

/**
 * A page route: its path and the Activity or Fragment class name.
 */
public class PageRouteModel {
    public String path;
    public String name;

    public PageRouteModel(String path, String name) {
        this.path = path;
        this.name = name;
    }
}

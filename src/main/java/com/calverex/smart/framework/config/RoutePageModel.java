package com.calverex.smart.framework.config;

/**
 * PageRouteModel of the class cache: the Activity or Fragment class itself.
 */
public class RoutePageModel {
    public String path;
    public Class<?> name;

    public RoutePageModel(String path, Class<?> name) {
        this.path = path;
        this.name = name;
    }
}

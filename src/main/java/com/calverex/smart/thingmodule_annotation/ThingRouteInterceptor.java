package com.calverex.smart.thingmodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a RouterInterceptor and names the route targets it rewrites. The interceptor table
 * (ModuleConfigLoader) lists each marked class with these targets.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingRouteInterceptor {
    String[] value();
}

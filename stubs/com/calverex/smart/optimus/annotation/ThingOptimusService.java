// Stand-in for the IoT SDK's Optimus SDK (com.calverex.smart.optimus.annotation), which no
// registry serves: marks an optimus manager with the interface it provides.
// Written for the app framework.
package com.calverex.smart.optimus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingOptimusService {
    Class<?> value();
}

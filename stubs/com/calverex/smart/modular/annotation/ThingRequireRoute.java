// Stand-in for the modular build kit's ThingRequireRoute annotation (not served by any registry): names
// the route a class opens.
package com.calverex.smart.modular.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingRequireRoute {
    String[] value();
}

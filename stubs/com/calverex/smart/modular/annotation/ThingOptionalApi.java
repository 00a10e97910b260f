// Stand-in for the modular framework's annotation naming the services a module may use when they
// are present (the build tool reads it; nothing at run time does).
package com.calverex.smart.modular.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingOptionalApi {
    Class<?>[] types() default {};
}

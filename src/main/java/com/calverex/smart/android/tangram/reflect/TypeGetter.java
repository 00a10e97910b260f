package com.calverex.smart.android.tangram.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The type argument that a subclass gives to a generic base class (its first type parameter),
 * found by walking up from the subclass.
 */
public class TypeGetter {

    private final Class<?> baseClass;
    private final Class<?> subClass;
    private Type genericType;

    public TypeGetter(Class<?> baseClass, Class<?> subClass) {
        this.baseClass = baseClass;
        this.subClass = subClass;
    }

    public synchronized Type getGenericType() {
        if (genericType == null) {
            genericType = resolve();
        }
        return genericType;
    }

    private Type resolve() {
        Class<?> clazz = subClass;
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == baseClass) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            if (superType instanceof Class && superType == baseClass) {
                return Object.class;
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}

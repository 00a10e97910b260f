package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.reflect.TypeGetter;

/**
 * Names a config value's Java type through its type argument:
 * {@code new TypeWrapper<List<String>>() {}}.
 */
public abstract class TypeWrapper<T> {

    public final TypeGetter typeGetter = new TypeGetter(TypeWrapper.class, getClass());
}

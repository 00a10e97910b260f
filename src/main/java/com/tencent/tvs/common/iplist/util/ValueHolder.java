package com.tencent.tvs.common.iplist.util;

/** A value that lambdas can change. */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}

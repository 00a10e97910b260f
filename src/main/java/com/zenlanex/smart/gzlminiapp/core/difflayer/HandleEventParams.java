package com.zenlanex.smart.gzlminiapp.core.difflayer;

/**
 * The data part of a native (diff layer) call.
 */
public class HandleEventParams<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

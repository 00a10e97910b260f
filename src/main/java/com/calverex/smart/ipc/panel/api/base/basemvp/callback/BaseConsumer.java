package com.calverex.smart.ipc.panel.api.base.basemvp.callback;

/** Takes one value a presenter hands back to its screen. */
public interface BaseConsumer<T> {
    void accept(T t);
}

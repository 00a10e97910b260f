package com.calverex.smart.plugin.tunimusicmanager.copyfromrnapi;

/** A result callback, as React Native's. */
public interface Callback {
    void invoke(Object... args);
}

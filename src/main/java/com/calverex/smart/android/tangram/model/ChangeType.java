package com.calverex.smart.android.tangram.model;

/**
 * How a config value changed: added, updated or removed.
 */
public enum ChangeType {
    ADD, UPDATE, DELETE
}

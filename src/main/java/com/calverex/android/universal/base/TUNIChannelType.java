package com.calverex.android.universal.base;

/**
 * Kind of container a TUNIContext belongs to.
 */
public enum TUNIChannelType {
    MiniAppWeb,
    RN,
    Web
}

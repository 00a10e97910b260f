// Stand-in for the camera SDK's settings store contract (a key-value store of the camera screens).
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraSp {
    String getString(String key, String defaultValue);

    void putString(String key, String value);

    int getInt(String key, int defaultValue);

    void putInt(String key, int value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);

    long getLong(String key, long defaultValue);

    void putLong(String key, long value);

    void clear();
}

package com.calverex.smart.android.tangram.api;

import androidx.annotation.NonNull;

/**
 * Reads the values of one config path; a key left out means the path's default key.
 */
public interface ConfigValueGetter {

    <T> T value(@NonNull String key, T defaultValue, @NonNull ValueChanged<T> valueChange);

    boolean valueBoolean(@NonNull String key, boolean defaultValue);

    Double valueDouble(@NonNull String key, Double defaultValue);

    float valueFloat(@NonNull String key, float defaultValue);

    int valueInt(@NonNull String key, int defaultValue);

    long valueLong(@NonNull String key, long defaultValue);

    String valueString(@NonNull String key, String defaultValue);

    boolean valueBoolean(boolean defaultValue);

    Double valueDouble(Double defaultValue);

    float valueFloat(float defaultValue);

    int valueInt(int defaultValue);

    long valueLong(long defaultValue);

    String valueString(String defaultValue);

    <T> T value(T defaultValue, @NonNull ValueChanged<T> onChangeListener);

    <T> T value(@NonNull String key, T defaultT, @NonNull TypeWrapper<T> wrapper);

    <T> T value(T defaultT, @NonNull TypeWrapper<T> wrapper);
}

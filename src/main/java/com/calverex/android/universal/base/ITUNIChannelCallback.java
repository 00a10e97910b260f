package com.calverex.android.universal.base;

/**
 * Answer channel of a plugin call: receives the JSON text of the result. The type parameter names
 * the result the JSON holds.
 */
public interface ITUNIChannelCallback<T> {
    void invoke(String result);
}

package com.calverex.smart.android.tangram.inner;

import android.util.Pair;

import com.calverex.smart.android.tangram.model.ChangeType;
import com.calverex.smart.android.tangram.model.ConfigPath;
import com.calverex.smart.android.tangram.model.ConfigValue;

import java.util.Map;

/**
 * Takes config changes of a path: per key, its old and new value.
 */
public interface Push {
    void push(ChangeType changeType, ConfigPath configPath, Map<String, Pair<ConfigValue, ConfigValue>> values);
}

/*
 * Identifies one data key within one ConfigPath. equals and hashCode both use the path and the
 * key, so two instances built separately for the same pair find the same entry in ConfigManager's
 * callback maps.
 */
package com.calverex.smart.android.tangram.model;

import java.util.Arrays;

/**
 * @Description 配置Key
 * 
 */
public final class ConfigKey {
    private ConfigPath mPath;
    private String key;

    public ConfigKey(ConfigPath path, String k) {
        mPath = path;
        key = k;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof ConfigKey) {
            ConfigKey configKey = (ConfigKey) obj;
            if (mPath.equals(configKey.mPath) && key.equals(configKey.key)) {
                return true;
            }
        }
        return false;
    }

    public ConfigPath getPath() {
        return mPath;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { mPath.hashCode(), key.hashCode() });
    }
}

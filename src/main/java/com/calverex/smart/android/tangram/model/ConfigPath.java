/*
 * Turns configuration path strings into ConfigPath values that hold namespace, group and config
 * name, with the joined form kept in path. Parsing goes through a CacheValueStorage whose create
 * method splits the string on ':'. A missing namespace comes from the tangram_namespace string
 * resource, or from a fallback built in ConfigPathCache when that resource is empty. Equality and
 * hashing use the three parts, so paths compare by content.
 */
package com.calverex.smart.android.tangram.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.android.tangram.impl.TangramCoreDependence;
import com.calverex.smart.android.tangram.utils.CacheValueStorage;
import com.calverex.smart.android.tangram.utils.Preconditions;
import com.calverex.smart.android.tangramcore.R;

import java.util.Arrays;

/**
 * @Description 配置路径
 * 
 */
public final class ConfigPath {
    public static final String PATH_SEPARATOR = ":";
    private String namespace;
    private String group;
    private String configName;
    private String path;

    private static CacheValueStorage<String, ConfigPath> cache = new ConfigPathCache();

    public static class ConfigPathCache extends CacheValueStorage<String, ConfigPath> {
        final static byte[] NAMESPACE = new byte[]{'a', 'b', 'c'};
        final static char[] VALUE = new char[]{
                (char)((NAMESPACE[0]+19)&0xff),(char)((NAMESPACE[1]+19)&0xff),(char)((NAMESPACE[2]+22)&0xff),(char)(NAMESPACE[0]&0xff)
        };

        private ConfigPathCache() {
        }

        @Override
        public ConfigPath create(String key) {
            Context context = TangramCoreDependence.getInstance().getMicroContextInterface().getContext();
            String path = Preconditions.checkNotNull(key);
            String[] items = path.split(PATH_SEPARATOR);

            if (items.length > 2) { // namespace:group:path
                Preconditions.checkArgument(!TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1]) && !TextUtils.isEmpty(items[2]),
                        "Illegal path format: " + path);
                return new ConfigPath(items[0], items[1], items[2]);
            } else { // group:path
                Preconditions.checkArgument(!TextUtils.isEmpty(items[0]) && !TextUtils.isEmpty(items[1]),
                        "Illegal path format: " + path);

                String namespace = context.getString(R.string.tangram_namespace);
                if (TextUtils.isEmpty(namespace)) {
                    // The fallback namespace is the VALUE characters in order followed by
                    // "client".
                    StringBuilder builder = new StringBuilder();
                    for (int i=0;i<VALUE.length;i++) {
                        builder.append(VALUE[i]);
                    }
                    namespace = builder.append("client").toString();
                }

                return new ConfigPath(namespace, items[0], items[1]);
            }
        }
    }

    private ConfigPath(@NonNull String namespace, @NonNull String group, @NonNull String configName) {
        this.namespace = namespace;
        this.group = group;
        this.configName = configName;
        // The joined form uses the same separator the parser splits on; namespace "ns", group "g"
        // and name "n" give "ns:g:n".
        this.path = namespace + PATH_SEPARATOR + group + PATH_SEPARATOR + configName;
    }

    /**
     * 解析配置路径
     * @param path 配置路径　namespace:group:path
     */
    public static ConfigPath parse(String path) {
        return cache.get(path);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ConfigPath) {
            ConfigPath configPath = (ConfigPath) obj;
            if (configPath.namespace.equals(namespace)
                    && configPath.configName.equals(configName)
                    && configPath.group.equals(group)) {
                return true;
            }
        }

        return false;
    }

    public String getConfigName() {
        return configName;
    }

    public String getGroup() {
        return group;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals; path is derived from them, so it adds nothing.
        return Arrays.hashCode(new int[]{namespace.hashCode(), group.hashCode(), configName.hashCode()});
    }
}

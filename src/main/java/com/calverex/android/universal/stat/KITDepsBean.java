package com.calverex.android.universal.stat;

import java.util.Map;

/**
 * A kit's dependency file: the kit's name and version and the plugins it needs with their
 * versions.
 */
public class KITDepsBean {
    private String kitName;
    private String kitVersion;
    private Map<String, PluginBean> plugins;

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public String getKitVersion() {
        return kitVersion;
    }

    public void setKitVersion(String kitVersion) {
        this.kitVersion = kitVersion;
    }

    public Map<String, PluginBean> getPlugins() {
        return plugins;
    }

    public void setPlugins(Map<String, PluginBean> plugins) {
        this.plugins = plugins;
    }

    public static class PluginBean {
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}

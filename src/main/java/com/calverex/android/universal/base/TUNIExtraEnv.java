/*
 * Mutable holder of a plugin context's environment values, an env id, a channel id and several
 * directory paths, all plain strings with no checks that stay null until set.
 */
package com.calverex.android.universal.base;

public class TUNIExtraEnv {
    /**
     * TUNIReportUtils reads this value as the context id stamped on every report.
     */
    private String envId;
    private String channelId;
    private String cacheDir;
    private String assetsDir;
    private String commonDir;
    private String userDataDir;
    private String tempDir;

    public String getAssetsDir() {
        return assetsDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getChannelId() {
        return channelId;
    }

    @Deprecated
    public String getCommonDir() {
        return commonDir;
    }

    public String getEnvId() {
        return envId;
    }

    public String getTempDir() {
        return tempDir;
    }

    public String getUserDataDir() {
        return userDataDir;
    }

    public void setAssetsDir(String assetsDir) {
        this.assetsDir = assetsDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Deprecated
    public void setCommonDir(String commonDir) {
        this.commonDir = commonDir;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
    }

    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    public void setUserDataDir(String userDataDir) {
        this.userDataDir = userDataDir;
    }
}

/*
 * Plain holder for one mini app in the current user's list: its id, environment, icon, name and
 * version. Every field is filled only through setters, because no constructor is declared. Callers
 * set appId and version before they read them.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 当前用户小程序信息
 */

public class MiniAppAccountBean {

    @NonNull
    private String appId;
    /**
     * Meant to hold VER_PRODUCT (0), VER_DEVELOP (1) or VER_PREVIEW (2). The marker annotation has
     * source retention only, so setEnvVersion still accepts any int.
     */
    @MiniAppVersionType
    @NonNull
    private int envVersion;
    @Nullable
    private String miniAppIcon;
    @Nullable
    private String miniAppName;
    @NonNull
    private String version;

    public static final int VER_PRODUCT = 0;
    public static final int VER_DEVELOP = 1;
    public static final int VER_PREVIEW = 2;

    /**
     * SOURCE retention means the annotation is dropped at compile time and cannot be seen at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniAppVersionType {}

    @NonNull
    public String getAppId() {
        return appId;
    }

    /**
     * A new bean returns 0 here, which equals VER_PRODUCT, because an unset int field defaults to
     * zero.
     */
    public int getEnvVersion() {
        return envVersion;
    }

    @Nullable
    public String getMiniAppIcon() {
        return miniAppIcon;
    }

    @Nullable
    public String getMiniAppName() {
        return miniAppName;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public void setAppId(@NonNull String appId) {
        this.appId = appId;
    }

    public void setEnvVersion(int envVersion) {
        this.envVersion = envVersion;
    }

    public void setMiniAppIcon(@Nullable String miniAppIcon) {
        this.miniAppIcon = miniAppIcon;
    }

    public void setMiniAppName(@Nullable String miniAppName) {
        this.miniAppName = miniAppName;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }
}

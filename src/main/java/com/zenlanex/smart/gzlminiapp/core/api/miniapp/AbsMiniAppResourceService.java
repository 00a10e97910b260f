package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * 小程序相关资源路径处理
 */
public abstract class AbsMiniAppResourceService extends MicroService {

    /**
     * 获取小程序本地资源路径
     * @param appId         小程序的app id
     * @param version       小程序版本号，可为空
     * @param resourcePath  小程序目录下的相对资源路径
     */
    @Nullable
    public abstract String getMiniAppLocalResourcePath(@NonNull String appId, @Nullable String version, String resourcePath);
}

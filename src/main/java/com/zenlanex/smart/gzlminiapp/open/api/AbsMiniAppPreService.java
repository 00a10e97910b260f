package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.service.MicroService;

/**
 * The idle pipeline calls this with only the id, passing null for both specificId and extraId.
 */
public abstract class AbsMiniAppPreService extends MicroService {

    /**
     * 下载并缓存小程序的包到本地
     * @param miniAppId 小程序miniAppID
     * @param specificId 异清单中唯一标识
     * @param extraId 要打开的目标扩展字段参数，比如devId
     */
    public abstract void preDownloadMiniApp(@NonNull String miniAppId, @Nullable String specificId, @Nullable String extraId);

}

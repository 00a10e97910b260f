package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.os.Bundle;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroService;

/**
 * 小程序跨层调用服务。
 */
public abstract class AbsMiniAppDiffLayerService extends MicroService {

    /**
     * 跨层调用入口方法。
     *
     * @param invokeParams invoke 参数实体
     * @param miniAppId 小程序上下文参数
     * @param cb 成功回调
     * @param errCb 失败回调
     */
    public abstract void invoke(InvokeParams invokeParams, Bundle miniAppId, ITUNIChannelCallback<ThingPluginResult<Object>> cb, ITUNIChannelCallback<ThingPluginResult> errCb);

    /**
     * 关闭原生命中拦截模式。
     *
     * @param miniAppId 小程序上下文参数
     */
    public abstract void disableNativeHit(Bundle miniAppId);

    /**
     * 解析颜色字符串为颜色值。
     *
     * @param color 颜色字符串
     * @return 颜色值
     */
    public abstract int parseColorInt(String color);
}

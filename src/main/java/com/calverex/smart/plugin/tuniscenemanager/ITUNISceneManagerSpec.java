package com.calverex.smart.plugin.tuniscenemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniscenemanager.bean.OpenDeviceExecutionAndAnutomationParams;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneCallBack;
import com.calverex.smart.plugin.tuniscenemanager.bean.RecommendSceneParams;

/**
 * 自动化uniapp 辅助实现类型
 * 提供设备添加自动化、推荐自动化详情等相关能力
 */
public interface ITUNISceneManagerSpec {

    /**
     * 打开给设备添加自动化
     */
    @Deprecated
    void openDeviceExecutionAndAnutomation(@NonNull OpenDeviceExecutionAndAnutomationParams params, ITUNIChannelCallback<ThingPluginResult> success,
                                           ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * 打开推荐自动化详情
     */
    @Deprecated
    void openRecommendSceneDetail(@NonNull RecommendSceneParams params, ITUNIChannelCallback<ThingPluginResult<RecommendSceneCallBack>> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail);
}

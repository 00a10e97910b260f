package com.tencent.ai.tvs.core.binding.api;

import SmartService.KeyValue;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;

import java.util.ArrayList;

/**
 * 设备绑定与管理相关接口
 */

public interface DeviceBindingApi {
    /**
     * 设备绑定
     *
     * @param device   待绑定的设备
     * @param callback 绑定设备结果回调
     */
    void bindDevice(TVSDevice device, @NonNull TVSCallback callback);

    /**
     * 设备解绑
     *
     * @param device   待解绑的设备
     * @param callback 设备解绑结果回调
     */
    void unbindDevice(TVSDevice device, @NonNull TVSCallback callback);

    /**
     * 拉取设备列表
     *
     * @param bident   设备绑定关系
     * @param callback 拉取设备列表结果回调
     */
    void listDevices(TVSDeviceBindType bident, @NonNull TVSCallback1<ArrayList<TVSDevice>> callback);

    /**
     * 根据提供的{@code filter}拉取设备列表
     *
     * @param bident   设备绑定关系
     * @param filter   过滤字符
     * @param callback 拉取设备列表结果回调
     */
    void listDevicesByFilter(TVSDeviceBindType bident, String filter, @NonNull TVSCallback1<ArrayList<TVSDevice>> callback);

    /**
     * 根据提供的{@code filter}拉取设备列表
     *
     * @param bident       设备绑定关系
     * @param filter       过滤字符
     * @param filterValues 过滤字符属性列表
     * @param callback     拉取设备列表结果回调
     */
    void listDevicesByFilters(TVSDeviceBindType bident, String filter, String filterValues, @NonNull TVSCallback1<ArrayList<TVSDevice>> callback);

    /**
     * 查询设备绑定的账号信息
     *
     * @param device   待查询的设备
     * @param callback 查询结果回调
     */
    void queryDeviceAccountInfo(TVSDevice device, @NonNull TVSCallback1<TVSAccountInfo> callback);

    /**
     * 设置设备相关的属性
     *
     * @param device   待设置的设备
     * @param props    设备相关属性
     * @param valid    设置属性值是否有效
     * @param callback 设置结果回调
     */
    void setDeviceProperties(TVSDevice device, ArrayList<KeyValue> props, int valid, @NonNull TVSCallback callback);

    /**
     * 设置设备disable/enable
     *
     * @param device   待设置的设备
     * @param enabled  是否启用设备
     * @param callback 设置结果回调
     */
    void setDeviceEnabled(TVSDevice device, boolean enabled, @NonNull TVSCallback callback);

}

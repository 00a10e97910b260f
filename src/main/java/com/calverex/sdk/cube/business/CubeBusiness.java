/*
 * Wraps two cloud calls around the Business async helpers, each built as ApiParams from an API
 * name and version and answered through the given ResultListener. One call fetches the hybrid rule
 * object and the other fetches a list of strings for the PUBLIC device list.
 */
package com.calverex.sdk.cube.business;

import com.calverex.sdk.cube.bean.ThingCubeHybridRuleCloud;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

public class CubeBusiness extends Business {

    public static final String SMARTLIFE_M_API_BATCH_INVOKE = "smartlife.m.api.batch.invoke";
    public static final String THING_M_API_BATCH_INVOKE = "thing.m.api.batch.invoke";
    public static final String M_HYBIRD_PUBLIC_DEVICE_LIST = "m.hybird.public.device.list";

    private static final String M_HYBRID_CONFIG_API_FOR_APP = "m.hybird.config.api.for.app";

    /**
     * 获取 cube 规则
     *
     * @param listener 监听
     */
    public void updateNewCloudRule(ResultListener<ThingCubeHybridRuleCloud> listener){
        // The version goes both into the ApiParams constructor and into the "v" post field, and
        // the call is marked as not needing a session, unlike the device list call below.
        ThingApiParams params = new ApiParams(M_HYBRID_CONFIG_API_FOR_APP, "3.0");
        params.putPostData("v", "3.0");
        params.setSessionRequire(false);
        asyncRequest(params, ThingCubeHybridRuleCloud.class, listener);
    }

    /**
     * 更新 PUBLIC 设备列表
     * @param listener 监听
     */
    public void updatePublicCloudDeviceList(ResultListener<ArrayList<String>> listener){
        ThingApiParams params = new ApiParams(M_HYBIRD_PUBLIC_DEVICE_LIST, "1.0");

        params.setSessionRequire(true);
        // asyncArrayList parses the reply as an array of String elements rather than as one
        // object.
        asyncArrayList(params, String.class, listener);
    }
}

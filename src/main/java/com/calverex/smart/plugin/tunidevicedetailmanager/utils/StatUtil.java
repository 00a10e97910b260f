package com.calverex.smart.plugin.tunidevicedetailmanager.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a tap on a device detail sub-function, and whether its page could be opened.
 */
public class StatUtil {
    private static final String EVENT_SUB_FUNCTION = "device_detail_sub_function";

    public static void setSubFunctionEvent(String id, DeviceBean deviceBean, GroupBean groupBean, boolean success) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService == null) {
            return;
        }
        Map<String, String> infos = new HashMap<>();
        infos.put("id", id);
        if (deviceBean != null) {
            infos.put("devId", deviceBean.getDevId());
            infos.put("pid", deviceBean.getProductId());
        }
        if (groupBean != null) {
            infos.put("groupId", String.valueOf(groupBean.getId()));
        }
        infos.put("success", String.valueOf(success));
        statService.event(EVENT_SUB_FUNCTION, infos);
    }
}

/*
 * Sends analytics events to the statistics service found through the service manager, using one
 * lazily created shared instance that looks the service up only once.
 */
package com.calverex.smart.activator.scan.qrcode.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.Map;

public final class ScanRecorderUtil {

    private static final String TAG = "ScanRecorderUtil";
    /**
     * Volatile so that the double-checked creation in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ScanRecorderUtil instance = null;
    private StatService statService;


    private ScanRecorderUtil() {
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static ScanRecorderUtil getInstance(){
        if (instance == null) {
            synchronized (ScanRecorderUtil.class) {
                if (instance == null) {
                    instance = new ScanRecorderUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 事件打点上传
     * @param eventId 事件 id
     * @param map 参数
     */
    public void eventUpload(String eventId, Map<String,Object> map) {
        // If the lookup in the constructor returned null, events are dropped and nothing is
        // logged.
        if (statService != null){
            statService.eventObjectMap(eventId, map);
            L.d(TAG, "eventId = " + eventId + " , map : " + map.toString());
        }
    }


}

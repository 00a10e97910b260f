/*
 * Measures elapsed wall-clock time between two points named by a string key. startTimeCost stores
 * the current millisecond time under a key in one static synchronized map shared by all callers.
 * endTimeCost removes that entry, then logs and returns the difference, so each start pairs with
 * one end. Keys come from the TimeConst names, often with an id appended so several measurements
 * of one kind can run at once.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @fileName: com.zenlanex.smart.gzlminiapp.core.track.TimeConstUtil
 * @description: 耗时计算器
 */
public class TimeConstUtil {
    /**
     * Maps a flag to its start time from System.currentTimeMillis. The synchronized wrapper makes
     * each single put or remove thread-safe; starting the same flag twice keeps only the later
     * time.
     */
    private static final Map<String, Long> mapTimes = Collections.synchronizedMap(new HashMap<>());

    /**
     * 删除 start time 标记
     *
     * @param flag 时间标记key
     */
    public static void cleanStartTimeByFlag(String flag) {
        // Drops a pending start without logging, so a later endTimeCost for the flag returns -1.
        mapTimes.remove(flag);
    }

    /**
     * @param flag 时间标记key
     * @return map中包含该key
     */
    public static boolean containsKey(String flag) {
        // True while a start is pending, that is, started and not yet ended or cleaned.
        return mapTimes.containsKey(flag);
    }

    /**
     * 结束时间标记，并计算耗时
     *
     * @param flag 时间标记key
     * @return 耗时时间（ms），map中不包含标记key，返回 -1
     */
    public static long endTimeCost(String flag) {
        // -1 marks a flag never started or already ended; since remove consumes the entry, a
        // second end for the same flag also gives -1. Example: start at 1000 ms and end at 1350 ms
        // gives 350.
        long timeCost = -1L;
        Long aLong = mapTimes.remove(flag);
        if (aLong != null) {
            timeCost = System.currentTimeMillis() - aLong;
        }
        // The -1 case is logged too, so missing starts show up in the debug log.
        GZLLog.d("timeCost", flag + ":" + timeCost + " ms");
        return timeCost;
    }

    /**
     * 计算耗时开始
     *
     * @param flag 时间标记key
     */
    public static void startTimeCost(String flag) {
        mapTimes.put(flag, System.currentTimeMillis());
    }

    /**
     * Key names for TimeConstUtil. Some constant names differ from their values, such as
     * miniapp_start_load_js_time holding "miniapp_app_service_json_time", and the value is what
     * becomes the map key.
     */
    public static class TimeConst {
        /**
         * 小程序启动总耗时
         */
        public static final String miniapp_start_total_time = "miniapp_start_total_time";
        /**
         * 小程序网络耗时
         */
        public static final String miniapp_network_time = "miniapp_network_time";
        /**
         * 小程序业务JS耗时
         */
        public static final String miniapp_start_load_js_time = "miniapp_app_service_json_time";
        /**
         * 小程序业务JS注入耗时
         */
        public static final String miniapp_view_js_inject_time = "miniapp_view_js_inject_time";
        /**
         * 加载base库耗时
         */
        public static final String miniapp_base_lib_time = "miniapp_base_lib_time";
        /**
         * 前端框架创建完成的耗时
         */
        public static final String miniapp_start_first_render_time = "miniapp_start_first_render_time";
        /**
         * rn容器加载耗时
         */
        public static final String miniapp_rn_load_time = "miniapp_rn_load_time";

        public static final String minifunction_resources_cost = "minifunction_resources_cost";

        public static final String minifunction_jsinject_cost = "minifunction_jsinject_cost";

        public static final String miniapp_user_stay_time = "miniapp_user_stay_time";
        public static final String miniapp_page_switch_time = "miniapp_page_switch_time";
        public static final String miniapp_start_download_time = "miniapp_start_download_time";
        public static final String miniapp_zip_start_download_time = "miniapp_zip_start_download_time";
        public static final String miniapp_page_attach_time = "miniapp_page_attach_time";
        public static final String miniapp_close_loading_page_cost_time = "miniapp_close_loading_page_cost_time";
        public static final String miniapp_base_lib_down_time = "miniapp_base_lib_down_time";

        public static final String miniapp_difflayer_change_props_cost_time = "miniapp_difflayer_change_props_cost_time";
        public static final String miniapp_difflayer_createview_cost_time = "miniapp_difflayer_createview_cost_time";

        /**
         * 加载小组件整体耗时
         */
        public static final String miniwidget_start_load_total_cost_time = "miniwidget_start_load_total_cost_time";
        /**
         * 拉去小组件配置，下载包耗时
         */
        public static final String miniwidget_resource_cost_time = "miniwidget_resource_cost_time";
        /**
         * 进入小程序视图启动耗时
         */
        public static final String miniwidget_launch_cost_time = "miniwidget_launch_cost_time";

        /**
         * 开始加载小程序 到 渲染完成的 总耗时
         */
        public static final String miniwidget_render_cost_time = "miniwidget_allready_cost_time";

        /**
         * WidgetStepTrack uses this as a bare key with no id, so overlapping package downloads
         * share one start time.
         */
        public static final String miniwidget_download_package_cost_time = "miniwidget_download_package_cost_time";
    }

}

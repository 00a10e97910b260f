/*
 * Reports mini-app launch, timing and error analytics to GZLWrapper.event, using the opaque tags
 * in EventTag as event names. Reports reach GZLWrapper through eventInternal, which drops them for
 * apps under IDE debugging; rnapiBridgeSuccess_530 and rnapiBridgeError_530 are the exceptions and
 * call GZLWrapper directly. Most methods merge common params from TrackParamUtil with their own,
 * some on the caller's thread and some on the ThreadPoolManager IO pool. Timings use paired start
 * and end calls that share a named timer in TimeConstUtil, and end calls send out-of-range costs
 * as a warning event. A counter persisted in GZLMMKVManager numbers check-fail reports until a
 * view finishes loading.
 */
package com.zenlanex.smart.gzlminiapp.core.track;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants;
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class TrackUtil {
    /**
     * Opaque event identifiers passed unchanged as the eventTag argument to GZLWrapper.event.
     * Callers refer to the readable field name, but the string value is what gets reported, so
     * changing a value changes which event the reports land under.
     */
    public static class EventTag {
        public static final String miniapp_pre_load_success = "224b77588a19c9de64042f14af39db32";
        public static final String miniapp_touch_open_before_unicode = "715f32bb32156149f329e4fcaa2fb7f4";
        public static final String miniapp_touch_open_new = "a1cf5f22c53172c5a07c70cffe2bf2b4";
        public static final String miniapp_touch_open = "0c09db61d50519d4db409a89ae684f8f";
        public static final String miniapp_first_screen_rendered = "a078754f132d442366f910e7315c2900";
        public static final String miniapp_first_screen_rendered_new = "cdf0b1111501fbcebece7c616eb51a56";
        public static final String miniapp_open_stage_time = "654ac29bd676b19f37554acc5a1a29df";
        public static final String miniapp_info_atop_count = "4d34d6fdaba0d929d9d0331bfdb44765";
        public static final String miniapp_code_download_count = "a7eaceb1ae56a34de867211efd60e898";
        public static final String miniapp_package_down_fail = "ed145111504daaba7e83a6548c634afb";
        public static final String miniapp_base_js_lib_down_fail = "c563ce9fda5df1608647e5d9ead86c91";
        public static final String miniapp_language_down_fail = "e3bdcdbf4ae6480a33a8f0cd731024da";
        public static final String miniapp_sign_miniapp_package_fail = "0710a2389bb83f8d7704bbdb907bb6b1";
        public static final String miniapp_sign_base_js_lib_fail = "9032c2e4c39a13738682b7b0a7b0148d";
        public static final String miniapp_un_zip_miniapp_package_fail = "399a1fb19be357ca90c123c453df56f6";
        public static final String miniapp_un_zip_base_js_lib_fail = "f39abe7001384067b64bb30db4ba1451";
        public static final String miniapp_un_zip_miniapp_offline_fail = "9257719b01b6bc86f01c47b6532d6183";
        public static final String miniapp_offline_copy_fail = "70dafe1d803871844bf822df0280a099";
        public static final String miniapp_jssdk_download_start = "12f5b213f896292b188e6f90278cb288";
        public static final String miniapp_jssdk_download_success = "3b0db4e50da48352ec7cfc57042bfcb7";
        public static final String miniapp_jssdk_unzip_success = "b3fe13f074ba1bef8c994c5a6a134b5b";
        public static final String miniapp_jssdk_verify_sign_success = "31b6e3729f1c634a06a8b00815323eb8";
        public static final String minifunction_resource_start = "c7de72e8709c7953c3c298b5fa51bef7";
        public static final String minifunction_resource_success = "b39bbd8c1435ed1e581c6a017f0d40e2";
        public static final String minifunction_package_success = "11501c4b5156f531b478b193da605ece";
        public static final String minifunction_package_failed = "150ac0653841c17ae80cff4a9d287484";
        public static final String minifunction_i18n_success = "a8d9589f4e5ff92da54f4397387951b2";
        public static final String minifunction_i18n_failed = "7a21c7b847ef684ef2fb0f27c110bcf9";
        public static final String minifunction_js_inject_start = "ff1f1c117d06214c1fb3b2a80163b1d7";
        public static final String minifunction_js_inject_end = "986d623c882d284ec8142822bcf95c33";
        public static final String minifunction_js_inject_failed = "05394c0b0dac269da4367829ecf7478f";
        public static final String miniapp_close_loading_page = "8566c1faef0d5abf85a941e6bb3e7698";
        public static final String miniapp_close_loading_page_cost_time = "ed3de28aa18c890780588d86c25f56dc";
        public static final String miniapp_load_url_error = "7ace7d072fc24a97ffe4f18bebf94a39";
        public static final String miniapp_webview_loadurl_error = "06524b4853d740f4c38169c05a67667a";
        public static final String miniapp_load_js_white_screen_fail = "7bc0858fc881dbcae3124952d717e56e";
        public static final String miniapp_assets_loaded = "b3ff742e83c3dc71221252ad7675e105";
        public static final String miniapp_assets_down_time = "b566b951df32b682156bfc3495c2a878";
        public static final String miniapp_page_switch_time = "94f3d7803610243b010a048c61685055";
        public static final String miniapp_lang_error = "9edb7becca265cb33247d99333cae620";
        public static final String miniapp_get_launch_sync_error = "b82cabdb8bbb54e0b5beee1f69a7c530";
        public static final String load_js_loadjsbridgev8_error = "1ecd509d76b5fc3f643b5f1e1db482e0";
        public static final String load_view_error_msg = "f17a5157d9f968cd3285c441027934e3";
        public static final String miniapp_onviewloaded_first_line = "9feaa8ce439eb6c1b794521b3420cbf5";
        public static final String miniapp_onviewloaded_jsenv_null = "abc820033dc66699a4f98b9a371e1fb4";
        public static final String miniapp_onviewloaded_miniapp_webview_null = "a056032e80ff760c84def59aee0aebd2";
        public static final String miniapp_onviewloaded_listener_null = "1ad768124863ed7906ddbaf14e25d4f6";
        public static final String miniapp_user_stay_time = "34873bb6f3bb39751c7c89dd12d0455a";
        public static final String miniwidget_total_launch = "cd853801e5a9ad279242f9987a9eb27f";
        public static final String miniapp_package_download_start = "b394fb1b29b95ebc81bba44b19e8f71d";
        public static final String miniapp_package_download_success = "4660d0c7c05478983c9989f31434e2e0";
        public static final String miniapp_package_verify_sign_success = "823c0c20863c283f51bf8e806fef946e";
        public static final String miniapp_package_unzip_success = "32a51865b5086f04fdbef82e60726eec";
        public static final String miniapp_package_success = "6b94cc4ee17ae14390b053631d87466b";
        public static final String miniapp_framework_success = "1de4f767aa611d874dc57efdb2a1025f";
        public static final String miniapp_i18n_success = "ff88cdd7227149d5a796b48acdf3534f";
        public static final String miniapp_cache_touch_open = "beccb332a26a33d59e73c9db462479c0";
        public static final String miniapp_cache_first_screen_rendered = "d5ee3b1c1332f5af093db1f7c9a020eb";
        public static final String miniapp_const_time_warn = "0002742dcbd68401fbd5d2cc980c4b99";
        public static final String miniapp_check_fail_message = "ddc4ceb483352ed8e7e882331e267db3";
        public static final String miniapp_close_loading_fail_cost_time = "e5ea33b09aa627ffe5fe77bb80b5e336";
        public static final String miniapp_runminiapp_by_miniapp_is_null = "f8b772357b3909ba2565e3f52fc5433a";
        public static final String miniapp_navigator_by_miniapp_is_null = "4bcaabeb081340929d1cbd532d13f256";
        public static final String miniwidget_framework_success = "479a68eafd00e03bf382d36f6138c016";
        public static final String miniwidget_framework_failed = "725f11706e6e1f1f0d4db1f0a0712508";
        public static final String miniwidget_i18n_failed = "208036421609c789c3b65c9c5de0abde";
        public static final String miniwidget_prepare_success = "283f2972b68915f6c0d3de3faedb1593";
        public static final String miniwidget_render_success = "36315833a72d7601504b748b7373c309";
        public static final String miniapp_config_by_uniquecode_fail = "a0ac8689754cf50b3b2b653c1db12eb9";
        public static final String miniapp_missing_webView_package_exception = "dfd451ca3106d73ad74c96b28df080e5";
        public static final String miniapp_wrapper_v8_to_j2v8 = "0942de818a0705209aed70cc99564274";
        public static final String miniapp_quickjs_to_j2v8 = "967a8a0d8e003483b3a2717fb9ce60aa";
        public static final String load_view_start_activity = "bb468f3310924951fdae11dcfd3d2b17";
        public static final String load_view_load_url = "5b33eed84f10840a62a89efd14505b12";
        public static final String load_view_loader_render_view = "5fb78955b668919560ea78f88eeb8998";
        public static final String load_view_view_loaded = "7e22e7baba988311e4d64e866ca4a851";
        public static final String miniapp_jssdk_atop_count = "23fc9f89b63ca3542cf3975ffdccc50e";
        public static final String miniapp_jssdk_atop_fail = "ab18cac639f073ea8c18b27c40b16ce0";
        public static final String miniapp_info_by_unicode_atop_count = "8217d7029882deb576cd4529876de1f5";
        public static final String rnapi_bridge_start = "b1c74a07c7a377f06ca766b21bf1f7fd";
        public static final String rnapi_bridge_success = "b01f7760f470e9d1c53c4b16920ddb0a";
        public static final String rnapi_bridge_error = "f1dd3c580e48df9793c5b202a0e522f5";
        public static final String event_rnapibridge_api_call = "b1c74a07c7a377f06ca766b21bf1f7fd";
        public static final String webview_js_unsupport = "1385eddcc96f496ca0e0063f75ba6899";
        public static final String miniapp_first_fragment_oncreate = "f9ba3744353e74159e7a7d6c42c0c547";
        public static final String miniwidget_package_download_time_cost = "03bbe141f6459bcca4cbefdec20ea99d";
        public static final String miniwidget_package_success = "06a8b0a326e611df777b20dff13d99b4";
        public static final String miniwidget_package_failed = "06e757819d2a024a06a80fed692a8d57";
        public static final String miniwidget_render_time_cost = "bc9951c6c64fd5fb65052e0f38d062dd";
        public static final String miniwidget_js_run_error = "4d8ec3c35ff87a39dff90b7107f4d250";
        public static final String miniwidget_language_success = "70d86f69d83443a09f327fb5bb7b72aa";
        public static final String miniwidget_start_load = "55b16a76e7687ac845268b49ebecfc34";
        public static final String miniapp_start_preaper_i18n = "abdb60a82d33e9710f7dd91ac45a5f38";
        public static final String miniapp_prepare_i18n_success = "491ff08185cb6a6e52fb156f8f14f375";
        public static final String miniapp_prepare_i18n_error = "4884a2459c6bf434943f53203b904f41";
        public static final String miniapp_start_preparer_pkg = "b453ff5ebf070ef1ddda72559d9ab03f";
        public static final String miniapp_prepare_pkg_success = "c7fdbbe06df3290a3756bc70a02763df";
        public static final String miniapp_prepare_pkg_error = "6842e00610349729e7a35d32641a62fb";
        public static final String miniapp_difflayer_createview_success = "d807eb5a446a59273f7519f7365ea899";
        public static final String miniapp_difflayer_change_props_success = "15ec6364872d9611203d71e06f4d1b48";
        public static final String miniapp_difflayer_invoke_api_success = "5f0c9d164fdaecfe4ad7cc2ea40bb0f5";
        public static final String miniapp_difflayer_createview_error = "94cd2cc0aa47958180d13220279d9cfc";
        public static final String miniapp_difflayer_change_props_error = "403946980af4648418206418f1716bc3";
        public static final String miniapp_difflayer_invoke_api_error = "ac3dfcfd6e34de2e9d2546e80e959fd3";
        public static final String miniapp_difflayer_createview_cost_time = "a586c3db1234a37b7158c0e39a88d59a";
        public static final String miniapp_difflayer_change_props_cost_time = "85b4f93266d368ca280c53a815d52eef";
        public static final String event_start_load_js_530 = "57b1579347123d9a62697a55064ee63d";
        public static final String event_load_js_success_530 = "1c62da8932092a6b6a7615a974554409";
        public static final String event_onload_success_530 = "fa1ce4ebb54a8cf4f13579bfde03bfb8";
        public static final String miniapp_start_loading_util_null_error = "256f63767f3ee9d3955ce52d6499ace8";
        public static final String miniapp_app_service_js_load_success = "84d223dc8c36fb846f1983766c33d09e";
        public static final String miniapp_load_app_service_js_fail = "bb37c2a7860d037f89970545ac8fab50";
        public static final String miniapp_load_kits_js_fail = "cbad88ac7dfce987edfab3847cdf98ec";
        public static final String miniapp_load_service_js_fail = "03ab3535663847fc30ec16f2be5a3362";
        public static final String miniapp_miniapp_preload_is_null = "d2fd85f1e16307df525173e8d80007a8";
        public static final String miniapp_memory_growth = "89e37c5119cdb8ffeb04f673750a9118";
        public static final String miniapp_base_lib_time = "cfdf7fdb48526750b72dda3c40f96db6";
        public static final String miniwidget_total_render_success = "741957b242f6c1edec99984e8a5ce208";
        public static final String miniwidget_total_resource_success = "df762a9adac422221efbe46cf562e245";
        public static final String miniwidget_total_resource_failed = "57c9513faaf3fb0f3de09d4d0ead0fc7";
        public static final String miniapp_first_page_close_when_not_render = "65dbe3bbb4c7871cd34be10eb62309d4";
        public static final String miniapp_api_path_illegal = "606748173277148e64dc2620d5b7f976";
        public static final String miniapp_path_through_illegal = "e067d81a3272148e64dc2620d5g7f941";
        public static final String miniapp_plugin_api_call_fail = "3373e72dc74dc2bce812f23a2a17e373";
        public static final String miniapp_info_fail_before_download_package = "2040a8820454fa86e1a95e4a61085472";
    }

    /**
     * Storage key for the persisted open-failure counter in GZLMMKVManager. clearFailCount and
     * getFailCountAndAdd share it, so the count resets and grows in the same slot.
     */
    private static final String MINIAPP_OPEN_FAIL_COUNT = "miniapp_open_fail_count";

    /**
     * Every event, eventByAppId, eventWidget and eventWidgetFront overload ends here, so the
     * IDE-debug filter applies to all of them. appId may be null, and the debug check then
     * receives null.
     */
    private static void eventInternal(String appId, String eventTag, Map<String, Object> params) {
        // events of mini apps debugged from the IDE are not reported
        if (GZLDebugUtil.INSTANCE.isIDEDebug(appId)) {
            return;
        }
        // The tag and the merged map are passed on as they are. The map can hold null values,
        // because callers put their arguments in without checks.
        GZLWrapper.INSTANCE.event(eventTag, params);
    }

    /**
     * Also starts the "miniapp_start_total_time" timer, so the total launch time reported by
     * eventEndTotalTime is measured from the moment assets finish loading. The event is queued on
     * the IO pool, while the timer starts at once on the calling thread.
     */
    public static void eventAssetsLoaded(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_assets_loaded);
        TrackUtil.eventStartTotalTime();
    }

    public static void eventCacheOpenSuccess(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_cache_first_screen_rendered);
    }

    public static void eventCacheOpenClick(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_cache_touch_open);
    }

    /**
     * Builds launch attributes for the first-render report. Mini-app type 0 maps to "normal" and 1
     * maps to "tab"; any other type adds no miniappType key. A null miniApp sends only the common
     * params.
     */
    public static void eventFirstScreenRendered(MiniApp miniApp) {
        Map<String, Object> params = new HashMap<>();
        if (miniApp != null) {
            if (miniApp.getMiniAppType() == 0) {
                params.put("miniappType", "normal");
            } else if (miniApp.getMiniAppType() == 1) {
                params.put("miniappType", "tab");
            }
            if (miniApp.getMiniAppInfo() != null) {
                int devType = miniApp.getMiniAppInfo().getDevType();
                params.put("devType", devType);
                // Only devType 3 attaches device context. groupId is added when non-null, deviceId
                // comes from getExtraId when non-empty, and the panel product id is looked up from
                // both. The lookup runs even when either value is null or empty, and pid is added
                // only if its result is non-empty.
                if (devType == 3) {
                    if (miniApp.getGroupId() != null) {
                        params.put("groupId", miniApp.getGroupId());
                    }
                    if (!TextUtils.isEmpty(miniApp.getExtraId())) {
                        params.put("deviceId", miniApp.getExtraId());
                    }
                    String pid = GZLWrapper.INSTANCE.getPanelProductId(miniApp.getExtraId(), miniApp.getGroupId());
                    if (!TextUtils.isEmpty(pid)) {
                        params.put("pid", pid);
                    }
                }
            }
        }
        // Uses the synchronous three-argument overload, so the common params are gathered on the
        // caller's thread, and keys set here override common keys of the same name.
        TrackUtil.event(miniApp, EventTag.miniapp_first_screen_rendered, params);
    }

    /**
     * Resets the persisted counter to 0, so the next eventCheckFailMessage reports count 1.
     */
    private static void clearFailCount() {
        GZLMMKVManager.set(MINIAPP_OPEN_FAIL_COUNT, 0);
    }

    /**
     * Ends the "miniapp_base_lib_down_time" timer started by eventStartFrameworkDownload. It
     * reports under the same tag as eventEndFrameworkDownloadTotal, told apart by the "down_time"
     * key instead of "time".
     */
    public static void eventEndFrameworkDownload(String baseLibsVersion) {
        long cost = TimeConstUtil.endTimeCost("miniapp_base_lib_down_time");
        Map<String, Object> map = new HashMap<>();
        map.put("down_time", cost);
        map.put("version", baseLibsVersion);
        // The accepted range is 1 to 119999 ms, since two minutes is excluded. Example: a cost of
        // 150000 fails the check, so the map goes to eventContTimeWarn with logEventTag set to the
        // base-lib tag. A cost of 0 or below also takes the warning path.
        if(cost > 0 && cost < 2 * 60 * 1000) {
            TrackUtil.event((MiniApp) null, EventTag.miniapp_base_lib_time, map);
        } else {
            eventContTimeWarn(null, EventTag.miniapp_base_lib_time, map);
        }
    }

    /**
     * Ends the stay-time timer begun by eventStartUserStayTime and reports the elapsed
     * milliseconds under "time".
     */
    public static void eventEndUserStayTime(MiniApp miniApp) {
        long cost = TimeConstUtil.endTimeCost("miniapp_user_stay_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        // The ceiling is 30 * 60 * 1000 = 1800000 ms. A 45-minute stay (2700000 ms) is sent only
        // as a warning event, not as a stay-time event.
        if(cost > 0 && cost < 30 * 60 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_user_stay_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_user_stay_time, map);
        }
    }

    /**
     * Must come before eventEndFrameworkDownload, since both use the key
     * "miniapp_base_lib_down_time".
     */
    public static void eventStartFrameworkDownload() {
        TimeConstUtil.startTimeCost("miniapp_base_lib_down_time");
    }

    public static void eventStartUserStayTime() {
        // Starts a timer only when none is recorded under this key. Repeated calls while one is
        // pending keep the earliest start, so the stay time covers the whole span.
        if (!TimeConstUtil.containsKey("miniapp_user_stay_time")) {
            TimeConstUtil.startTimeCost("miniapp_user_stay_time");
        }

    }

    /**
     * Pairs with eventEndFrameworkDownloadTotal through the key "miniapp_base_lib_time", which is
     * separate from the download-only timer.
     */
    public static void eventStartFrameworkDownloadTotal() {
        TimeConstUtil.startTimeCost("miniapp_base_lib_time");
    }

    /**
     * Uses the same two-minute window as eventEndFrameworkDownload. The version string is attached
     * before the range check, so out-of-range warnings still carry it.
     */
    public static void eventEndFrameworkDownloadTotal(String baseLibsVersion) {
        long cost = TimeConstUtil.endTimeCost("miniapp_base_lib_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        map.put("version", baseLibsVersion);
        if(cost > 0 && cost < 2 * 60 * 1000) {
            TrackUtil.event((MiniApp) null, EventTag.miniapp_base_lib_time, map);
        } else {
            eventContTimeWarn(null, EventTag.miniapp_base_lib_time, map);
        }
    }

    /**
     * Called from eventAssetsLoaded and can also be called directly; eventEndTotalTime ends it.
     */
    public static void eventStartTotalTime() {
        TimeConstUtil.startTimeCost("miniapp_start_total_time");
    }

    /**
     * Reports under the shared open-stage tag, marked by timeType "start_total_time".
     */
    public static void eventEndTotalTime(MiniApp miniApp) {
        long cost = TimeConstUtil.endTimeCost("miniapp_start_total_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        map.put("timeType", "start_total_time");
        // downloadType carries the boolean from isStartedByCache, and is false when miniApp is
        // null. eventEndMiniAppDownload always sends true under the same key.
        map.put("downloadType", miniApp != null && miniApp.isStartedByCache());
        // The window is 1 to 59999 ms.
        if(cost > 0 && cost < 60 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, map);
        }
    }

    /**
     * Pairs with eventEndLoadAppServiceJs through "miniapp_app_service_json_time".
     */
    public static void eventStartLoadAppServiceJs() {
        TimeConstUtil.startTimeCost("miniapp_app_service_json_time");
    }

    /**
     * timeType "start_js_time" marks this stage within the open-stage event. The accepted window
     * is 1 to 19999 ms.
     */
    public static void eventEndLoadAppServiceJs(MiniApp miniApp) {
        long cost = TimeConstUtil.endTimeCost("miniapp_app_service_json_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        map.put("timeType", "start_js_time");
        if(cost > 0 && cost < 20 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, map);
        }
    }

    /**
     * Pairs with eventEndMiniAppDownload through "miniapp_start_download_time".
     */
    public static void eventStartMiniAppDownload() {
        TimeConstUtil.startTimeCost("miniapp_start_download_time");
    }

    /**
     * Download stage of the open-stage event. The window is 1 to 179999 ms, so a 200000 ms
     * download is sent as a warning instead.
     */
    public static void eventEndMiniAppDownload(MiniApp miniApp) {
        long cost = TimeConstUtil.endTimeCost("miniapp_start_download_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        map.put("timeType", "start_download_time");
        map.put("downloadType", true);
        if(cost > 0 && cost < 180 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, map);
        }
    }

    /**
     * Uses a different key from eventStartMiniAppDownload, so the two download timers do not share
     * a start time.
     */
    public static void eventStartMiniAppZipDownload() {
        TimeConstUtil.startTimeCost("miniapp_zip_start_download_time");
    }

    /**
     * Reports under the assets-download tag rather than the open-stage tag, with the same
     * three-minute window as the package download.
     */
    public static void eventEndMiniAppZipDownload(MiniApp miniApp) {
        long cost = TimeConstUtil.endTimeCost("miniapp_zip_start_download_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        if(cost > 0 && cost < 180 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_assets_down_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_assets_down_time, map);
        }
    }

    public static void eventStartSwitchPage() {
        TimeConstUtil.startTimeCost("miniapp_page_switch_time");
    }

    /**
     * Attaches the destination path so slow switches can be tied to a page. A cost of 20000 ms or
     * more, or one that is not positive, goes to the warning event.
     */
    public static void eventEndSwitchPage(MiniApp miniApp, String pagePath) {
        long cost = TimeConstUtil.endTimeCost("miniapp_page_switch_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", cost);
        map.put("pagePath", pagePath);
        if(cost > 0 && cost < 20 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_page_switch_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_page_switch_time, map);
        }
    }

    /**
     * Asynchronous form. The app id and the common params are both read inside the IO task, so
     * they reflect the MiniApp's state when the task runs, not when this method was called. There
     * is no try/catch here, so an exception in the task is not caught by this class.
     */
    public static void event(MiniApp miniApp, String eventTag) {
        ThreadPoolManager.executeIOByThing(() -> {
            String appId = null;
            if (miniApp != null) {
                appId = miniApp.getMiniAppId();
            }
            // Unlike the three-argument overloads, the map from getParams is passed on directly,
            // without a null check or a copy into a new map.
            Map<String, Object> params = TrackParamUtil.getInstance().getParams(miniApp);
            eventInternal(appId, eventTag, params);
        });
    }

    /**
     * Asynchronous and keyed by the app id string; params come from the String overload of
     * getParams.
     */
    public static void eventByAppId(String appId, String eventTag) {
        ThreadPoolManager.executeIOByThing(() -> {
            Map<String, Object> params = TrackParamUtil.getInstance().getParams(appId);
            eventInternal(appId, eventTag, params);
        });
    }

    /**
     * Synchronous: runs on the caller's thread. Common params are copied first and caller params
     * second, so on a shared key the caller's value wins. For example, common {time: 1} plus
     * caller {time: 5} sends time 5.
     */
    public static void event(MiniApp miniApp, String eventTag, Map<String, Object> params) {
        try {
            // A fresh map, so the merge changes neither the common map nor the caller's map.
            Map<String, Object> pubParams = new HashMap<>();
            Map<String, Object> observeParams = TrackParamUtil.getInstance().getParams(miniApp);
            if (observeParams != null) {
                pubParams.putAll(observeParams);
            }
            if (params != null) {
                pubParams.putAll(params);
            }
            String appId = null;
            if (miniApp != null) {
                appId = miniApp.getMiniAppId();
            }
            eventInternal(appId, eventTag, pubParams);
        } catch (Exception e) {
            // Any exception while gathering or sending is logged and swallowed. The number prefix
            // in each message, "0" to "4", identifies which overload failed.
            GZLLog.e("TrackUtil", "1 error = " + e.toString());
        }
    }

    /**
     * Merges on the caller's thread but sends from the IO pool. The merged map is captured by the
     * lambda, so later changes by the caller to its own params map do not affect what is sent. The
     * catch covers only the merge and the submission, not eventInternal running later.
     */
    public static void eventByAppId(String appId, String eventTag, Map<String, Object> params) {
        try {
            Map<String, Object> pubParams = new HashMap<>();
            Map<String, Object> observeParams = TrackParamUtil.getInstance().getParams(appId);
            if (observeParams != null) {
                pubParams.putAll(observeParams);
            }
            if (params != null) {
                pubParams.putAll(params);
            }
            ThreadPoolManager.executeIOByThing(() -> {
                eventInternal(appId, eventTag, pubParams);
            });
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "0 error = " + e.toString());
        }
    }

    /**
     * Same merge as the MiniApp overload, but keyed by MiniAppInfo, with the app id taken from
     * getMiniProgramId. Runs synchronously.
     */
    public static void event(String eventTag, MiniAppInfo miniAppInfo, Map<String, Object> params) {
        try {
            Map<String, Object> pubParams = new HashMap<>();
            Map<String, Object> observeParams = TrackParamUtil.getInstance().getParams(miniAppInfo);
            if (observeParams != null) {
                pubParams.putAll(observeParams);
            }
            if (params != null) {
                pubParams.putAll(params);
            }
            String appId = null;
            if (miniAppInfo != null) {
                appId = miniAppInfo.getMiniProgramId();
            }
            eventInternal(appId, eventTag, pubParams);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "2 error = " + e.toString());
        }
    }

    /**
     * Widget variant: common params come from getWidgetParams, which also receives the widget
     * framework info. Merge order and the caller-wins rule are unchanged.
     */
    public static void eventWidget(String eventTag, MiniAppInfo miniAppInfo, MiniAppFrameworkInfo widgetFrameworkInfo, Map<String, Object> params) {
        try {
            Map<String, Object> pubParams = new HashMap<>();
            Map<String, Object> observeParams = TrackParamUtil.getInstance().getWidgetParams(miniAppInfo, widgetFrameworkInfo);
            if (observeParams != null) {
                pubParams.putAll(observeParams);
            }
            if (params != null) {
                pubParams.putAll(params);
            }
            String appId = null;
            if (miniAppInfo != null) {
                appId = miniAppInfo.getMiniProgramId();
            }
            eventInternal(appId, eventTag, pubParams);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "3 error = " + e.toString());
        }
    }

    /**
     * Synchronous merge-and-send keyed by the app id string, used by widget front events.
     * eventByAppId, by contrast, sends from the IO pool.
     */
    public static void eventWidgetFront(String eventTag, String appId, Map<String, Object> params) {
        try {
            Map<String, Object> pubParams = new HashMap<>();
            Map<String, Object> observeParams = TrackParamUtil.getInstance().getParams(appId);
            if (observeParams != null) {
                pubParams.putAll(observeParams);
            }
            if (params != null) {
                pubParams.putAll(params);
            }
            eventInternal(appId, eventTag, pubParams);
        } catch (Exception e) {
            GZLLog.e("TrackUtil", "4 error = " + e.toString());
        }
    }

    /**
     * No MiniApp is given, so only app-independent common params go with the fixed packageType
     * "base_lib" and downloadType "full".
     */
    public static void eventFrameworkDownload() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageType", "base_lib");
        params.put("downloadType", "full");
        TrackUtil.event((MiniApp) null, EventTag.miniapp_code_download_count, params);
    }

    /**
     * Same event as eventFrameworkDownload, differing only in packageType "miniapp_pkg" and the
     * attached app.
     */
    public static void eventDownloadCount(MiniApp miniApp) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageType", "miniapp_pkg");
        params.put("downloadType", "full");
        TrackUtil.event(miniApp, EventTag.miniapp_code_download_count, params);
    }

    /**
     * Reads the persisted count, increments it, writes it back and returns the new value. Starting
     * from a stored 2, this stores and returns 3.
     */
    private static int getFailCountAndAdd() {
        int count = GZLMMKVManager.getInt(MINIAPP_OPEN_FAIL_COUNT);
        count++;
        GZLMMKVManager.set(MINIAPP_OPEN_FAIL_COUNT, count);
        return count;
    }

    /**
     * Sends two events. The first is the white-screen event. The second is a check-fail message
     * that uses the white-screen error code and the map's toString as its text, and it also bumps
     * the persisted failure counter. A null miniApp sends a null appId in the second event.
     */
    public static void eventWhiteScreen(MiniApp miniApp, String pagePath, String chromeVersion) {
        Map<String, Object> params = new HashMap<>();
        params.put("pagePath", pagePath);
        params.put("chromeVersion", chromeVersion);
        TrackUtil.event(miniApp, EventTag.miniapp_load_js_white_screen_fail, params);
        TrackUtil.eventCheckFailMessage(miniApp != null ? miniApp.getMiniAppId() : null, String.valueOf(GZLConstants.ErrorCode.ERRO_MINIAPP_WHITE_SCREEN), params.toString());
    }

    /**
     * Short form reported under miniapp_load_url_error; the five-argument overload below reports a
     * different tag.
     */
    public static void eventLoadUrlError(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, EventTag.miniapp_load_url_error, params);
    }

    /**
     * Reports a WebView load failure with browser version, error code, message and failing URL.
     * All values are passed through unchecked.
     */
    public static void eventLoadUrlError(MiniApp miniApp, String chromeVersion, String errorCode, String errMsg, String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("chromeVersion", chromeVersion);
        params.put("errorCode", errorCode);
        params.put("msg", errMsg);
        params.put("url", url);
        TrackUtil.event(miniApp, EventTag.miniapp_webview_loadurl_error, params);
    }

    /**
     * Starts the "miniapp_rn_load_time" timer at once on the calling thread, then queues the start
     * event on the IO pool.
     */
    public static void evenStartLoadJS_530(MiniApp miniApp) {
        TimeConstUtil.startTimeCost("miniapp_rn_load_time");
        TrackUtil.event(miniApp, EventTag.event_start_load_js_530);
    }

    /**
     * The caller's map is merged over the common params in the synchronous overload.
     */
    public static void eventOnLoadSuccess_530(MiniApp miniApp, Map<String, Object> params) {
        TrackUtil.event(miniApp, EventTag.event_onload_success_530, params);
    }

    public static void eventLoadJSSuccess_530(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.event_load_js_success_530);
    }

    /**
     * Fixed values "miniapp" go under _appId and _event_source because no MiniApp is available
     * here. They override any common param of the same name.
     */
    public static void eventLoadServiceJsFail(String errorMessage) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("message", errorMessage);
        params.put("_appId", "miniapp");
        params.put("_event_source", "miniapp");
        TrackUtil.event((MiniApp) null, EventTag.miniapp_load_service_js_fail, params);
    }

    /**
     * Reports the event asynchronously and also writes an info log line.
     */
    public static void eventFirstPageCloseWhenNotRender(@Nullable MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_first_page_close_when_not_render);
        GZLLog.i("launch step", "close when not FirstRender");
    }

    /**
     * The load-view step events, sent by this method, eventLoadViewLoadUrl,
     * eventLoadViewLoaderRenderView and eventLoadViewViewLoaded, go out only before the first page
     * has rendered and never for a null MiniApp. Later navigation therefore does not repeat them.
     */
    public static void eventLoadViewBaseFragmentOnCreate(MiniApp miniApp) {
        if (miniApp != null && !miniApp.isHasFirstPageRendered()) {
            TrackUtil.event(miniApp, EventTag.load_view_start_activity);
        }
    }

    /**
     * Same first-render guard as eventLoadViewBaseFragmentOnCreate.
     */
    public static void eventLoadViewLoadUrl(MiniApp miniApp) {
        if (miniApp != null && !miniApp.isHasFirstPageRendered()) {
            TrackUtil.event(miniApp, EventTag.load_view_load_url);
        }
    }

    /**
     * Routed through TrackUtil.event, so the IDE-debug filter and the common params apply.
     * contextId is the mini-app id and is omitted when miniApp is null.
     */
    public static void rnapiBridgeStart_530(MiniApp miniApp, String module, String method) {
        Map<String, Object> params = new HashMap<>();
        if(miniApp != null) {
            params.put("contextId", miniApp.getMiniAppId());
        }
        params.put("module", module);
        params.put("methodName", method);
        TrackUtil.event(miniApp, EventTag.rnapi_bridge_start, params);
    }

    /**
     * Calls GZLWrapper.event directly and synchronously, skipping eventInternal. No common params
     * are merged and IDE-debug apps are not filtered.
     */
    public static void rnapiBridgeSuccess_530(MiniApp miniApp, String module, String method) {
        Map<String, Object> params = new HashMap<>();
        if(miniApp != null) {
            params.put("contextId", miniApp.getMiniAppId());
        }
        params.put("module", module);
        params.put("methodName", method);
        GZLWrapper.INSTANCE.event(EventTag.rnapi_bridge_success, params);
    }

    /**
     * Same direct path as rnapiBridgeSuccess_530, so only contextId, module and methodName are
     * sent.
     */
    public static void rnapiBridgeError_530(MiniApp miniApp, String module, String method) {
        Map<String, Object> params = new HashMap<>();
        if(miniApp != null) {
            params.put("contextId", miniApp.getMiniAppId());
        }
        params.put("module", module);
        params.put("methodName", method);
        GZLWrapper.INSTANCE.event(EventTag.rnapi_bridge_error, params);
    }

    /**
     * Same first-render guard as the other load-view step events.
     */
    public static void eventLoadViewLoaderRenderView(MiniApp miniApp) {
        if (miniApp != null && !miniApp.isHasFirstPageRendered()) {
            TrackUtil.event(miniApp, EventTag.load_view_loader_render_view);
        }
    }

    /**
     * Clears the persisted failure counter on every call, before and apart from the first-render
     * guard, so reaching view-loaded restarts the numbering for later check-fail reports.
     */
    public static void eventLoadViewViewLoaded(MiniApp miniApp) {
        TrackUtil.clearFailCount();
        if (miniApp != null && !miniApp.isHasFirstPageRendered()) {
            TrackUtil.event(miniApp, EventTag.load_view_view_loaded);
        }
    }

    /**
     * Reports asynchronously. A null miniApp is accepted and sends no app id.
     */
    public static void eventFirstFragmentOnCreate(@Nullable MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_first_fragment_oncreate);
    }

    /**
     * Records which input was missing; the keys contain spaces and are sent as written. A null
     * reference sets "weakActivity is null", while a live reference with a cleared referent sets
     * "weakActivity.get is null" to true. Only one of the two keys is ever present.
     */
    public static void eventStartLoadingUtilNullError(MiniApp miniApp, WeakReference weakActivity) {
        Map<String, Object> params = new HashMap<>();
        params.put("miniApp is null", miniApp == null);
        if (weakActivity == null) {
            params.put("weakActivity is null", true);
        } else {
            params.put("weakActivity.get is null", weakActivity.get() == null);
        }
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_start_loading_util_null_error, params);
    }

    /**
     * Both memory values are read from MemoryUtil on the caller's thread at call time, before the
     * synchronous send.
     */
    public static void eventMiniAppMemory(MiniApp miniApp) {
        Map<String, Object> params = new HashMap<>();
        params.put("appMemory", MemoryUtil.getAppMemory());
        params.put("miniAppMemory", MemoryUtil.getMaxMiniAppMemory());
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_memory_growth, params);
    }

    public static void eventMiniAppPreloadIsNull() {
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_miniapp_preload_is_null);
    }

    public static void eventInfoAtopCount(MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_info_atop_count);
    }

    public static void eventInfoByUnicodeAtopCount() {
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_info_by_unicode_atop_count);
    }

    /**
     * pathTag is sent under "entrance" as a plain int.
     */
    public static void eventJssdkAtopCount(int pathTag) {
        Map<String, Object> params = new HashMap<>();
        params.put("entrance", pathTag);
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_jssdk_atop_count, params);
    }

    public static void eventJSSDKAtopFailed(String errorCode, String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        params.put("message", message);
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_jssdk_atop_fail, params);
    }

    /**
     * Each call increments the persisted counter and sends the new value as "count", so
     * consecutive failures report 1, 2, 3 until eventLoadViewViewLoaded resets it. The app id
     * travels only as a param; the event is sent with no MiniApp, so the IDE-debug check sees a
     * null id. All three arguments may be null and are then sent as null values.
     */
    public static void eventCheckFailMessage(@Nullable String miniApId, @Nullable String errorCode, @Nullable String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", message);
        params.put("code", errorCode);
        params.put("count", getFailCountAndAdd());
        params.put("appId", miniApId);
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_check_fail_message, params);
    }

    /**
     * The time comes from the caller and is sent without the range check that the timer-based
     * methods apply.
     */
    public static void eventClickCloseTime(MiniApp miniApp, long clickCloseTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", clickCloseTime);
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_close_loading_fail_cost_time, params);
    }

    public static void eventNavigatorByMiniAppISNull(@Nullable MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_navigator_by_miniapp_is_null);
    }

    public static void eventRunMiniAppByMiniAppISNull(MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_runminiapp_by_miniapp_is_null);
    }

    public static void eventClickOpen(MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_touch_open);
    }

    /**
     * Sent with no MiniApp, so only app-independent common params go with it.
     */
    public static void eventClickOpenBeforeUnicode() {
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_touch_open_before_unicode);
    }

    /**
     * The sync method name is sent under "msg".
     */
    public static void eventGetLaunchSyncError(MiniApp miniApp, String syncMethod) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", syncMethod);
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_get_launch_sync_error, params);
    }

    /**
     * The error text goes under "msg", the same key the single-message error events below use.
     */
    public static void eventNativeLoadViewError(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, TrackUtil.EventTag.load_view_error_msg, params);
    }

    public static void eventLoadJSLoadJSBridgeV8Erorr(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, EventTag.load_js_loadjsbridgev8_error, params);
    }

    public static void eventOnViewLoadedFirstLine(MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_onviewloaded_first_line);
    }

    public static void eventOnViewLoadedJSEnvNull(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_onviewloaded_jsenv_null, params);
    }

    public static void eventOnViewLoadedMiniAppWebViewNull(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_onviewloaded_miniapp_webview_null, params);
    }

    public static void eventOnViewLoadedListenerNull(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_onviewloaded_listener_null, params);
    }

    public static void eventLangError(MiniApp miniApp, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_lang_error, params);
    }

    public static void eventWrapperV8ToJ2V8(MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_wrapper_v8_to_j2v8);
    }

    public static void eventQuickJSToJ2V8(MiniApp miniApp) {
        TrackUtil.event(miniApp, TrackUtil.EventTag.miniapp_quickjs_to_j2v8);
    }

    /**
     * Sent with no MiniApp context, so only app-independent common params accompany it.
     */
    public static void eventMissingWebViewPackageException() {
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_missing_webView_package_exception);
    }

    /**
     * Empty or null ids are dropped before anything is queued. Otherwise the event goes through
     * the asynchronous id-keyed path.
     */
    public static void eventJSUnsupport(@Nullable String miniAppId) {
        if (TextUtils.isEmpty(miniAppId)) {
            return;
        }
        TrackUtil.eventByAppId(miniAppId, TrackUtil.EventTag.webview_js_unsupport);
    }

    /**
     * Pairs with eventEndFirstRender through "miniapp_start_first_render_time".
     */
    public static void eventStartFirstRender() {
        TimeConstUtil.startTimeCost("miniapp_start_first_render_time");
    }

    /**
     * First-render stage of the open-stage event, with timeType "start_first_render_time". The
     * window is 1 to 19999 ms.
     */
    public static void eventEndFirstRender(MiniApp miniApp) {
        long first_render_time = TimeConstUtil.endTimeCost("miniapp_start_first_render_time");
        Map<String, Object> map = new HashMap<>();
        map.put("time", first_render_time);
        map.put("timeType", "start_first_render_time");
        if(first_render_time > 0 && first_render_time < 20 * 1000) {
            TrackUtil.event(miniApp, EventTag.miniapp_open_stage_time, map);
        } else {
            eventContTimeWarn(miniApp, EventTag.miniapp_open_stage_time, map);
        }
    }

    /**
     * Reroutes an out-of-range timing. It puts the original tag under "logEventTag" in the
     * caller's map, changing that map, and sends it as the warning event; a null map sends
     * nothing. Example: eventEndSwitchPage with a 25000 ms cost sends the warning with time 25000,
     * the pagePath and logEventTag set to the page-switch tag.
     */
    public static void eventContTimeWarn(MiniApp miniApp, String eventTag, Map<String, Object> map) {
        if(null != map) {
            map.put("logEventTag", eventTag);
            TrackUtil.event(miniApp, EventTag.miniapp_const_time_warn, map);
        }
    }

    /**
     * Pairs with eventEndCloseLoadingPageCostTime through "miniapp_close_loading_page_cost_time".
     */
    public static void eventStartCloseLoadingPageCostTime() {
        TimeConstUtil.startTimeCost("miniapp_close_loading_page_cost_time");
    }

    /**
     * The window is 1 to 59999 ms. Beyond it, the same params go to the warning event.
     */
    public static void eventEndCloseLoadingPageCostTime(MiniApp app) {
        long cost = TimeConstUtil.endTimeCost("miniapp_close_loading_page_cost_time");
        Map<String, Object> params = new HashMap<>();
        params.put("time", cost);
        if(cost > 0 && cost < 60 * 1000) {
            TrackUtil.event(app, EventTag.miniapp_close_loading_page_cost_time, params);
        } else {
            TrackUtil.eventContTimeWarn(app, EventTag.miniapp_close_loading_page_cost_time, params);
        }
    }

    /**
     * The second argument is sent as the error text under "msg".
     */
    public static void eventPrepareI18nError(MiniApp miniApp, String eventTag) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", eventTag);
        TrackUtil.event(miniApp, EventTag.miniapp_prepare_i18n_error, params);
    }

    /**
     * Start, success and error of the i18n and package preparation steps are separate events. Only
     * the error variants carry a message.
     */
    public static void eventStartPrepareI18n(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_start_preaper_i18n);
    }

    public static void eventPrepareI18nSuccess(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_prepare_i18n_success);
    }

    public static void eventStartPreparePkg(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_start_preparer_pkg);
    }

    public static void eventPreparePkgISuccess(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_prepare_pkg_success);
    }

    public static void eventPreparePkgIError(MiniApp miniApp, String error) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", error);
        TrackUtil.event(miniApp, EventTag.miniapp_prepare_pkg_error, params);
    }

    public static void eventCloseLoadingPage(MiniApp miniApp) {
        TrackUtil.event(miniApp, EventTag.miniapp_close_loading_page);
    }

    /**
     * Diff-layer error methods send the error string under "error". The cost-time methods below
     * send the caller's duration under "time" without a range check.
     */
    public static void eventDiffLayerCreateError(MiniApp miniApp, String error) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("error", error);
        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_createview_error, params);
    }

    public static void eventDiffLayerChangeError(MiniApp miniApp, String error) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("error", error);
        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_change_props_error, params);
    }

    public static void eventDiffLayerInvokeApiError(MiniApp miniApp, String error) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("error", error);
        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_invoke_api_error, params);
    }

    public static void eventDiffLayerCreateCostTime(MiniApp miniApp, long time) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("time", time);
        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_createview_cost_time, params);
    }

    public static void eventDiffLayerChangePropsCostTime(MiniApp miniApp, long time) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("time", time);
        TrackUtil.event(miniApp, EventTag.miniapp_difflayer_change_props_cost_time, params);
    }

    /**
     * The first argument is sent as "errorCode" and msg as "message", with no app context.
     */
    public static void eventConfigByCodeFail(String cmccCode, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", cmccCode);
        params.put("message", msg);
        TrackUtil.event((MiniApp) null, TrackUtil.EventTag.miniapp_config_by_uniquecode_fail, params);
    }

    /**
     * Adds _appId from the MiniApp when one is present; with a null miniApp that key is absent and
     * only _event_source is fixed. Caller keys override common params of the same name.
     */
    public static void eventFailLoadAppServiceJs(MiniApp miniApp, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", msg);
        if(null != miniApp) {
            params.put("_appId", miniApp.getMiniAppId());
        }
        params.put("_event_source", "miniapp");
        TrackUtil.event(miniApp, EventTag.miniapp_load_app_service_js_fail, params);
    }

    /**
     * Same pattern as eventFailLoadAppServiceJs, reported under the kits-script tag.
     */
    public static void eventFailLoadKitsJs(MiniApp miniApp, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("message", msg);
        if(null != miniApp) {
            params.put("_appId", miniApp.getMiniAppId());
        }
        params.put("_event_source", "miniapp");
        TrackUtil.event(miniApp, EventTag.miniapp_load_kits_js_fail, params);
    }

    /**
     * Module, method and message are sent as given, under the synchronous MiniApp overload.
     */
    public static void eventPluginApiCallFail(MiniApp miniApp, String errModule, String errMethod, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("module", errModule);
        params.put("method", errMethod);
        params.put("msg", errMsg);
        TrackUtil.event(miniApp, EventTag.miniapp_plugin_api_call_fail, params);
    }

    /**
     * The version string is sent under the "pagePath" key, as in the other widget methods here. It
     * is sent synchronously through eventWidgetFront.
     */
    public static void eventWidgetFrameworkSuccess(String appId, String originalVersion) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("pagePath", originalVersion);
        eventWidgetFront(EventTag.miniwidget_framework_success, appId, params);
    }

    /**
     * Same shape as eventWidgetFrameworkSuccess, reported under the start-load tag.
     */
    public static void eventWidgetStartLoad(String appId, String originalVersion) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("pagePath", originalVersion);
        eventWidgetFront(EventTag.miniwidget_start_load, appId, params);
    }

    /**
     * Uses the MiniAppInfo overload, so common params come from getParams(MiniAppInfo).
     */
    public static void eventWidgetRenderSuccess(MiniAppInfo miniAppInfo, String originalVersion) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("pagePath", originalVersion);
        event(EventTag.miniwidget_render_success, miniAppInfo, params);
    }

    /**
     * Uses eventWidget, so the widget framework info feeds the common params.
     */
    public static void eventWidgetPrepareSuccess(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo widgetFrameworkInfo, String originalVersion) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("pagePath", originalVersion);
        eventWidget(EventTag.miniwidget_prepare_success, miniAppInfo, widgetFrameworkInfo, params);
    }

    /**
     * Passes null params, so only the common params from getParams(MiniAppInfo) are sent.
     */
    public static void eventWidgetPackageSuccess(MiniAppInfo miniAppInfo) {
        Map<String, Object> params = new HashMap<>(4);
        event(EventTag.miniwidget_package_success, miniAppInfo, null);
    }

    /**
     * The duration is supplied by the caller and sent without a range check.
     */
    public static void eventWidgetDownloadTimeCost(MiniAppInfo miniAppInfo, long timeCost) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("time", timeCost);
        event(EventTag.miniwidget_package_download_time_cost, miniAppInfo, params);
    }

    /**
     * Sent through eventWidget, so common params include the framework info. The caller's duration
     * is sent unchecked.
     */
    public static void eventWidgetRenderTimeCost(MiniAppInfo miniAppInfo, MiniAppFrameworkInfo widgetFrameworkInfo, String originalVersion, long timeCost) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("pagePath", originalVersion);
        params.put("time", timeCost);
        eventWidget(EventTag.miniwidget_render_time_cost, miniAppInfo, widgetFrameworkInfo, params);
    }

    /**
     * JS error details are sent as given; the line and column numbers are longs.
     */
    public static void eventWidgetJsError(MiniAppInfo miniAppInfo, String message, String source, long lineno, long colno, String error) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("message", message);
        params.put("source", source);
        params.put("lineno", lineno);
        params.put("colno", colno);
        params.put("error", error);
        event(EventTag.miniwidget_js_run_error, miniAppInfo, params);
    }

    /**
     * Sends an empty map, so the report carries only the common params.
     */
    public static void eventWidgetLanguageSuccess(MiniAppInfo miniAppInfo) {
        Map<String, Object> params = new HashMap<>(4);
        event(EventTag.miniwidget_language_success, miniAppInfo, params);
    }

    /**
     * Uses the asynchronous id-keyed path: the params are merged now and sent from the IO pool.
     */
    public static void eventPathThroughIllegal(String miniAppId, String path) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("path", path);
        eventByAppId(miniAppId, TrackUtil.EventTag.miniapp_path_through_illegal, params);
    }

    /**
     * Synchronous MiniAppInfo path, with the offending path attached.
     */
    public static void eventNetworkApiPathIllegal(MiniAppInfo miniAppInfo, String path) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("path", path);
        event(EventTag.miniapp_api_path_illegal, miniAppInfo, params);
    }

    /**
     * The error code and message are merged over the common params and sent synchronously on the
     * caller's thread.
     */
    public static void eventMiniAppInfoFailBeforeDownloadPackage(MiniApp app,
                                                                 String errorCode, String errorMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        params.put("message", errorMsg);
        TrackUtil.event(app, EventTag.miniapp_info_fail_before_download_package, params);
    }
}

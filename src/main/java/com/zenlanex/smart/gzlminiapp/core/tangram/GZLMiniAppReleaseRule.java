/*
 * Answers release-rule switches and tuning values for the mini app runtime from one JSON object
 * kept in the config center under a fixed business path and key. Every public accessor fetches the
 * JSON string afresh through getConfigStr, parses it with fastjson and reads a single key, so
 * nothing is cached and a config change shows up on the next call. When the string is empty,
 * cannot be parsed or lacks the key, each accessor returns its own fallback, and these fallbacks
 * differ from switch to switch. isQJSBlack builds on qjsBlackList rather than reading the JSON
 * itself.
 */
package com.zenlanex.smart.gzlminiapp.core.tangram;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.utils.ListUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.List;

/**
 * @Description : 管控下发的开关配置
 */
public class GZLMiniAppReleaseRule {

    public static final String TAG = "GZLMiniAppReleaseRule";

    /**
     * 业务编码
     */
    private static final String CONFIG_PATH = "miniApp:ReleaseRule";
    /**
     * 配置开关项key
     */
    private static final String CONFIG_KEY = "ReleaseRule";

    /**
     * 小程序缓存开关
     */
    private static final String KEY_CACHE_MINIAPP_SWITCH = "Android_cacheMiniAppSwitch";
    /**
     * 面板小程序缓存开关
     */
    private static final String KEY_CACHE_PANEL_MINIAPP_SWITCH = "Android_cache_panel";
    /**
     * JS代码最低的持有业务引用时间
     */
    private static final String KEY_CLOSE_LOADING_HOLD_TIME = "holdTime";
    /**
     * 首页JS代码最低的持有业务引用时间
     */
    private static final String KEY_CLOSE_HOME_PAGE_HOLD_TIME = "homePageHoldTime";

    /**
     * 关闭RN桥
     */
    private static final String KEY_CLOSE_RN_BRIDGE = "android_rn_close";
    private static final String KEY_CLOSE_VERIFY_SIGN = "closeVerifySign";
    private static final String KEY_DECODE_URL_ENABLE = "decode_url_enable";
    /**
     * Expected to hold a JSON array of ids, which isQJSBlack matches against a caller's id by
     * exact string equality.
     */
    private static final String ANDROID_QJS_BLACK_LIST = "Android_qjs_black_list";
    /**
     * Expected to hold a JSON array whose first two entries getQuickJSGrayRange reads as integers.
     */
    private static final String QUICKJS_GRAY_RANGE = "Android_quickjs_gray_range";
    /**
     * 是否开启小程序DownloadJob的下载策略
     */
    private static final String KEY_DOWNLOADJOB_ENABLE = "android_downloadjob_enable";

    /**
     * Any nonzero integer enables the strategy, so 2 counts as on just like 1. Only an explicit 0
     * turns it off; an empty config, a missing key or a value that cannot be read as an int all
     * leave it enabled.
     */
    public static boolean isDownloadJobEnable() {
        String config = getConfigStr();
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        try {
            JSONObject configObj = JSON.parseObject(config);
            if (configObj != null && configObj.containsKey(KEY_DOWNLOADJOB_ENABLE)) {
                return configObj.getIntValue(KEY_DOWNLOADJOB_ENABLE) != 0;
            }
        } catch (Exception e) {
            GZLLog.e(TAG, "isDownloadJobEnable fetch failed: " + e.getMessage());
        }
        return true;
    }

    private static String getConfigStr() {
       // Called anew by each accessor, so a caller that checks several switches fetches and parses
       // the config once per switch.
       return GZLWrapper.INSTANCE.getConfigCenterJson(CONFIG_PATH, CONFIG_KEY);
    }

    /**
     * 是否需要缓存面板开关
     */
    public static boolean isCachePanelSwitchOn() {
        // Once the key is present, only the exact value 1 turns panel caching on, so 0 and 2 both
        // mean off. With no config or no key, caching defaults to on, the opposite of
        // isCacheSwitchOn.
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_CACHE_PANEL_MINIAPP_SWITCH)) {
                    return object.getLongValue(KEY_CACHE_PANEL_MINIAPP_SWITCH) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 是否需要缓存小程序开关
     */
    public static boolean isCacheSwitchOn() {
        // Defaults to off: unlike the panel switch, an absent config or key returns false, and
        // only the value 1 turns caching on.
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_CACHE_MINIAPP_SWITCH)) {
                    return object.getLongValue(KEY_CACHE_MINIAPP_SWITCH) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * js代码最小的持有业务引用时间
     */
    public static Long getHoldTime(long defultTime) {
        // A present key wins over defultTime even when its value is null, because fastjson's
        // getLongValue yields 0 for a null entry. The caller's default is used only when the
        // config is empty, unparseable or lacks the key.
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_CLOSE_LOADING_HOLD_TIME)) {
                    return object.getLongValue(KEY_CLOSE_LOADING_HOLD_TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defultTime;
    }

    /**
     * 首页js代码最小的持有业务引用时间
     */
    public static Long getHomePageHoldTime(long defultTime) {
        // Same rule as getHoldTime but for the home page key, so the two hold times are configured
        // independently.
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_CLOSE_HOME_PAGE_HOLD_TIME)) {
                    return object.getLongValue(KEY_CLOSE_HOME_PAGE_HOLD_TIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defultTime;
    }

    /**
     * qjs黑名单
     */
    public static List<String> qjsBlackList() {
        // The array is turned back into text and reparsed as a list of strings. Null, not an empty
        // list, is returned when there is no config, no key or a null array, and isQJSBlack treats
        // that the same as empty.
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(ANDROID_QJS_BLACK_LIST)) {
                    JSONArray array = object.getJSONArray(ANDROID_QJS_BLACK_LIST);
                    if (array != null) {
                        return JSON.parseArray(array.toString(), String.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * quickjs灰度范围
     */
    public static int[] getQuickJSGrayRange() {
        int[] range = {-1, -1};
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(QUICKJS_GRAY_RANGE)) {
                    int[] grayRange = new int[2];
                    // A null or one-element array throws on the reads below and lands in the
                    // catch, so the caller then gets {-1, -1} rather than a half-filled range.
                    JSONArray array = object.getJSONArray(QUICKJS_GRAY_RANGE);
                    grayRange[0] = array.getIntValue(0);
                    grayRange[1] = array.getIntValue(1);
                    return grayRange;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return range;
    }

    /**
     * 是否在qjs黑名单中
     */
    public static boolean isQJSBlack(String id) {
        // Each call refetches and reparses the whole config via qjsBlackList; a null or empty list
        // means no id is blacklisted.
        List<String> array = qjsBlackList();
        if (ListUtils.isEmpty(array)) {
            return false;
        }
        if (array.contains(id)) {
            return true;
        }
        return false;
    }

    /**
     * 关闭 rn 桥 android_rn_close=1
     */
    public static boolean closeRNBridge() {
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_CLOSE_RN_BRIDGE)) {
                    // Only the value 1 closes the bridge; any other number, or no config, leaves
                    // it open.
                    return object.getIntValue(KEY_CLOSE_RN_BRIDGE) == 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /**
     * 关闭 验签
     * 1代表 关闭
     * 0 代表 不关闭
     */
    public static int isCloseVerifySign() {
        String config = getConfigStr();
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_CLOSE_VERIFY_SIGN)) {
                    // The raw integer is returned as is, so values other than 0 and 1 reach the
                    // caller unchanged; an absent config or key falls back to 0.
                    return object.getIntValue(KEY_CLOSE_VERIFY_SIGN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isDecodeUrl() {
        String config = getConfigStr();
        // Decoding is on only when the key holds true. No config, an unparseable string or a
        // missing key all give false, and a parse failure is logged as a warning rather than
        // printed.
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            JSONObject configObj = JSON.parseObject(config);
            if (configObj == null) {
                return false;
            }
            if (configObj.containsKey(KEY_DECODE_URL_ENABLE)) {
                return configObj.getBoolean(KEY_DECODE_URL_ENABLE);
            }
        } catch (JSONException e) {
            GZLLog.w(TAG, e.getMessage());
            return false;
        }
        return false;
    }

}

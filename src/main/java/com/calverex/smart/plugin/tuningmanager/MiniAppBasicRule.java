package com.calverex.smart.plugin.tuningmanager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.List;

/**
 * The mini-program rules that the config center hands down: the raw keys that no mini-program may
 * read. Null while the config center has no such list.
 */
public class MiniAppBasicRule {

    private static final String CONFIG_PATH = "miniApp:BasicRule";

    private static final String CONFIG_KEY = "BasicRule";

    private static final String KEY_NG_BLACK_LIST = "ngBlackList";

    public static List<String> getNGBlackList() {
        String config = GZLWrapper.INSTANCE.getConfigCenterJson(CONFIG_PATH, CONFIG_KEY);
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject object = JSON.parseObject(config);
                if (object != null && object.containsKey(KEY_NG_BLACK_LIST)) {
                    return JSON.parseArray(object.getJSONArray(KEY_NG_BLACK_LIST).toString(), String.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}

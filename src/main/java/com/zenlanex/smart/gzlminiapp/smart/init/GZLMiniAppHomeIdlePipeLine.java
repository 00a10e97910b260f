/*
 * Pre-downloads mini apps listed in the config center, running on the io scheduler. It reads the
 * preInfos JSON, finds the registered AbsMiniAppPreService, and requests a download for each id in
 * the pre_miniapp_id array. Nothing happens when the JSON is empty or no service is registered.
 */
package com.zenlanex.smart.gzlminiapp.smart.init;

import android.text.TextUtils;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPreService;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.asynclib.schedulers.Scheduler;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GZLMiniAppHomeIdlePipeLine extends AbstractPipeLineRunnable {

    public static final String TAG = "GZLMiniAppHomeIdlePipeLine";
    public static final String CONFIG_KEY = "preInfos";
    public static final String CONFIG_PATH = "miniApp:" + CONFIG_KEY;

    @Override
    public void run() {
        String preInfosJson = GZLWrapper.INSTANCE.getConfigCenterJson(CONFIG_PATH, CONFIG_KEY);
        if (TextUtils.isEmpty(preInfosJson)) {
            return;
        }
        AbsMiniAppPreService preService = (AbsMiniAppPreService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsMiniAppPreService.class.getName());
        if (preService == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(preInfosJson);
            // For example, {"pre_miniapp_id":["a","b"]} gives two downloads with null specificId
            // and extraId. A missing array or malformed JSON throws and is only logged, and ids
            // before a failing element have already been requested.
            JSONArray jsonArray = jsonObject.getJSONArray("pre_miniapp_id");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                preService.preDownloadMiniApp(jsonArray.getString(i), null, null);
            }
        } catch (JSONException e) {
            GZLLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public Scheduler runOn() {
        return ThreadEnv.io();
    }
}

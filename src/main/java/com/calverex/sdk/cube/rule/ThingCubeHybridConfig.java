/*
 * Loads, refreshes and serves hybrid routing rules: one cloud rule object plus separate app rules
 * for the mqtt, http and httpReveal sections, along with a list of public-cloud device ids.
 * loadRules reads each rule file first from the cache manager and, when that yields nothing, from
 * the bundled asset of the same name, then fills the fields that the getters expose.
 * updateNewCloudRule and the public-device refreshes fetch data through CubeBusiness and write
 * their results into this single shared instance from their callbacks. Callers therefore see
 * whatever the last load or the last successful callback stored.
 */
package com.calverex.sdk.cube.rule;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.api.IThingCubeHybridConfig;
import com.calverex.sdk.cube.bean.ThingCubeHybridRuleApp;
import com.calverex.sdk.cube.bean.ThingCubeHybridRuleCloud;
import com.calverex.sdk.cube.business.CubeBusiness;
import com.calverex.sdk.cube.rule.cache.CubeConfigFileCacheManager;
import com.calverex.sdk.cube.utils.CubeLog;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThingCubeHybridConfig implements IThingCubeHybridConfig {

    private static final String TAG = "ThingCubeHybridRuleConfig";
    /**
     * The same name serves as the cache key and as the asset file name for cloud rules, and
     * updateNewCloudRule writes fetched rules back under it.
     */
    private static final String THING_CUBE_HYBRID_RULE_FILE_NAME_CLOUD = "thing_cube_hybrid_rule_cloud.json";
    /**
     * The app-rule counterpart of the cloud file name: it is read by loadRules and written by
     * updateNewAppRule.
     */
    private static final String THING_CUBE_HYBRID_RULE_FILE_NAME_APP = "thing_cube_hybrid_rule_app.json";
    private static ThingCubeHybridConfig instance;
    private ThingCubeHybridRuleCloud cloudRule;
    /**
     * Each app rule object is created only when loadRules finds a non-empty JSON object for its
     * section; otherwise the field keeps its earlier value, which starts as null.
     */
    private ThingCubeHybridRuleApp appRuleMqtt;
    private ThingCubeHybridRuleApp appRuleHttp;
    private ThingCubeHybridRuleApp appRuleHttpReveal;
    /**
     * Refreshes clear and refill this list in place, so a reference obtained from
     * getPublicCloudDevIdList sees later updates.
     */
    private ArrayList<String> mPublicCloudDevIdList = new ArrayList<>();

    private ThingCubeHybridConfig() {
    }

    /**
     * The instance is created on the first call and then reused. The refresh callbacks also write
     * into it through this method.
     */
    public static ThingCubeHybridConfig getInstance() {
        if (instance == null) {
            instance = new ThingCubeHybridConfig();
        }
        return instance;
    }

    /**
     * Cloud and app rules are loaded independently, and each uses its cache before its asset. Any
     * exception thrown along the way is caught and printed, so the rules parsed before the failure
     * stay set and the rest are skipped.
     */
    @Override
    public void loadRules(Context context) {
        CubeLog.i(TAG, "start load rules.");
        try {
            // load cloud rule data.
            String cloudDataJson = loadCacheFile(context, THING_CUBE_HYBRID_RULE_FILE_NAME_CLOUD);
            // An empty or missing cache entry falls back to the bundled asset. The asset can still
            // yield null if it cannot be read or parsed.
            if (TextUtils.isEmpty(cloudDataJson)) {
                CubeLog.e(TAG, "user local cache rules.");
                cloudDataJson = readFromAsset(context, THING_CUBE_HYBRID_RULE_FILE_NAME_CLOUD);
            }
            cloudRule = JSON.parseObject(cloudDataJson, ThingCubeHybridRuleCloud.class);

            // load app rule data.
            String appDataJson = loadCacheFile(context, THING_CUBE_HYBRID_RULE_FILE_NAME_APP);
            if (TextUtils.isEmpty(appDataJson)) {
                appDataJson = readFromAsset(context, THING_CUBE_HYBRID_RULE_FILE_NAME_APP);
            }
            // When neither the cache nor the asset gives app JSON, every app rule field keeps its
            // previous value.
            if (!TextUtils.isEmpty(appDataJson)) {
                JSONObject appDataJsonObject = JSON.parseObject(appDataJson);

                // 解析 mqtt 规则
                JSONObject mqttRulesJson = appDataJsonObject.getJSONObject("mqtt");
                if (mqttRulesJson == null) {
                    CubeLog.e(TAG, "mqtt app rule is empty.");
                    // Without an "mqtt" object, the mqtt rule is skipped and the http and
                    // httpReveal rules are still read.
                    mqttRulesJson = new JSONObject();
                }
                // An empty mqtt object creates no rule object, so appRuleMqtt is not assigned on
                // this pass.
                if (!mqttRulesJson.isEmpty()) {
                    appRuleMqtt = new ThingCubeHybridRuleApp();
                }

                // devIdPrefix
                JSONObject devIdPrefixJson = mqttRulesJson.getJSONObject("devIdPrefix");
                // The mqtt devIdPrefix is stored as the raw inner map of the JSON object, with
                // string keys to untyped values. fixMqttAppRule later expects those values to be
                // strings.
                if (appRuleMqtt != null && devIdPrefixJson != null) {
                    Map<String, Object> devIdMap = devIdPrefixJson.getInnerMap();
                    appRuleMqtt.setDevIdPrefix(devIdMap);
                }

                // 解析 http 规则
                JSONObject httpRulesJson = appDataJsonObject.getJSONObject("http");
                if (httpRulesJson == null) {
                    httpRulesJson = new JSONObject();
                }
                if (!httpRulesJson.isEmpty()) {
                    appRuleHttp = new ThingCubeHybridRuleApp();
                }

                // uidPrefix
                Map httpUidPrefix = httpRulesJson.getObject("uidPrefix", Map.class);
                // In the http section, uidPrefix, devIdPrefix and sceneIdPrefix are read as maps.
                // The httpReveal section reads the same keys as lists.
                if (httpUidPrefix != null && !httpUidPrefix.isEmpty()) {
                    appRuleHttp.setUidPrefix(httpUidPrefix);
                }

                // devIdPrefix
                Map httpDevIdPrefix = httpRulesJson.getObject("devIdPrefix", Map.class);
                if (httpDevIdPrefix != null && !httpDevIdPrefix.isEmpty()) {
                    appRuleHttp.setDevIdPrefix(httpDevIdPrefix);
                }

                // sceneIdPrefix
                Map httpSceneIdPrefix = httpRulesJson.getObject("sceneIdPrefix", Map.class);
                if (httpSceneIdPrefix != null && !httpSceneIdPrefix.isEmpty()) {
                    appRuleHttp.setSceneIdPrefix(httpSceneIdPrefix);
                }

                // Only the http section carries a blacklist, and like the prefixes it is set only
                // when it is present and non-empty.
                Map blacklist = httpRulesJson.getObject("blacklist", Map.class);
                if (blacklist != null && !blacklist.isEmpty()) {
                    appRuleHttp.setBlacklist(blacklist);
                }

                JSONObject httpRevealRulesJson = appDataJsonObject.getJSONObject("httpReveal");
                // httpReveal uses the same rule class as http, but its prefix values are converted
                // to lists.
                if (httpRevealRulesJson != null && !httpRevealRulesJson.isEmpty()) {
                    appRuleHttpReveal = new ThingCubeHybridRuleApp();
                }

                // uidPrefix
                List httpRevealUidPrefix = httpRevealRulesJson.getObject("uidPrefix", List.class);
                if (httpRevealUidPrefix != null && !httpRevealUidPrefix.isEmpty()) {
                    appRuleHttpReveal.setUidPrefix(httpRevealUidPrefix);
                }

                // devIdPrefix
                List httpRevealDevIdPrefix = httpRevealRulesJson.getObject("devIdPrefix", List.class);
                if (httpRevealDevIdPrefix != null && !httpRevealDevIdPrefix.isEmpty()) {
                    appRuleHttpReveal.setDevIdPrefix(httpRevealDevIdPrefix);
                }

                // sceneIdPrefix
                List httpRevealSceneIdPrefix = httpRevealRulesJson.getObject("sceneIdPrefix", List.class);
                if (httpRevealSceneIdPrefix != null && !httpRevealSceneIdPrefix.isEmpty()) {
                    appRuleHttpReveal.setSceneIdPrefix(httpRevealSceneIdPrefix);
                }
            }
        } catch (Throwable e) {
            // Errors are only printed and never rethrown, so loadRules always returns normally,
            // even if it leaves some rules unset.
            e.printStackTrace();
        }
    }

    /**
     * The cached copy comes from the cache manager's Mkv store, keyed by the rule file name.
     */
    private String loadCacheFile(Context context, String fileName) {
        return CubeConfigFileCacheManager.INSTANCE.readJsonFromMkv(context, fileName);
    }

    /**
     * Returns the asset's JSON as a compact string, or null if opening, reading or parsing fails.
     */
    public static String readFromAsset(Context context, String fileName) {
        try {
            // A null context falls back to the SDK's application context, so the method can be
            // called without a caller-supplied context.
            InputStream is = (context == null ? ThingSmartSdk.getApplication() : context).getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Line breaks are put back only to keep the text intact for parsing. The result is
                // re-serialized below, so its formatting is discarded.
                sb.append(line).append("\n");
            }
            is.close();

            // Parsing and then re-serializing both checks that the asset holds a JSON object and
            // normalizes its formatting. Invalid JSON throws here and ends in the null return.
            String content = JSON.parseObject(sb.toString()).toJSONString();
            CubeLog.d(TAG, "readFromAsset fileName: " + fileName + " result: " + content);
            return content;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public ThingCubeHybridRuleCloud getCloudRule() {
        return cloudRule;
    }

    /**
     * Besides external callers, the updateNewCloudRule success callback uses this setter to
     * replace the in-memory cloud rule.
     */
    public void setCloudRule(ThingCubeHybridRuleCloud cloudRule) {
        this.cloudRule = cloudRule;
    }

    public ThingCubeHybridRuleApp getAppRuleMqtt() {
        return appRuleMqtt;
    }

    public ThingCubeHybridRuleApp getAppRuleHttp() {
        return appRuleHttp;
    }

    public ThingCubeHybridRuleApp getAppRuleHttpReveal() {
        return appRuleHttpReveal;
    }

    /**
     * 处理MQTT App规则
     */
    private void fixMqttAppRule() {
        // Both rules must already be loaded. The method expands each mqtt devIdPrefix template
        // into one entry per cloud prefix.
        if (appRuleMqtt == null || cloudRule == null) {
            return;
        }

        try {
            // 只处理 devIdPrefix 规则逻辑
            List<String> prefixList = new ArrayList<>();
            // Virtual device prefixes come first, followed by the single devIdPrefix, so the
            // expanded lists keep that order.
            List<String> virtualDevIdPrefixList = cloudRule.getVirtualDevIdPrefixList();
            if (!virtualDevIdPrefixList.isEmpty()) {
                prefixList.addAll(virtualDevIdPrefixList);
            }
            String devIdPrefix = cloudRule.getDevIdPrefix();
            if (!TextUtils.isEmpty(devIdPrefix)) {
                prefixList.add(devIdPrefix);
            }
            Map<?, ?> devIdPrefixMap = (Map<?, ?>) appRuleMqtt.getDevIdPrefix();
            Map needUpdatePrefixMap = new ConcurrentHashMap<>();
            for (Map.Entry<?, ?> entry : devIdPrefixMap.entrySet()) {
                String devPrefix = (String) entry.getKey();
                Object value = entry.getValue();
                // A single non-string value makes the method return before the map is replaced, so
                // no entry is rewritten on that pass.
                if (!(value instanceof String)) {
                    return;
                }
                List<String> newPrefixList = new ArrayList<>();
                for (String cloudPrefix : prefixList) {
                    // For example, the template "$prefix$_m" with cloud prefixes ["vA", "P"]
                    // becomes ["vA_m", "P_m"] for that key.
                    String needUpdatePrefix = ((String) value).replace("$prefix$", cloudPrefix);
                    newPrefixList.add(needUpdatePrefix);
                }
                // With no cloud prefixes every list stays empty, so no key is kept and the mqtt
                // devIdPrefix becomes an empty map.
                if (!newPrefixList.isEmpty()) {
                    needUpdatePrefixMap.put(devPrefix, newPrefixList);
                }
            }
            // The map of template strings is replaced by a map of lists, so running this again on
            // the result returns at the non-string check.
            appRuleMqtt.setDevIdPrefix(needUpdatePrefixMap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hands the JSON to asynchronous storage under the app file name. The in-memory app rules
     * in this class stay as they were until they are loaded again.
     */
    @Override
    public void updateNewAppRule(String cloudData) {
        CubeConfigFileCacheManager.INSTANCE.saveJsonFileToStorageAsync(cloudData, THING_CUBE_HYBRID_RULE_FILE_NAME_APP);
    }

    @Override
    public void updateNewCloudRule() {
        // A failure only logs the error code. On success the new rule takes effect in memory right
        // away and is also cached under the name that loadRules reads from first.
        new CubeBusiness().updateNewCloudRule(new Business.ResultListener<ThingCubeHybridRuleCloud>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingCubeHybridRuleCloud ruleCloud, String apiName) {
                CubeLog.e(TAG, "updateNewCloudRule failure: " + businessResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingCubeHybridRuleCloud ruleCloud, String apiName) {
                // The same serialized string is used both for the debug log and for the cached
                // copy.
                String rulesToJson = JSON.toJSONString(ruleCloud);
                CubeLog.d(TAG, "updateNewCloudRule success- " + rulesToJson);
                // cache new rules to the memory.
                ThingCubeHybridConfig.getInstance().setCloudRule(ruleCloud);

                // cache it to the disk.
                CubeConfigFileCacheManager.INSTANCE.saveJsonFileToMkv(rulesToJson, THING_CUBE_HYBRID_RULE_FILE_NAME_CLOUD);
            }
        });
    }

    /**
     * Returns right away, and the list changes only when the success callback runs. A failure
     * leaves the current contents untouched.
     */
    public void updatePublicCloudDeviceList() {
        CubeBusiness cubeBusiness = new CubeBusiness();
        cubeBusiness.updatePublicCloudDeviceList(new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<String> devIdArrayList, String apiName) {
                CubeLog.e(TAG, "updatePublicCloudDeviceList- " + businessResponse.getErrorCode());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<String> devIdArrayList, String apiName) {
                CubeLog.e(TAG, "updatePublicCloudDeviceList- success " + devIdArrayList);

                if (null == mPublicCloudDevIdList) {
                    mPublicCloudDevIdList = new ArrayList<>();
                }
                // Each refresh replaces the contents of the same list with the latest ids.
                mPublicCloudDevIdList.clear();
                mPublicCloudDevIdList.addAll(devIdArrayList);
            }
        });
    }

    /**
     * Blocks the calling thread until a callback counts the latch down or three seconds pass,
     * whichever comes first.
     */
    public void updatePublicCloudDeviceListSync() {
        CountDownLatch latch = new CountDownLatch(1);
        CubeBusiness cubeBusiness = new CubeBusiness();
        cubeBusiness.updatePublicCloudDeviceList(new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<String> devIdArrayList, String apiName) {
                CubeLog.e(TAG, "updatePublicCloudDeviceListSync failed: " + businessResponse.getErrorCode());
                // 发生错误时也触发 latch，以避免永久阻塞
                latch.countDown();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<String> devIdArrayList, String apiName) {
                CubeLog.e(TAG, "updatePublicCloudDeviceListSync- success " + devIdArrayList);
                if (mPublicCloudDevIdList == null) {
                    mPublicCloudDevIdList = new ArrayList<>();
                }
                mPublicCloudDevIdList.clear();
                mPublicCloudDevIdList.addAll(devIdArrayList);
                // 成功获取数据后，触发 latch
                latch.countDown();
            }
        });

        // The return value of await is ignored, so after a timeout or an interrupt the method
        // still returns normally. The list may then be unchanged or filled later by the callback.
        try {
            // 等待，直到 countDown() 被调用，或者等待 3 秒钟后超时
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // 处理等待线程被中断的异常
            CubeLog.e(TAG, "Interrupted while waiting for device list");
        }
    }

    /**
     * Returns the field itself, not a copy, so its contents reflect the latest successful refresh.
     */
    public ArrayList<String> getPublicCloudDevIdList() {
        return mPublicCloudDevIdList;
    }
}

/*
 * Keeps a process-wide cache of per-code configuration objects, filled from a JSON file in the
 * sandbox's cloud config directory and refreshed through a synchronous GZLAtopRequest call.
 * parseLocalCodeConfigs merges the file into the map and sets isLocalParsed.
 * requestCodeConfigInfos merges server results into the same map, then rewrites the file in the
 * background through saveCodeConfigs. The getters mostly answer from the map with a background
 * refresh and block on the network only on a miss. Entries are added or replaced, never removed.
 */
package com.zenlanex.smart.gzlminiapp.core.codeconfig;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigResult;
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult;
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GZLCodeConfig {

    private static final String CLOUD_CONFIG_FILE_NAME = "GZLMiniAppCloudConfig.json";

    /**
     * ConcurrentHashMap lets pool threads parse, request and save while readers use the map; it
     * rejects null keys and values, so get or put with null throws NullPointerException.
     */
    private static Map<String, CodeConfigInfo> mapCodeConfigs = new ConcurrentHashMap<>();

    /**
     * volatile so a parse finished on one pool thread is seen by getConfigByCodeAsync on another.
     */
    private volatile static boolean isLocalParsed = false;

    private static final String TAG = "GZLCodeConfig";

    private static String getCodeConfigPath() {
        return GZLSandboxMiniApp.getInstance().getMiniAppCloudConfigDir() + File.separator + CLOUD_CONFIG_FILE_NAME;
    }

    public static CodeConfigInfo getConfigByCode(String code) {
        if (mapCodeConfigs != null) {
            return mapCodeConfigs.get(code);
        }
        return null;
    }

    /**
     * 首次调用时先解析本地缓存并使用，缓存中没有或已解析过时从网络获取，结果在主线程回调
     */
    public static void getConfigByCodeAsync(final String code, final IGZLResultCallback<GZLCheckResult<CodeConfigInfo>> callback) {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                GZLCheckResult<CodeConfigInfo> pipelineResult = null;
                CodeConfigInfo codeConfigInfo = null;
                // Once the file has been parsed, this path always asks the server and never
                // answers from the in-memory map, even for a cached code.
                if (isLocalParsed) {
                    pipelineResult = requestCodeConfigInfo(code);
                } else {
                    // The first call parses the file on this pool thread; a cache hit then skips
                    // the network.
                    parseLocalCodeConfigs();
                    codeConfigInfo = mapCodeConfigs.get(code);
                    if (codeConfigInfo == null) {
                        pipelineResult = requestCodeConfigInfo(code);
                    }
                }
                // pipelineResult stays null only on the cache-hit path, which is wrapped as a
                // success here.
                if (pipelineResult == null) {
                    pipelineResult = new GZLCheckResult<CodeConfigInfo>(true, codeConfigInfo);
                }
                final GZLCheckResult<CodeConfigInfo> checkResult = pipelineResult;
                ThreadPoolManager.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(checkResult);
                        }
                    }
                });
            }
        });
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> getConfigInfo(String code) {
        // An empty or null code returns success with no data and makes no request, which also
        // keeps null out of the map lookup.
        if (TextUtils.isEmpty(code)) {
            return new GZLCheckResult<>(true);
        }
        CodeConfigInfo configInfo = getConfigByCode(code);
        if (configInfo != null) {
            // On a hit the stored value is returned now while a background request refreshes the
            // cache for later callers; this call never sees the refreshed value.
            ThreadPoolManager.execute(() -> requestCodeConfigInfo(code));
            return new GZLCheckResult<>(true, configInfo);
        }
        return requestCodeConfigInfo(code);
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigResult> getConfigInfos(String... codes) {
        if (codes == null || codes.length == 0) {
            return new GZLCheckResult<>(true);
        }
        Map<String, CodeConfigInfo> configInfos = new HashMap<>();
        for (String code : codes) {
            if (!TextUtils.isEmpty(code)) {
                CodeConfigInfo configInfo = getConfigByCode(code);
                if (configInfo != null) {
                    configInfos.put(code, configInfo);
                }
            }
        }
        // Hits may be partial: for codes a and b with only a cached, the result holds just a while
        // both are refreshed in the background. Only when nothing is cached does the caller block.
        if (!configInfos.isEmpty()) {
            ThreadPoolManager.execute(() -> requestCodeConfigInfos(codes));
            CodeConfigResult result = new CodeConfigResult();
            result.setConfigMap(configInfos);
            return new GZLCheckResult<>(true, result);
        }
        return requestCodeConfigInfos(codes);
    }

    /**
     * Unlike getConfigInfo, a miss returns null without any request; a refresh is triggered only
     * for codes already cached.
     */
    public static CodeConfigInfo getLocalConfigInfo(String code) {
        CodeConfigInfo configInfo = getConfigByCode(code);
        if (configInfo != null) {
            ThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    requestCodeConfigInfo(code);
                }
            });
            return configInfo;
        }
        return configInfo;
    }

    /**
     * Returns the live cache map, so callers see later updates and their own changes go straight
     * into the cache.
     */
    public static Map<String, CodeConfigInfo> getMapCodeConfigs() {
        return mapCodeConfigs;
    }

    public static void init() {
        //获取本地缓存cloud code数据
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                parseLocalCodeConfigs();
            }
        });
    }

    /**
     * Merges rather than replaces, so a code present both in memory and in the file takes the
     * file's value. Parse errors are printed and swallowed, and isLocalParsed is set even when the
     * file is missing, empty or unreadable.
     */
    public static void parseLocalCodeConfigs() {
        File codeConfigFile = new File(getCodeConfigPath());
        if (codeConfigFile.exists()) {
            String fileContent = GZLFileUtils.readFileToString(codeConfigFile.getAbsolutePath());
            if (!TextUtils.isEmpty(fileContent)) {
                Map<String, CodeConfigInfo> codeConfigInfoMap = null;
                try {
                    codeConfigInfoMap = JSON.parseObject(fileContent, new TypeReference<Map<String, CodeConfigInfo>>() {
                    }.getType());
                    if (codeConfigInfoMap != null && codeConfigInfoMap.size() > 0) {
                        mapCodeConfigs.putAll(codeConfigInfoMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GZLLog.i(TAG, "----config file parse mapCodeConfigs: " + mapCodeConfigs);
            }
        }
        isLocalParsed = true;
    }

    @WorkerThread
    public static GZLCheckResult<CodeConfigInfo> requestCodeConfigInfo(final String code) {
        GZLCheckResult<CodeConfigResult> checkResult = requestCodeConfigInfos(code);
        // requestCodeConfigInfos returns data only with a non-empty config map, so getConfigMap()
        // is non-null here; the requested code may still be absent, giving success with null data.
        return new GZLCheckResult<>(checkResult.isSuccess, checkResult.data == null? null : checkResult.data.getConfigMap().get(code));
    }

    @WorkerThread
    private static GZLCheckResult<CodeConfigResult> requestCodeConfigInfos(String... codes) {
        if (codes == null || codes.length == 0) {
            return new GZLCheckResult<>(true);
        }
        GZLAtopRequest mGZLAtopRequest = new GZLAtopRequest();
        JSONArray codesArray = new JSONArray();
        Collections.addAll(codesArray, codes);
        // Counted before the call, so failed requests are tracked too.
        TrackUtil.eventInfoByUnicodeAtopCount();
        BusinessResultWrapper<CodeConfigResult> result = mGZLAtopRequest.getConfigByCodeSync(codesArray);
        if (result != null) {
            BusinessResponseWrapper bizResponse = result.getBizResponse();
            if (bizResponse != null) {
                // A business failure carries the server message in the third field and no code;
                // the other failures below carry code 10009 and no message.
                if (!bizResponse.isSuccess()) {
                    TrackUtil.eventConfigByCodeFail(null, bizResponse.getErrorMsg());
                    return new GZLCheckResult<>(false, null, bizResponse.getErrorMsg());
                }
                CodeConfigResult bizResult = result.getBizResult();
                if (bizResult != null) {
                    Map<String, CodeConfigInfo> configMap = bizResult.getConfigMap();
                    if (configMap != null && configMap.size() > 0) {
                        // Server entries overwrite cached ones with the same code before the file
                        // is rewritten.
                        mapCodeConfigs.putAll(configMap);
                    } else {
                        String msg1 = String.valueOf(10009);
                        TrackUtil.eventConfigByCodeFail(msg1, null);
                        return new GZLCheckResult<>(false, msg1, null);
                    }
                    saveCodeConfigs();
                    return new GZLCheckResult<>(true, bizResult);
                }
            }
        }
        String errorCode = String.valueOf(10009);
        TrackUtil.eventConfigByCodeFail(errorCode, null);
        return new GZLCheckResult<>(false, errorCode, null);
    }

    private static void saveCodeConfigs() {
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                // The whole map is written as UTF-8 JSON over the previous file; an empty map
                // leaves the file untouched.
                if (mapCodeConfigs != null && mapCodeConfigs.size() > 0) {
                    GZLFileUtils.byteToFile(JSON.toJSONString(mapCodeConfigs).getBytes(StandardCharsets.UTF_8),
                            getCodeConfigPath());
                }
            }
        });
    }

    /**
     * 将Cloud Code数据注入本地缓存中
     *
     * @param code           code
     * @param codeConfigInfo code数据
     */
    public static void setCodeConfig(String code, CodeConfigInfo codeConfigInfo) {
        // Only memory changes; the entry reaches the file with the next successful server request,
        // which saves the whole map.
        mapCodeConfigs.put(code, codeConfigInfo);
    }
}

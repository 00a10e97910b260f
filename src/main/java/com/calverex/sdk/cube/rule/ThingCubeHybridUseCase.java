/*
 * Decides whether an outgoing HTTP request or an MQTT topic counts as a cube request, using rules
 * read from ThingCubeHybridConfig on every call, and maps API names in responses back to the names
 * the caller asked for. For HTTP, isCubeHttpRequest looks the API name up in the app rule's uid,
 * device and scene maps. On a hit it searches the request body through dealPostData or
 * findValuePrefixInData, with isMatchForPrefixType testing each id. On no hit it falls back to
 * backupCheckCubeRequest and the "reveal" rule's key lists. PostDataBean carries two flags between
 * these helpers: whether the key was found and whether its value matched.
 */
package com.calverex.sdk.cube.rule;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.cube.bean.PostDataBean;
import com.calverex.sdk.cube.bean.ThingCubeHybridApiReplace;
import com.calverex.sdk.cube.bean.ThingCubeHybridRuleApp;
import com.calverex.sdk.cube.bean.ThingCubeHybridRuleCloud;
import com.calverex.sdk.cube.utils.CubeLog;
import com.calverex.sdk.cube.utils.ThingCubeHybridUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThingCubeHybridUseCase {
    private static final String TAG = "ThingCubeHybridUseCase";
    /**
     * Prefix types pick which id check isMatchForPrefixType runs: uid, device id or scene id.
     */
    private static final int UID_PREFIX_TYPE = 1;
    private static final int DEV_PREFIX_TYPE = 2;
    private static final int SCENE_PREFIX_TYPE = 3;
    /**
     * Base64 text decoded by getDHV5YQDecode; an API name segment equal to its decoded value is
     * renamed to "thing" before rule lookup.
     */
    private static final String DHV5YQ = "dHV5YQ==";

    /**
     * Returns true whenever it can't decide: empty name, empty body, missing config, no cloud
     * rule, or any Throwable. The maps are tried in the fixed order uid, device, scene, and the
     * first map that holds the API name decides alone. Later maps are not consulted even if the
     * body check fails.
     */
    public static boolean isCubeHttpRequest(String apiName, String apiVer, JSONObject postData) {
        // 出现异常时直接返回true
        try {
            // 1：apiName 不能为空
            if (TextUtils.isEmpty(apiName)) {
                CubeLog.w(TAG, "apiName is empty.");
                return true;
            }
            // 2: postData 不能为空
            if (postData == null || postData.isEmpty()) {
                CubeLog.w(TAG, "postData is empty.");
                return true;
            }
            // 3: 对于m.api.batch.invoke接口进行额外处理
            if (TextUtils.equals(apiName, "thing.m.api.batch.invoke") && postData.containsKey("apis")) {
                String bodyString = postData.toJSONString();
                // 包含headerParams时返回false
                return !bodyString.contains("headerParams");
            }
            // 4: 获取配置
            ThingCubeHybridRuleApp appRuleHttp = ThingCubeHybridConfig.getInstance().getAppRuleHttp();
            if (appRuleHttp == null) {
                CubeLog.i(TAG, "CubeHttpRequest appRuleHttp is empty.");
                return true;
            }
            Map<String, String> uidPrefix = getMapFromPrefix(appRuleHttp.getUidPrefix());
            Map<String, String> devIdPrefix = getMapFromPrefix(appRuleHttp.getDevIdPrefix());
            Map<String, String> sceneIdPrefix = getMapFromPrefix(appRuleHttp.getSceneIdPrefix());
            // getMapFromPrefix yields null for any value that isn't a Map. An empty map is not
            // null, so it passes this test, but matchRuleApiName returns no key for it.
            if (uidPrefix == null && devIdPrefix == null && sceneIdPrefix == null) {
                CubeLog.i(TAG, "current request Prefix is empty,use default request.");
                return true;
            }
            //5: 返回匹配到的配置名称
            String matchedKey = matchRuleApiName(apiName, apiVer, uidPrefix);
            // 6: 云端规则为空时直接返回true
            if (ThingCubeHybridConfig.getInstance().getCloudRule() == null) {
                return true;
            }
            if (!TextUtils.isEmpty(matchedKey)) {
                CubeLog.i(TAG, "hit uid api " + matchedKey);
                // The map value is the body key to inspect. An empty value makes
                // checkCubeHttpRequest scan the whole body instead.
                return checkCubeHttpRequest(uidPrefix.get(matchedKey), postData, UID_PREFIX_TYPE);
            }
            matchedKey = matchRuleApiName(apiName, apiVer, devIdPrefix);
            if (!TextUtils.isEmpty(matchedKey)) {
                CubeLog.i(TAG, "hit dev api " + matchedKey);
                return checkCubeHttpRequest(devIdPrefix.get(matchedKey), postData, DEV_PREFIX_TYPE);
            }
            matchedKey = matchRuleApiName(apiName, apiVer, sceneIdPrefix);
            if (!TextUtils.isEmpty(matchedKey)) {
                CubeLog.i(TAG, "hit scene api " + matchedKey);
                return checkCubeHttpRequest(sceneIdPrefix.get(matchedKey), postData, SCENE_PREFIX_TYPE);
            }
            // 7.关键兜底
            boolean backUpResult = backupCheckCubeRequest(postData);
            CubeLog.i(TAG, "back up cube request: " + backUpResult);
            return backUpResult;
        } catch (Throwable e) {
            CubeLog.e(TAG, "[isCubeHttpRequest] error: " + e);
        }
        return true;
    }

    /**
     * 在映射列表中查找旧接口名和版本都匹配的替换项
     */
    public static ThingCubeHybridApiReplace checkReplaceApiName(String apiName, String apiVersion, List<ThingCubeHybridApiReplace> apiMappingList) {
        // Returns null for an empty name or version. Otherwise the first non-null entry whose old
        // name and old version both equal the inputs wins.
        if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(apiVersion)) {
            return null;
        }
        for (ThingCubeHybridApiReplace apiMapping : apiMappingList) {
            if (apiMapping == null) {
                continue;
            }
            if (apiMapping.getOldApiName().equals(apiName)
                    && apiMapping.getOldApiVersion().equals(apiVersion)) {
                CubeLog.i(TAG, "--replace: " + apiName + "_" + apiVersion + " to " + apiMapping.getNewApiName() + "_" + apiMapping.getNewApiVersion());
                return apiMapping;
            }
        }
        CubeLog.i(TAG, "--no match replace: " + apiName + "_" + apiVersion);
        return null;
    }

    /**
     * Works in the reverse direction of checkReplaceApiName: it matches on the new name and
     * version and returns the mapping, so the caller reads the old pair from it. It is
     * synchronized on the class.
     */
    public static synchronized ThingCubeHybridApiReplace replaceDefaultApiName(String apiName, String apiVersion) {
        ThingCubeHybridRuleCloud cloudRule = ThingCubeHybridConfig.getInstance().getCloudRule();
        if (cloudRule == null) {
            CubeLog.e(TAG, "cloudRule is empty. ");
            return null;
        }
        List<ThingCubeHybridApiReplace> apiMappingList = cloudRule.getApiMappingVOList();
        for (ThingCubeHybridApiReplace apiMapping : apiMappingList) {
            // 新接口名或版本为空时打印error，方便定位问题
            if (apiMapping.getNewApiName() == null || apiMapping.getNewApiVersion() == null) {
                CubeLog.e(TAG, "replace config error: " + apiMapping.getNewApiName() + " " + apiMapping.getNewApiVersion());
                continue;
            }
            if (apiMapping.getNewApiName().equals(apiName) && apiMapping.getNewApiVersion().equals(apiVersion)) {
                CubeLog.d(TAG, "--replace default : " + apiName + "_" + apiVersion + " to " + apiMapping.getOldApiName() + "_" + apiMapping.getOldApiVersion());
                return apiMapping;
            }
        }
        CubeLog.i(TAG, "--no match replace: " + apiName + "_" + apiVersion);
        return null;
    }

    /**
     * Only the blacklist's keys are compared, and the version plays no part. Unlike
     * isCubeHttpRequest, missing config gives false here.
     */
    public static boolean isCubeBlackHttpRequest(String apiName, String apiVersion) {
        ThingCubeHybridRuleApp appRuleHttp = ThingCubeHybridConfig.getInstance().getAppRuleHttp();
        if (appRuleHttp == null) {
            CubeLog.e(TAG, "isCubeBlackHttpRequest- appRuleHttp is empty. ");
            return false;
        }

        // black api
        for (String api : appRuleHttp.getBlacklist().keySet()) {
            if (api.equals(apiName)) {
                CubeLog.d(TAG, "isCubeBlackHttpRequest--black api : " + apiName + "_" + apiVersion);
                return true;
            }
        }
        return false;
    }

    /**
     * An empty or null response is returned unchanged. Otherwise, each object directly in
     * "result", or reached through nested arrays, whose "a"/"v" pair equals a mapping's new name
     * and version gets the old pair written in place. Parse errors are not caught here.
     */
    public static String replaceDefaultApiName(String decryptResponse) {
        if (!TextUtils.isEmpty(decryptResponse)) {
            JSONObject responseObject = JSON.parseObject(decryptResponse);
            Object resultObject = responseObject.get("result");
            if (resultObject instanceof JSONObject) {
                replaceDefaultApiName((JSONObject) resultObject);
            } else if (resultObject instanceof JSONArray) {
                replaceDefaultApiName((JSONArray) resultObject);
            }
            // The same object, already changed in place, is removed and put back, so the
            // reserialized text carries the rewritten names.
            responseObject.remove("result");
            responseObject.put("result", resultObject);
            decryptResponse = responseObject.toJSONString();
            CubeLog.i(TAG, "replaceDefaultApiName decryptResponse= " + decryptResponse);
        }
        return decryptResponse;
    }

    /**
     * Walks nested arrays to any depth. An error on one element is swallowed so the remaining
     * elements are still rewritten.
     */
    private static void replaceDefaultApiName(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.isEmpty()) {
            return;
        }

        for (int index = 0; index < jsonArray.size(); index++) {
            try {
                Object objectIn = jsonArray.get(index);
                if (objectIn instanceof JSONObject) {
                    replaceDefaultApiName((JSONObject) objectIn);
                } else if (objectIn instanceof JSONArray) {
                    replaceDefaultApiName((JSONArray) objectIn);
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Only this object's own "a" and "v" fields are rewritten; its other fields are not searched.
     */
    private static void replaceDefaultApiName(JSONObject jsonObject) {
        String apiName = jsonObject.getString("a");
        String apiVer = jsonObject.getString("v");
        if (TextUtils.isEmpty(apiName) || TextUtils.isEmpty(apiVer)) {
            return;
        }

        // For example, with a mapping new "x.b" / "2.0" and old "x.a" / "1.0", an object
        // {"a":"x.b","v":"2.0"} becomes {"a":"x.a","v":"1.0"}.
        ThingCubeHybridApiReplace apiDefaultName = replaceDefaultApiName(apiName, apiVer);
        if (apiDefaultName == null) {
            return;
        }
        apiVer = apiDefaultName.getOldApiVersion();
        apiName = apiDefaultName.getOldApiName();

        jsonObject.remove("a");
        jsonObject.put("a", apiName);
        jsonObject.remove("v");
        jsonObject.put("v", apiVer);
    }

    /**
     * Last-resort check built on the reveal rule, whose prefixes are lists of body keys rather
     * than maps. The lists are tried in the order uid, device, scene. The first key found in the
     * body decides the result, which is whether its value matched. If no key is found, or all
     * three lists are missing, it returns true.
     */
    private static boolean backupCheckCubeRequest(JSONObject postData) {
        CubeLog.i(TAG, "CubeHttpRequest start last resort.");
        ThingCubeHybridRuleApp appRuleHttpReveal = ThingCubeHybridConfig.getInstance().getAppRuleHttpReveal();
        // 推荐直接返回true 拦截
        if (appRuleHttpReveal == null) {
            CubeLog.i(TAG, "Last resort CubeHttpRequest appRuleHttpReveal is empty.");
            return true;
        }

        // getListFromPrefix yields null for any value that isn't a List, which skips that group
        // below.
        List<String> uidPrefixReveals = getListFromPrefix(appRuleHttpReveal.getUidPrefix());
        List<String> devIdPrefixReveals = getListFromPrefix(appRuleHttpReveal.getDevIdPrefix());
        List<String> sceneIdPrefixReveals = getListFromPrefix(appRuleHttpReveal.getSceneIdPrefix());

        if (uidPrefixReveals == null && devIdPrefixReveals == null && sceneIdPrefixReveals == null) {
            CubeLog.i(TAG, "Last resort current request PrefixReveals is empty,use default request.");
            return true;
        }

        if (uidPrefixReveals != null && !uidPrefixReveals.isEmpty()) {
            for (String uidPrefixReveal : uidPrefixReveals) {
                PostDataBean postDataBean = dealPostData(postData, uidPrefixReveal, UID_PREFIX_TYPE);
                boolean result = postDataBean.containsValue;
                CubeLog.i(TAG, "Last resort uid find key: " + uidPrefixReveal + " -- res: " + result);
                if (postDataBean.containsKey) {
                    return result;
                }
            }
        }

        if (devIdPrefixReveals != null && !devIdPrefixReveals.isEmpty()) {
            for (String devIdPrefixReveal : devIdPrefixReveals) {
                PostDataBean postDataBean = dealPostData(postData, devIdPrefixReveal, DEV_PREFIX_TYPE);
                boolean result = postDataBean.containsValue;
                CubeLog.i(TAG, "Last resort devId find key: " + devIdPrefixReveal + " -- res: " + result + " findKeys: " + postDataBean.containsKey);
                if (postDataBean.containsKey) {
                    return result;
                }
            }
        }

        if (sceneIdPrefixReveals != null && !sceneIdPrefixReveals.isEmpty()) {
            for (String sceneIdPrefixReveal : sceneIdPrefixReveals) {
                PostDataBean postDataBean = dealPostData(postData, sceneIdPrefixReveal, SCENE_PREFIX_TYPE);
                boolean result = postDataBean.containsValue;
                CubeLog.i(TAG, "Last resort scene find key: " + sceneIdPrefixReveal + " -- res: " + result);
                if (postDataBean.containsKey) {
                    return result;
                }
            }
        }

        CubeLog.e(TAG, "Last resort default private cloud. ");
        return true;
    }

    /**
     * With a key, it returns true when the key's value matches. It also returns true when the key
     * is absent from the body, and false only when the key is found with a non-matching value. For
     * example, with key "devId", body {"devId":"abc"} and isCubeDevId("abc") false, the result is
     * false; body {"x":1} gives true. With no key, the result of the whole-body scan is returned.
     */
    private static boolean checkCubeHttpRequest(String prefixReveal, JSONObject postData, int prefixType) {
        boolean result = false;
        boolean findKeys = false;
        if (!TextUtils.isEmpty(prefixReveal)) {
            PostDataBean postDataBean = dealPostData(postData, prefixReveal, prefixType);
            result = postDataBean.containsValue;
            findKeys = postDataBean.containsKey;
            CubeLog.e(TAG, "Accurate interception findKey: -- " + findKeys);
        } else {
            PostDataBean postDataBean = findValuePrefixInData(postData, prefixType, 0);
            result = postDataBean.containsValue;
        }
        CubeLog.i(TAG, "Accurate interception find " + prefixReveal + " of value for postData " + result);

        if (result)
            return true;
        if (!TextUtils.isEmpty(prefixReveal)) {
            CubeLog.i(TAG, "Accurate interception backup search the target key in the request body " + findKeys);
            return !findKeys;
        }

        return false;
    }


    /**
     * Searches the body for the key at any depth, including inside values that are JSON text. It
     * reports in the bean whether the key was seen and whether its value passed the id check for
     * prefixType. A null body reports the key as not found.
     */
    private static PostDataBean dealPostData(JSONObject postData, String prefixReveal, int prefixType) {
        PostDataBean postDataBean = new PostDataBean();

        if (postData == null) {
            postDataBean.containsKey = false;
            return postDataBean;
        }

        // 直接寻找对应的key，如果有，再查value，递归查找
        if (postData.containsKey(prefixReveal)) {
            CubeLog.i(TAG, "dealPostData - find key: " + prefixReveal);
            postDataBean.containsKey = true;
            // 找到这个key后，获取到他的值，用判断value是否符合条件
            Object objectIn = postData.get(prefixReveal);
            if (objectIn != null) {
                // 如果是字符串化的json
                try {
                    JSONObject objectJSONObject = JSON.parseObject(objectIn.toString());
                    if (objectJSONObject != null) {
                        return dealPostData(objectJSONObject, prefixReveal, prefixType);
                    }
                } catch (Throwable throwable) {
                }
            }
            // String and Long values are tested directly, Long through its text. Values of other
            // types fall through to the final return with only containsKey set.
            if (objectIn instanceof String || objectIn instanceof Long) {
                boolean valuePrefixInData = isMatchForPrefixType(objectIn.toString(), prefixType);
                CubeLog.i(TAG, "dealPostData - find key: " + prefixReveal + " valuePrefixInData: " + valuePrefixInData);
                postDataBean.containsValue = valuePrefixInData;
                return postDataBean;
            } else if (objectIn instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) objectIn;
                for (int index = 0; index < jsonArray.size(); index++) {
                    try {
                        Object arrayElement = jsonArray.get(index);
                        if (arrayElement instanceof String) {
                            boolean valuePrefixInData = isMatchForPrefixType((String) arrayElement, prefixType);
                            CubeLog.i(TAG, "dealPostData - find key 2: " + prefixReveal + " value:" + arrayElement + " valuePrefixInData: " + valuePrefixInData);
                            if (valuePrefixInData) {
                                postDataBean.containsValue = true;
                                return postDataBean;
                            }
                            if (index == jsonArray.size() - 1) {
                                postDataBean.containsValue = false;
                                return postDataBean;
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
            } else if (objectIn instanceof java.util.ArrayList) {
                java.util.ArrayList jsonArray = (java.util.ArrayList) objectIn;
                for (int index = 0; index < jsonArray.size(); index++) {
                    try {
                        Object arrayElement = jsonArray.get(index);
                        if (arrayElement instanceof String) {
                            boolean valuePrefixInData = isMatchForPrefixType((String) arrayElement, prefixType);
                            CubeLog.i(TAG, "dealPostData - find key 3: " + prefixReveal + " value:" + arrayElement + " valuePrefixInData: " + valuePrefixInData);
                            if (valuePrefixInData) {
                                postDataBean.containsValue = true;
                                return postDataBean;
                            }
                            if (index == jsonArray.size() - 1) {
                                postDataBean.containsValue = false;
                                return postDataBean;
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
            }
            return postDataBean;
        } else {
            // 如果postData 里包含postData对象，且里面包含了此key也算是包含了
            Set<Map.Entry<String, Object>> entries = postData.entrySet();
            // When the key is not at this level, nested values are searched entry by entry, and
            // the first one that holds the key decides the result.
            for (Map.Entry<String, Object> item : entries) {
                // 获取到值，继续在其中查找key
                Object objectIn = item.getValue();
                if (objectIn != null) {
                    // 如果是字符串化的json
                    try {
                        // Any value whose text parses as a JSON object is searched. If the key is
                        // found there, that result is returned; otherwise the loop moves on to the
                        // next entry without the later checks. For an array value the parse throws
                        // and is swallowed, so it reaches the JSONArray branch.
                        JSONObject objectJSONObject = JSON.parseObject(objectIn.toString());
                        if (objectJSONObject != null) {
                            PostDataBean nestedBean = dealPostData(objectJSONObject, prefixReveal, prefixType);
                            if (nestedBean.containsKey) {
                                return nestedBean;
                            }
                            continue;
                        }
                    } catch (Throwable throwable) {
                    }
                }
                // Reached for object values whose text didn't parse to a non-null object.
                if (objectIn instanceof JSONObject) {
                    PostDataBean nestedBean = dealPostData((JSONObject) objectIn, prefixReveal, prefixType);
                    if (nestedBean.containsKey) {
                        return nestedBean;
                    }
                    continue;
                } else if (objectIn instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) objectIn;
                    for (int index = 0; index < jsonArray.size(); index++) {
                        try {
                            Object arrayElement = jsonArray.get(index);
                            // Only object and array elements are searched; string elements at this
                            // level are ignored.
                            if (arrayElement instanceof JSONObject || arrayElement instanceof JSONArray) {
                                PostDataBean nestedBean = dealPostDataInElement(arrayElement, prefixReveal, prefixType);
                                if (nestedBean.containsKey) {
                                    return nestedBean;
                                }
                            }
                        } catch (Throwable throwable) {
                        }
                    }
                    continue;
                }
                // Remaining values are parsed again, strings as their own text and others after
                // reserializing. This can turn a JSON array held in a string into something
                // searchable; plain scalars come back as not found.
                if (objectIn != null) {
                    try {
                        Object parseObject = objectIn instanceof String ? JSON.parse((String) objectIn) : JSON.parse(JSON.toJSONString(objectIn));
                        PostDataBean nestedBean = dealPostDataInElement(parseObject, prefixReveal, prefixType);
                        if (nestedBean.containsKey) {
                            return nestedBean;
                        }
                    } catch (Throwable throwable) {
                    }
                }
            }
        }

        // The key appears nowhere in this body.
        postDataBean.containsKey = false;
        return postDataBean;
    }

    /**
     * Searches an array element for the key; nested arrays are walked to any depth.
     */
    private static PostDataBean dealPostDataInElement(Object element, String prefixReveal, int prefixType) {
        if (element instanceof JSONObject) {
            return dealPostData((JSONObject) element, prefixReveal, prefixType);
        }
        if (element instanceof JSONArray) {
            for (Object child : (JSONArray) element) {
                PostDataBean childBean = dealPostDataInElement(child, prefixReveal, prefixType);
                if (childBean.containsKey) {
                    return childBean;
                }
            }
        }
        // Scalars, and arrays in which no child holds the key, report the key as not found.
        PostDataBean postDataBean = new PostDataBean();
        postDataBean.containsKey = false;
        return postDataBean;
    }

    /**
     * Returns true on an empty topic, no user, no MQTT rule, or an empty or null device map. It
     * returns false when the rule isn't a Map, when no entry matches, or on any Throwable. Each
     * map key is a topic prefix and its value a regex whose first group is the device id.
     */
    public static boolean isCubeMqttTopic(String topic) {
        try {
            if (TextUtils.isEmpty(topic)) {
                return true;
            }
            User user = ThingCubeHybridUtils.INSTANCE.getUserInstance();
            if (user == null) {
                return true;
            }
            ThingCubeHybridRuleApp mqRule = ThingCubeHybridConfig.getInstance().getAppRuleMqtt();
            if (mqRule == null) {
                CubeLog.e(TAG, "mqRule is empty. ");
                return true;
            }
            Object regObject = mqRule.getDevIdPrefix();
            if (regObject == null) {
                return true;
            }
            if (regObject instanceof Map) {
                Map<String, String> regexMap = (Map) regObject;
                if (regexMap.isEmpty()) {
                    return true;
                }
                Set<String> keys = regexMap.keySet();
                for (String key : keys) {
                    // key为topic前缀，value为提取devId的正则
                    String regex = regexMap.get(key);
                    // An entry is skipped when the topic doesn't start with its key, when its
                    // regex is empty, or when the regex finds nothing, and the next entry is then
                    // tried. If several prefixes fit, the map's iteration order picks the one
                    // used.
                    if (topic.startsWith(key) && !TextUtils.isEmpty(regex)) {
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(topic);
                        if (matcher.find()) {
                            // The regex needs a capturing group; otherwise group(1) throws, the
                            // catch swallows it, and the topic is treated as not cube.
                            String devId = matcher.group(1);
                            boolean isCubeDevice = ThingCubeHybridUtils.INSTANCE.isCubeDevId(devId);
                            CubeLog.i(TAG, String.format("isCubeMqttTopic - topic %s, devId = %s, isCubeDevice = %b", topic, devId, isCubeDevice));
                            return isCubeDevice;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        CubeLog.i(TAG, "is public cloud topic.");
        return false;
    }

    /**
     * Needs a non-empty topic and a logged-in user. It is true for three fixed prefixes, or a
     * topic ending in "/mb/" plus the user's uid; for uid "u1" that means a topic ending "/mb/u1".
     */
    public static boolean isNeedBothSubscribeMqttTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return false;
        }
        User user = ThingCubeHybridUtils.INSTANCE.getUserInstance();
        if (user == null) {
            return false;
        }

        if (topic.startsWith("m/ug/")) {
            return true;
        }
        if (topic.startsWith("m/dg/")) {
            return true;
        }
        if (topic.startsWith("smart/mb/in/me")) {
            return true;
        }
        if (topic.endsWith("/mb/" + user.getUid())) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new HashMap holding the config map's entries, so callers never change the config's
     * own map. Any non-Map value gives null.
     */
    private static Map<String, String> getMapFromPrefix(Object distributionObject) {
        try {
            if (distributionObject instanceof Map) {
                return new HashMap<>((Map) distributionObject);
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

    /**
     * List counterpart of getMapFromPrefix, with a new ArrayList copy or null.
     */
    private static List<String> getListFromPrefix(Object distributionObject) {
        try {
            if (distributionObject instanceof List) {
                return new ArrayList<>((List) distributionObject);
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

    /**
     * Base64 解码 DHV5YQ 常量。
     */
    private static String getDHV5YQDecode() {
        // Decoded again on every call; nothing is cached.
        byte[] decoded = Base64.decode(DHV5YQ, Base64.DEFAULT);
        return new String(decoded, StandardCharsets.UTF_8);
    }


    /**
     * The name is split on literal dots, and segments equal to the decoded constant become
     * "thing". The exact key name_version is tried before the bare name. For "x.m.user.info" with
     * version "2.0" it tries "x.m.user.info_2.0", then "x.m.user.info". A null version gives a key
     * ending in "_".
     */
    private static String matchRuleApiName(String apiName, String apiVer, Map<String, String> rule) {
        L.d(TAG, "matchRuleApiName apiName: " + apiName + " apiVer: " + apiVer + " rule: " + rule);
        if (rule == null || rule.isEmpty()) {
            return null;
        }
        // 将与解码结果相同的接口名片段替换为 "thing" 后再匹配
        String[] parts = apiName.split("\\.");
        String decodedSegment = getDHV5YQDecode();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals(decodedSegment)) {
                parts[i] = "thing";
            }
        }
        String newApiName = String.join(".", parts);
        L.d(TAG, "matchRuleApiName newApiName: " + newApiName);
        String regularApiKey = newApiName + "_" + (apiVer == null ? "" : apiVer);
        if (rule.containsKey(regularApiKey)) {
            return regularApiKey;
        } else if (rule.containsKey(newApiName)) {
            return newApiName;
        }
        return null;
    }

    /**
     * The bean starts as matched, so a null or empty body, or one with no string values, counts as
     * all cube ids. At level 0 every string value must pass. One failure sets false and stops.
     * Below level 0, the first string value decides for that object. For
     * {"uid":"a","home":{"gid":"b","x":"c"}}, "a" must pass, and the nested object is decided by
     * "b" alone.
     */
    private static PostDataBean findValuePrefixInData(JSONObject postData, int prefixType, int level) {
        PostDataBean postDataBean = new PostDataBean();
        postDataBean.containsValue = true;
        if (postData == null) {
            return postDataBean;
        }
        Set<Map.Entry<String, Object>> entries = postData.entrySet();
        for (Map.Entry<String, Object> item : entries) {
            Object object = item.getValue();
            if (object instanceof String) {
                boolean valuePrefixInData = isMatchForPrefixType((String) object, prefixType);
                CubeLog.i(TAG, "findValuePrefixInData - find key: " + item.getKey() + " value:" + object + " valuePrefixInData: " + valuePrefixInData + " level: " + level);
                if (!valuePrefixInData) {
                    // 存在一个不符合的全部都不符合
                    postDataBean.containsValue = false;
                    break;
                } else if (level != 0) {
                    // 符合的话，第一层逐次判断，下面的层如果有一个符合则认为全部符合
                    break;
                }
            } else if (object instanceof JSONObject) {
                // 递归时 level 固定为 1
                postDataBean = findValuePrefixInData((JSONObject) object, prefixType, 1);
                CubeLog.i(TAG, "findValuePrefixInData - find key: " + item.getKey() + " value:" + object + " valuePrefixInData: " + postDataBean.containsValue + " level: " + level);
                if (!postDataBean.containsValue) {
                    break;
                } else if (level == 0) {
                    continue;
                } else {
                    break;
                }
            } else if (object instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) object;
                // Empty arrays add nothing and keep the current result.
                if (jsonArray.isEmpty()) {
                    continue;
                }
                for (int index = 0; index < jsonArray.size(); index++) {
                    try {
                        Object objectIn = jsonArray.get(index);
                        if (objectIn instanceof JSONObject || objectIn instanceof JSONArray) {
                            // 递归时 level 固定为 1
                            postDataBean = findValuePrefixInData((JSONObject) objectIn, prefixType, 1);
                            CubeLog.i(TAG, "findValuePrefixInData - find key: " + item.getKey() + " value:" + object + " valuePrefixInData: " + postDataBean.containsValue + " level: " + level);
                            // A failing element ends the scan at once. Inside a nested level the
                            // first object element decides; at level 0 every such element must
                            // pass.
                            if (!postDataBean.containsValue || level != 0) {
                                return postDataBean;
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                }
            }
        }

        return postDataBean;
    }

    /**
     * Any prefix type other than the three constants never matches.
     */
    private static boolean isMatchForPrefixType(String value, int prefixType) {
        switch (prefixType) {
            case UID_PREFIX_TYPE:
                return ThingCubeHybridUtils.INSTANCE.isCubeUid(value);
            case DEV_PREFIX_TYPE:
                return ThingCubeHybridUtils.INSTANCE.isCubeDevId(value);
            case SCENE_PREFIX_TYPE:
                return ThingCubeHybridUtils.INSTANCE.isCubeSceneId(value);
            default:
                return false;
        }
    }
}

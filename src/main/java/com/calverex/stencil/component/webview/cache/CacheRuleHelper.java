/*
 * Decides which URL cache rule applies to a request and builds the rule table from a JSON config
 * body. updateCacheRule first passes the body to updateGlobalConfig, which sets the ServerConfig
 * switches. It then turns each entry under "urlcache" into a URLCaCheRuleData keyed by its
 * pattern. isMatched walks that map and returns the first rule whose pattern fits the URL, storing
 * each compiled regex on its rule so a map reused across calls compiles a valid pattern only once.
 */
package com.calverex.stencil.component.webview.cache;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.config.ServerConfig;
import com.calverex.stencil.component.webview.connect.api.ApiResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRuleHelper {
    /**
     * Returns null when either argument is null or no rule fits. Rules are tried in the map's
     * iteration order, so in a HashMap the winner among overlapping patterns is not fixed. A rule
     * whose ruleTpye is neither 0 nor 1 never matches.
     */
    public static URLCaCheRuleData isMatched(String url, Map<String, URLCaCheRuleData> ruleMap) {
        if (url != null && ruleMap != null) {
            for (Map.Entry<String, URLCaCheRuleData> entry : ruleMap.entrySet()) {
                URLCaCheRuleData rule = entry.getValue();
                if (rule != null) {
                    String pattern = entry.getKey();
                    int ruleTpye = rule.ruleTpye;
                    if (ruleTpye == 0) {
                        // regex rule, compiled lazily and kept on the rule
                        if (rule.pattern == null) {
                            try {
                                // A bad pattern leaves rule.pattern null, so it is logged and
                                // compiled again on every later call and never matches.
                                rule.pattern = Pattern.compile(pattern);
                            } catch (PatternSyntaxException e) {
                                SmartLog.e("CacheRuleParser", "PatternSyntaxException, pattern:" + pattern);
                            }
                        }
                        if (rule.pattern != null && rule.pattern.matcher(url).matches()) {
                            return rule;
                        }
                    } else if (ruleTpye == 1 && url.startsWith(pattern)) {
                        // prefix rule
                        return rule;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Always returns a map, empty when the body does not parse as a successful response or has no
     * "urlcache" object. If a JSONException stops the loop partway, the entries added before it
     * are still returned.
     */
    public static Map<String, URLCaCheRuleData> updateCacheRule(String body) {
        JSONObject jObject;
        Map<String, URLCaCheRuleData> cacheRuleMap = new HashMap<>();
        updateGlobalConfig(body);
        try {
            ApiResponse response = new ApiResponse();
            if (response.parseJsonResult(body).success) {
                jObject = response.data;
            } else {
                jObject = null;
            }
            if (jObject != null && jObject.has("urlcache")) {
                JSONObject jurls = jObject.getJSONObject("urlcache");
                Iterator<String> temps = jurls.keys();
                while (temps.hasNext()) {
                    String pattern = temps.next();
                    JSONObject temp = (JSONObject) jurls.get(pattern);
                    URLCaCheRuleData o = new URLCaCheRuleData();
                    // "cp" is required, so an entry without it throws and ends parsing; the other
                    // fields fall back to an empty string or 0 when absent.
                    o.ruleTpye = temp.getInt("cp");
                    o.resourceType = temp.optString("tp");
                    o.resourceVersion = temp.optString("v");
                    o.isForPage = temp.optInt("ispagerule");
                    cacheRuleMap.put(pattern, o);
                }
                return cacheRuleMap;
            }
            return cacheRuleMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return cacheRuleMap;
        }
    }

    public static boolean updateGlobalConfig(String content) {
        JSONObject data;
        ApiResponse response = new ApiResponse();
        if (response.parseJsonResult(content).success) {
            data = response.data;
        } else {
            data = null;
        }
        if (data != null) {
            // Caching stays on when "lock" is absent or 0, while "log" and "statistics" are on
            // only when they equal 1.
            ServerConfig.CACHE = data.optInt("lock", 0) == 0;
            ServerConfig.LOG = data.optInt("log") == 1;
            ServerConfig.STATISTICS = data.optInt("statistics") == 1;
            ServerConfig.domainPat = null;
        }
        return false;
    }
}

/*
 * Resolves a dotted raw key for a mini app into a string value and returns it through plugin
 * callbacks. getNgRawData first rejects keys containing any blacklist entry, then getNGValue
 * resolves the rest. A key with no dot is tried as an app bool, string or integer resource, then
 * as the whole text of an asset named key plus ".json". A dotted key uses its first segment as the
 * asset name and walks the parsed JSON through the remaining segments with getRawValue. Any lookup
 * that yields null becomes a raw-key error.
 */
package com.calverex.smart.plugin.tuningmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TUNINGManager extends ThingBaseUniPlugin implements ITUNINGManagerSpec {
    /**
     * Loaded lazily on the first isInBlackList call and kept for later calls; it stays null, and
     * is fetched again next time, if the rule returns null.
     */
    private List<String> blackList;

    public TUNINGManager(TUNIContext uniContext) {
        super(uniContext);
    }

    /**
     * Joins the asset's lines with no separator, so multi-line JSON still parses. Any failure,
     * such as a missing asset, returns null, which callers treat as an unresolved key.
     */
    private static String getFromAssets(String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(MicroContext.getApplication().getAssets().open(fileName)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    private String getNGValue(String key) {
        // Wrapped in a new ArrayList because the list from Arrays.asList is fixed-size and the
        // remove calls below would throw. Example: "theme.color.main" splits into [theme, color,
        // main].
        List arrayList = new ArrayList(Arrays.asList(key.split("\\.")));
        int size = arrayList.size();
        if (size == 1) {
            // A single segment prefers a resource over an asset, so when both exist with the same
            // name the resource wins.
            Object resource = getResource(MicroContext.getApplication(), key);
            if (resource == null) {
                String fromAssets = getFromAssets(key + ".json");
                if (fromAssets == null) {
                    return null;
                }
                return fromAssets;
            }
            return String.valueOf(resource);
        } else if (size <= 1) {
            return null;
        } else {
            // For [theme, color, main] this reads theme.json, drops "theme", and lets getRawValue
            // look up color and then main.
            String fromAssets2 = getFromAssets(((String) arrayList.get(0)) + ".json");
            if (fromAssets2 == null) {
                return null;
            }
            JSONObject parseObject = JSON.parseObject(fromAssets2);
            arrayList.remove(0);
            return getRawValue(arrayList, parseObject);
        }
    }

    private static String getRawValue(List<String> fromArray, JSONObject jSONObject) {
        // a missing intermediate key means the raw key does not resolve
        if (jSONObject == null) {
            return null;
        }
        if (fromArray.size() == 1) {
            return jSONObject.getString(fromArray.get(0));
        }
        JSONObject jSONObject2 = jSONObject.getJSONObject(fromArray.get(0));
        // Removes from the caller's list, so it shrinks by one segment per level until one is
        // left.
        fromArray.remove(0);
        return getRawValue(fromArray, jSONObject2);
    }

    private static Object getResource(Context context, String name) {
        // Tries bool, then string, then integer, and the first found wins. getIdentifier gives 0
        // for an unknown name, and reading id 0 throws, which moves on to the next type; null
        // means none of the three exists.
        try {
            return getResourceBoolean(context, name);
        } catch (Exception e) {
            try {
                return getResourceString(context, name);
            } catch (Exception e1) {
                try {
                    return getResourceInteger(context, name);
                } catch (Exception e2) {
                    return null;
                }
            }
        }
    }

    private static Boolean getResourceBoolean(Context context, String name) {
        return Boolean.valueOf(context.getResources().getBoolean(context.getResources().getIdentifier(name, "bool", context.getPackageName())));
    }

    private static Integer getResourceInteger(Context context, String name) {
        return Integer.valueOf(context.getResources().getInteger(context.getResources().getIdentifier(name, "integer", context.getPackageName())));
    }

    private static String getResourceString(Context context, String name) {
        return context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    private boolean isInBlackList(String key) {
        if (this.blackList == null) {
            this.blackList = MiniAppBasicRule.getNGBlackList();
        }
        List<String> list = this.blackList;
        if (!(list == null || list.isEmpty())) {
            for (String blockedEntry : this.blackList) {
                // Substring match, not equality: an entry "abc" blocks both "abc" and "x.abc.y".
                if (key.contains(blockedEntry)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @WorkerThread
    public void getNgRawData(@NonNull NGRequestBean parms, ITUNIChannelCallback<ThingPluginResult<NGResponseBean>> result, ITUNIChannelCallback<ThingPluginResult> error) {
        // The blacklist check runs before any resource or asset is read, and reports a different
        // error from an unresolved key.
        if (isInBlackList(parms.rawKey)) {
            TUNIResultUtil.error(error, TUNIPluginError.BizKIT_NG_PRIVATE_ERROR);
            return;
        }
        String nGValue = getNGValue(parms.rawKey);
        if (nGValue == null) {
            TUNIResultUtil.error(error, TUNIPluginError.BizKIT_NG_RAWKEY_ERROR);
            return;
        }
        NGResponseBean nGResponseBean = new NGResponseBean();
        nGResponseBean.rawData = nGValue;
        TUNIResultUtil.success(result, nGResponseBean);
    }
}

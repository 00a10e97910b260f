/*
 * Builds a marketing tracking bundle for a push from a JSON string plus two fixed groups of
 * entries. The constructor copies the non-null top-level JSON values into tracking.
 * getMarketingTrackInfo merges all three maps and emits string values only when tracking has
 * entries.
 */
package com.calverex.smart.api.bean;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送营销消息追踪
 *
 */
public class PushMarketingTrackBean {
    private static final String TAG = "Push-PushMarketingTrackBean";
    private Map<String, Object> tracking; // 营销推送 kvp trackInfo不为空时有效值
    private Map<String, String> containerInfo; // 容器信息（固定）：container_type：native， container_version：空
    private Map<String, String> utmInfo; // 系统信号（固定）：utm_source：app， utm_medium：push

    /**
     * 营销跟踪参数，其中有固定参数
     */
    public PushMarketingTrackBean(@Nullable String trackInfo) {
        tracking = new HashMap<>();
        containerInfo = new HashMap<>();
        utmInfo = new HashMap<>();
        L.i(TAG, "trackInfo: " + trackInfo);
        containerInfo.put("container_type", "native");
        containerInfo.put("container_version", "");
        utmInfo.put("utm_source", "app");
        utmInfo.put("utm_medium", "push");
        // A null or empty trackInfo leaves tracking empty, and getMarketingTrackInfo then returns
        // an empty bundle.
        if (!TextUtils.isEmpty(trackInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(trackInfo);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // JSON null values are skipped; other values are stored as parsed, so a nested
                    // object stays a JSONObject until it is turned into a string later.
                    if (!jsonObject.isNull(next)) {
                        tracking.put(next, jsonObject.get(next));
                    }
                }
            } catch (JSONException e) {
                L.w(TAG, e.getMessage());
            }
        }
    }

    public Bundle getMarketingTrackInfo() {
        Map<String, Object> switchMap = new HashMap<>();
        switchMap.putAll(tracking);
        // Later putAll calls win on equal keys: a tracking entry utm_source with the value mail
        // comes out as app.
        switchMap.putAll(containerInfo);
        switchMap.putAll(utmInfo);
        Bundle marketingMessageTrack = new Bundle();
        // The fixed entries are emitted only together with tracking data, never on their own;
        // container_version goes out as an empty string.
        if (!isTrackInfoEmpty()) {
            for (String key : switchMap.keySet()) {
                if (switchMap.get(key) != null) {
                    marketingMessageTrack.putString(key, switchMap.get(key).toString());
                }
            }
        }
        return marketingMessageTrack;
    }

    public boolean isTrackInfoEmpty() {
        L.i(TAG, "isTranckInfoEmpty: " + tracking.isEmpty() + " getTrackInfo: " + this);
        return tracking.isEmpty();
    }

    @Override
    public String toString() {
        return "PushMarketingTrackBean{" +
                "tracking=" + tracking +
                ", containerInfo=" + containerInfo +
                ", utmInfo=" + utmInfo +
                '}';
    }
}

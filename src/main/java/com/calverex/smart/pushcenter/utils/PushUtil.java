/*
 * Parses push payloads into beans and reads manifest meta-data. A pass-through message is a URI
 * string, optionally Base64-encoded first. parseMsg maps its host and query parameters onto a
 * PushBean. A JSON parameter that fails to parse is reported as a stat exception instead of being
 * thrown.
 */
package com.calverex.smart.pushcenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.bean.PushBean;
import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.pushcenter.error.PushErrorCodeEnum;
import com.calverex.smart.pushcenter.error.PushExceptionStatHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {

    private final static String TAG = "Push-Util";

    public static String getMetaString(String key, Context context) {
        try {
            // If the manifest has no meta-data bundle, the resulting exception is caught below
            // like a missing package.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            return info.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so callers get an empty string rather than null on
        // failure.
        return "";
    }

    @Nullable
    public static PushImageInfoBean parseImageInfo(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            L.i(TAG, "jsonObject is null");
            return null;
        }

        if (jsonObject.isNull("pic")) {
            L.i(TAG, "pic is null");
            return null;
        }

        try {
            // The "pic" field holds a JSON string, which fastjson then maps onto the image bean;
            // an error from either parser yields null.
            String content = jsonObject.getString("pic");

            L.i(TAG, content);
            return JSON.parseObject(content, PushImageInfoBean.class);
        } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            return null;
        }
    }

    /**
     * 解析透传消息
     */
    public static PushBean parseMessage(String message) {
        return parseMsg(message);
    }

    /**
     * 解析经 Base64 编码的透传消息
     */
    public static PushBean parseMessageWithBase64(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // Decodes the platform default charset from the Base64 bytes, then parses the result
        // exactly like a plain message.
        String json = new String(Base64.decodeBase64(message.getBytes()));
        return parseMsg(json);
    }

    public static PushBean parseMsg(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        Uri uri = Uri.parse(message);

        if (uri == null) {
            return null;
        }

        PushBean pushBean = new PushBean();
        pushBean.setA(uri.getQueryParameter("a"));
        pushBean.setC(uri.getHost());
        pushBean.setCc(uri.getQueryParameter("cc"));
        pushBean.setCt(uri.getQueryParameter("ct"));

        String route = uri.getQueryParameter("route");
        String link = "";
        // A non-empty "route" wins over "link" and is Base64-decoded; "link" is read only when
        // "route" is absent or empty.
        if (TextUtils.isEmpty(route)) {
            link = uri.getQueryParameter("link");
        } else {
            route = new String(Base64.decodeBase64(route.getBytes()));
            link = route;
        }
        if (!TextUtils.isEmpty(link)) {
            L.i(TAG, "link: -> " + link);
        }
        pushBean.setType(uri.getQueryParameter("type"));
        pushBean.setLink(link);
        pushBean.setMsgId(uri.getQueryParameter("msgId"));
        pushBean.setTs(uri.getQueryParameter("ts"));
        try {
            // Only a non-null parse result is stored in p. A malformed "p" is logged and reported
            // with error code 110014 and the message id, and the bean is still returned without p.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(uri.getQueryParameter("p"));
            if (jsonObject != null) {
                pushBean.setP(jsonObject);
            }
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
            Map<String, String> map = new HashMap<>(1);
            map.put("msgId", uri.getQueryParameter("msgId"));

            //JSON解析报错
            PushExceptionStatHelper.statException(PushErrorCodeEnum.ERROR_CODE_110014.getErrorCode(), e.getMessage(), map);
        }

        // devId is set only when the key is present, so an absent key leaves the bean's default
        // untouched.
        if (uri.getQueryParameterNames().contains("devId")) {
            pushBean.setDevId(uri.getQueryParameter("devId"));
        }
        return pushBean;
    }
}

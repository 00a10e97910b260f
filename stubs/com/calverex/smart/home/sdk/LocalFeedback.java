// Stand-in for the IoT cloud's help-and-feedback APIs: feedback kept per account in memory on this
// machine. Nobody answers feedback here, so threads hold only the user's own messages and there
// are never unread replies. The web help center exists only when a help_center domain is cached.
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalFeedback {
    public static final Object NOT_SERVED = new Object();

    private static final LocalFeedback INSTANCE = new LocalFeedback();

    /** Feedback of the app itself. */
    public static final int TYPE_APP = 0;
    /** Feedback about a device. */
    public static final int TYPE_DEVICE = 1;

    private static final class Entry {
        final long id;
        final String uid;
        final String content;
        final String contact;
        final String hdId;
        final int hdType;
        final long ctime;

        Entry(long id, String uid, String content, String contact, String hdId, int hdType, long ctime) {
            this.id = id;
            this.uid = uid;
            this.content = content;
            this.contact = contact;
            this.hdId = hdId;
            this.hdType = hdType;
            this.ctime = ctime;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    private LocalFeedback() {
    }

    public static LocalFeedback get() {
        return INSTANCE;
    }

    private static String uid() throws CloudApis.ApiException {
        User u = LocalCloud.get().currentUser();
        if (u == null) throw new CloudApis.ApiException(LocalCloud.ERR_SESSION, "not logged in");
        return u.getUid();
    }

    private static String str(Map<String, ?> params, String key) {
        Object v = params == null ? null : params.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static int intParam(Map<String, ?> params, String key) {
        try {
            return Integer.parseInt(str(params, key));
        } catch (NumberFormatException e) {
            return TYPE_APP;
        }
    }

    public Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException {
        try {
            switch (apiName) {
                case "thing.m.feedback.add":
                    return add(str(params, "content"), str(params, "contact"), str(params, "hdId"), intParam(params, "hdType"));
                case "thing.m.feedback.talk.list":
                    return talks();
                case "thing.m.feedback.msg.list":
                    return messages(str(params, "hdId"), intParam(params, "hdType"));
                case "thing.m.feedback.type.list":
                    return types();
                case "thing.m.feedback.unread.count":
                    uid();
                    return 0;
                case "thing.m.feedback.new.check":
                    uid();
                    return !TextUtils.isEmpty(ThingHomeSdk.getUserInstance().queryDomainByBizCodeAndKeyFromCache("help_center", "unbindDevice"));
                case "thing.m.feedback.ticket.get":
                    return ticket(str(params, "hdId"));
                default:
                    return NOT_SERVED;
            }
        } catch (JSONException e) {
            throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
        }
    }

    private synchronized boolean add(String content, String contact, String hdId, int hdType) throws CloudApis.ApiException {
        String uid = uid();
        if (content.trim().isEmpty()) throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "the feedback is empty");
        entries.add(new Entry(LocalCloud.get().newId(), uid, content, contact, hdId, hdType, System.currentTimeMillis()));
        return true;
    }

    private String titleOf(String hdId, int hdType) {
        if (hdType != TYPE_APP && !TextUtils.isEmpty(hdId)) {
            DeviceBean d = LocalCloud.get().devices.get(hdId);
            if (d != null) return d.getName();
        }
        return hdType == TYPE_APP ? "App" : hdId;
    }

    private synchronized String talks() throws CloudApis.ApiException, JSONException {
        String uid = uid();
        Map<String, Entry> latest = new LinkedHashMap<>();
        for (Entry e : entries) {
            if (uid.equals(e.uid)) latest.put(e.hdType + "#" + e.hdId, e);
        }
        JSONArray out = new JSONArray();
        for (Entry e : latest.values()) {
            out.put(new JSONObject().put("hdId", e.hdId).put("hdType", e.hdType).put("title", titleOf(e.hdId, e.hdType))
                    .put("content", e.content).put("ctime", e.ctime));
        }
        return out.toString();
    }

    private synchronized String messages(String hdId, int hdType) throws CloudApis.ApiException, JSONException {
        String uid = uid();
        JSONArray out = new JSONArray();
        for (Entry e : entries) {
            if (!uid.equals(e.uid) || e.hdType != hdType || !TextUtils.equals(e.hdId, hdId)) continue;
            out.put(new JSONObject().put("id", e.id).put("content", e.content).put("ctime", e.ctime).put("type", 0));
        }
        return out.toString();
    }

    private String types() throws CloudApis.ApiException, JSONException {
        uid();
        LocalCloud c = LocalCloud.get();
        JSONArray out = new JSONArray();
        out.put(new JSONObject().put("hdId", "").put("hdType", TYPE_APP).put("title", "App"));
        for (HomeBean h : c.homesOfCurrent()) {
            for (DeviceBean d : c.devicesOfHome(h.getHomeId())) {
                out.put(new JSONObject().put("hdId", d.getDevId()).put("hdType", TYPE_DEVICE).put("title", d.getName()));
            }
        }
        return out.toString();
    }

    private synchronized String ticket(String hdId) throws CloudApis.ApiException {
        String uid = uid();
        for (Entry e : entries) {
            if (uid.equals(e.uid) && TextUtils.equals(e.hdId, hdId) && e.hdType == 8) return String.valueOf(e.id);
        }
        return "";
    }

    public synchronized void reset() {
        entries.clear();
    }
}

// Stand-in for the IoT cloud's camera alarm-message APIs (the camera message center's list by day,
// days of a month with messages, message kinds, delete): answered from the alarm messages this
// machine's cloud (LocalCloud) keeps for the logged-in account, which a device's reported alarm
// data points raise (LocalCloud.reportDps). Nothing else is served here.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class LocalCameraMessages {
    public static final Object NOT_SERVED = new Object();

    static final String LIST = "thing.m.ipc.alarm.message.list";
    static final String DAYS = "thing.m.ipc.alarm.message.days";
    static final String KINDS = "thing.m.ipc.alarm.message.kinds";
    static final String DELETE = "thing.m.ipc.alarm.message.delete";
    static final String AI_TAGS = "thing.m.ipc.alarm.message.ai.tags";

    private LocalCameraMessages() {
    }

    private static String uid() throws CloudApis.ApiException {
        User u = LocalCloud.get().currentUser();
        if (u == null) throw new CloudApis.ApiException(LocalCloud.ERR_SESSION, "not logged in");
        return u.getUid();
    }

    /** The request's fields: the app sends them as one JSON text ("json") or as plain params. */
    private static JSONObject fields(Map<String, ?> params) throws JSONException {
        Object json = params == null ? null : params.get("json");
        if (json != null) return new JSONObject(String.valueOf(json));
        JSONObject o = new JSONObject();
        if (params != null) for (Map.Entry<String, ?> e : params.entrySet()) o.put(e.getKey(), e.getValue());
        return o;
    }

    /** The account's alarm messages of one device, newest first. */
    private static List<MessageBean> alarms(String uid, String devId) {
        List<MessageBean> out = new ArrayList<>();
        LocalCloud c = LocalCloud.get();
        synchronized (c) {
            for (LocalCloud.Message m : c.messages) {
                if (!uid.equals(m.uid) || m.bean.getMsgType() != MessageType.MSG_REPORT.getType()) continue;
                if (devId != null && devId.equals(m.bean.getMsgSrcId())) out.add(m.bean);
            }
        }
        out.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return out;
    }

    /**
     * A camera's alarm comes with what the camera saw: it uploads a picture and a clip of the
     * moment, which this cloud keeps as files on this machine. The clip is kept under a key of its
     * own, given after the address's last '@', as the cloud hands out its stored media.
     */
    static void attachCameraMedia(com.calverex.smart.sdk.bean.DeviceBean d, MessageBean m) {
        if (!"sp".equals(d.getCategory())) return;
        java.io.File dir = LocalCloud.filesDir("alarms/" + d.getDevId());
        dir.mkdirs();
        java.io.File pic = new java.io.File(dir, m.getId() + ".png");
        java.io.File clip = new java.io.File(dir, m.getId() + ".mp4");
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(android.graphics.Color.DKGRAY);
        // An MP4 file type box and nothing else: the camera stand-in sends no frames.
        byte[] ftyp = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        try (java.io.FileOutputStream p = new java.io.FileOutputStream(pic); java.io.FileOutputStream v = new java.io.FileOutputStream(clip)) {
            frame.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, p);
            v.write(ftyp);
        } catch (java.io.IOException e) {
            return;
        }
        m.setAttachPics(android.net.Uri.fromFile(pic).toString());
        String key = Long.toHexString(new java.security.SecureRandom().nextLong());
        m.setAttachVideos(new ArrayList<>(Arrays.asList(android.net.Uri.fromFile(clip) + "@" + key)));
    }

    public static Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException, JSONException {
        if (!LIST.equals(apiName) && !DAYS.equals(apiName) && !KINDS.equals(apiName) && !DELETE.equals(apiName)
                && !AI_TAGS.equals(apiName)) {
            return NOT_SERVED;
        }
        String uid = uid();
        JSONObject in = fields(params);
        switch (apiName) {
            case LIST: {
                long start = in.optLong("startTime", 0);
                long end = in.optLong("endTime", Long.MAX_VALUE);
                Set<String> codes = null;
                JSONArray codeArray = in.optJSONArray("msgCodes");
                if (codeArray != null && codeArray.length() > 0) {
                    codes = new LinkedHashSet<>();
                    for (int i = 0; i < codeArray.length(); i++) codes.add(codeArray.getString(i));
                }
                List<JSONObject> hits = new ArrayList<>();
                for (MessageBean m : alarms(uid, in.optString("msgSrcId", null))) {
                    if (m.getTime() < start || m.getTime() > end) continue;
                    if (codes != null && !codes.contains(m.getMsgTypeContent())) continue;
                    JSONObject o = new JSONObject()
                            .put("id", m.getId())
                            .put("msgSrcId", m.getMsgSrcId())
                            .put("msgTitle", m.getMsgTypeContent())
                            .put("msgContent", m.getMsgContent())
                            .put("msgCode", m.getMsgTypeContent())
                            .put("time", m.getTime());
                    if (m.getAttachPics() != null) o.put("attachPics", m.getAttachPics());
                    if (m.getAttachVideos() != null && !m.getAttachVideos().isEmpty()) {
                        o.put("attachVideos", new JSONArray(m.getAttachVideos()));
                    }
                    hits.add(o);
                }
                int offset = Math.max(0, Math.min(in.optInt("offset", 0), hits.size()));
                int limit = in.optInt("limit", hits.size());
                int to = Math.max(offset, Math.min(hits.size(), offset + Math.max(0, limit)));
                return new JSONObject().put("totalCount", hits.size())
                        .put("datas", new JSONArray(hits.subList(offset, to))).toString();
            }
            case DAYS: {
                // "month-year" or "year-month": the four-digit part is the year
                String[] parts = in.optString("month", "").split("-");
                if (parts.length != 2) throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "month is missing");
                int year = parts[0].length() == 4 ? Integer.parseInt(parts[0]) : Integer.parseInt(parts[1]);
                int month = parts[0].length() == 4 ? Integer.parseInt(parts[1]) : Integer.parseInt(parts[0]);
                TimeZone zone = in.has("timeZoneId") ? TimeZone.getTimeZone(in.getString("timeZoneId")) : TimeZone.getDefault();
                Set<String> days = new java.util.TreeSet<>();
                Calendar cal = Calendar.getInstance(zone);
                for (MessageBean m : alarms(uid, in.optString("msgSrcId", null))) {
                    cal.setTimeInMillis(m.getTime() * 1000L);
                    if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
                        days.add(String.format(java.util.Locale.US, "%02d", cal.get(Calendar.DAY_OF_MONTH)));
                    }
                }
                return new JSONArray(days).toString();
            }
            case KINDS: {
                Set<String> kinds = new LinkedHashSet<>();
                for (MessageBean m : alarms(uid, in.optString("devId", in.optString("msgSrcId", null)))) {
                    kinds.add(m.getMsgTypeContent());
                }
                JSONArray out = new JSONArray();
                for (String kind : kinds) {
                    out.put(new JSONObject().put("describe", kind).put("msgCode", new JSONArray().put(kind)));
                }
                return out.toString();
            }
            case AI_TAGS: {
                // the tags a message's AI detection gave it ("aiTags" of its extra fields)
                Set<String> tags = new LinkedHashSet<>();
                for (MessageBean m : alarms(uid, in.optString("devId", null))) {
                    if (m.getExtendParams() == null) continue;
                    JSONArray a = new JSONObject(m.getExtendParams()).optJSONArray("aiTags");
                    for (int i = 0; a != null && i < a.length(); i++) tags.add(a.getString(i));
                }
                JSONArray out = new JSONArray();
                for (String tag : tags) out.put(new JSONObject().put("code", tag).put("desc", tag));
                return out.toString();
            }
            default: {
                List<String> ids = Arrays.asList(in.optString("ids", "").split(","));
                LocalCloud c = LocalCloud.get();
                synchronized (c) {
                    for (Iterator<LocalCloud.Message> it = c.messages.iterator(); it.hasNext(); ) {
                        LocalCloud.Message m = it.next();
                        if (uid.equals(m.uid) && ids.contains(m.bean.getId())) it.remove();
                    }
                }
                return Boolean.TRUE;
            }
        }
    }
}

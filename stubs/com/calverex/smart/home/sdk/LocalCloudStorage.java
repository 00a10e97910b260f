// Stand-in for the IoT cloud's camera cloud storage (the service state of a camera, the days with
// cloud videos, a day's video slices and alarm events, deleting a stretch): answered from the clips
// this machine's cloud keeps with the logged-in account's camera alarms (LocalCameraMessages: a
// camera's alarm uploads a picture and a clip). A camera's service is in force once bought
// (subscribe), as the service page would buy it; the stretches deleted are kept in memory.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalCloudStorage {
    /** Service states: none bought, in force. */
    public static final int NO_SERVICE = 10000;
    public static final int IN_FORCE = 10010;
    /** The length of the clip a camera uploads with an alarm (seconds). */
    public static final int CLIP_SECONDS = 10;

    private static final Set<String> SERVED = ConcurrentHashMap.newKeySet();
    private static final Map<String, List<long[]>> DELETED = new ConcurrentHashMap<>();

    private LocalCloudStorage() {
    }

    /** A camera's cloud storage service is bought. */
    public static void subscribe(String devId) {
        SERVED.add(devId);
    }

    /** The cloud's state is read anew (LocalCloud.reset): no service bought, nothing deleted. */
    static void reset() {
        SERVED.clear();
        DELETED.clear();
    }

    public static int status(String devId) {
        return SERVED.contains(devId) ? IN_FORCE : NO_SERVICE;
    }

    /** A stored clip: start and end (UTC seconds), its alarm's picture. */
    public static final class Clip {
        public final int start;
        public final int end;
        public final String picture;

        Clip(int start, int end, String picture) {
            this.start = start;
            this.end = end;
            this.picture = picture;
        }
    }

    /** The camera's clips between start and end (seconds, both included), oldest first. */
    public static List<Clip> clips(String devId, long start, long end) {
        List<Clip> out = new ArrayList<>();
        if (status(devId) != IN_FORCE) return out;
        LocalCloud c = LocalCloud.get();
        User u = c.currentUser();
        if (u == null) return out;
        synchronized (c) {
            for (LocalCloud.Message m : c.messages) {
                MessageBean b = m.bean;
                if (!u.getUid().equals(m.uid) || b.getMsgType() != MessageType.MSG_REPORT.getType()
                        || !devId.equals(b.getMsgSrcId()) || b.getAttachVideos() == null || b.getAttachVideos().isEmpty()) {
                    continue;
                }
                int t = (int) b.getTime();
                if (t < start || t > end || deleted(devId, t)) continue;
                out.add(new Clip(t, t + CLIP_SECONDS, b.getAttachPics()));
            }
        }
        out.sort((a, b) -> Integer.compare(a.start, b.start));
        return out;
    }

    private static boolean deleted(String devId, long t) {
        for (long[] range : DELETED.getOrDefault(devId, new ArrayList<>())) {
            if (range[0] <= t && t <= range[1]) return true;
        }
        return false;
    }

    /** The days (yyyy-MM-dd in the zone) with clips: each day's first and last second. */
    public static Map<String, int[]> days(String devId, TimeZone zone) {
        Map<String, int[]> days = new TreeMap<>();
        Calendar cal = Calendar.getInstance(zone);
        for (Clip clip : clips(devId, 0, Long.MAX_VALUE)) {
            cal.setTimeInMillis(clip.start * 1000L);
            String day = String.format(java.util.Locale.US, "%04d-%02d-%02d", cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            int first = (int) (cal.getTimeInMillis() / 1000L);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            days.put(day, new int[]{first, (int) (cal.getTimeInMillis() / 1000L) - 1});
        }
        return days;
    }

    /** The cloud's delete of a camera's videos between timeGT and timeLT (seconds). */
    static Object answerDelete(Map<String, ?> params) throws CloudApis.ApiException {
        String devId = String.valueOf(params.get("devId"));
        try {
            long start = Long.parseLong(String.valueOf(params.get("timeGT")));
            long end = Long.parseLong(String.valueOf(params.get("timeLT")));
            if (!delete(devId, start, end)) {
                throw new CloudApis.ApiException("NO_SERVICE", "no cloud storage service for " + devId);
            }
        } catch (NumberFormatException e) {
            throw new CloudApis.ApiException(LocalCloud.ERR_PARAM, "timeGT and timeLT must be seconds");
        }
        return "{\"success\":true}";
    }

    /** Deletes the camera's cloud videos between start and end (seconds); false without service. */
    public static boolean delete(String devId, long start, long end) {
        if (status(devId) != IN_FORCE) return false;
        DELETED.computeIfAbsent(devId, k -> new ArrayList<>()).add(new long[]{start, end});
        return true;
    }
}

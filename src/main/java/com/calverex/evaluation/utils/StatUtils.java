/*
 * Sends analytics events for the rating screen through the StatService found in the service
 * manager. Each public method puts its fields in a map and passes it with a fixed event id to
 * pushEvaluationLog, which sends a plain event when there is no map and sends nothing when the
 * service is absent. The two view-time methods first look up the signed-in user's uid through the
 * user plugin and send nothing unless both uid and product id are non-empty.
 */
package com.calverex.evaluation.utils;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatUtils {
    /**
     * Event ids, one per action logged below; they are passed to the service unchanged.
     */
    private static final String THING_EVENT_SKYE_10630 = "thing_HGbT1AgTjZZXZZpee65oLqA371HjPs2r";

    private static final String THING_EVENT_SKYE_10634 = "thing_RVPVSoPcis2pr9MAES1jKybZ7pfnH0P9";

    private static final String THING_EVENT_SKYE_10638 = "thing_2gIdtv2Ap1JI3NmMDdQ629ETzM45LMFP";

    private static final String THING_EVENT_SKYE_10642 = "thing_emDQN4pG3fmUEgbw172tNbRedHJzoWwS";

    private static final String THING_EVENT_SKYE_10646 = "thing_Fqn2RI2i8MXwobBAt93LAiQV0d63E0n9";

    private static final String THING_EVENT_SKYE_10650 = "thing_HBKAdZRTed5gHtlrvNeEU3ZLgZ3emHwv";


    /**
     * Logs a tap on an item with its id under doc_id and its label under title.
     */
    public static void pushClickEvaluationItemLog(String id, String label) {
        Map<String, Object> map = new HashMap<>();
        map.put("doc_id", id);
        map.put("title", label);
        pushEvaluationLog(THING_EVENT_SKYE_10642, map);
    }


    /**
     * Commit taps carry no fields, so a plain event is sent.
     */
    public static void pushCommitLog() {
        pushEvaluationLog(THING_EVENT_SKYE_10650, null);
    }

    /**
     * The service is looked up on every call rather than kept, so each event uses whatever the
     * service manager returns at that moment.
     */
    private static void pushEvaluationLog(String eventId, Map<String, Object> map) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null && !TextUtils.isEmpty(eventId)) {
            if (map == null) {
                statService.event(eventId);
            } else {
                statService.eventObjectMap(eventId, map);
            }

        }
    }


    /**
     * status carries the recommend value as it stands after the presenter's toggle.
     */
    public static void pushRecommendedLog(int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        pushEvaluationLog(THING_EVENT_SKYE_10646, map);
    }

    /**
     * The star score is sent under the hot_count key.
     */
    public static void pushScoreLog(int score) {
        Map<String, Object> map = new HashMap<>();
        map.put("hot_count", score);
        pushEvaluationLog(THING_EVENT_SKYE_10638, map);
    }

    /**
     * stayTime is in seconds, as computed in the presenter's onDestroy.
     */
    public static void pushViewEvaluationCommitLog(String productId, long stayTime) {
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        User user = null;
        String uid = null;
        if (userPlugin != null) {
            user = userPlugin.getUserInstance().getUser();
        }

        if (user != null) {
            uid = user.getUid();
        }

        // Skips the event when either value is null or empty.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(productId)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", productId);
        map.put("time", stayTime);
        pushEvaluationLog(THING_EVENT_SKYE_10634, map);
    }

    /**
     * Same checks and fields as pushViewEvaluationCommitLog, sent under a different event id.
     */
    public static void pushViewLastEvaluationLog(String productId, long stayTime) {
        IThingUserPlugin userPlugin = PluginManager.service(IThingUserPlugin.class);
        User user = null;
        String uid = null;
        if (userPlugin != null) {
            user = userPlugin.getUserInstance().getUser();
        }

        if (user != null) {
            uid = user.getUid();
        }

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(productId)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pid", productId);
        map.put("time", stayTime);
        pushEvaluationLog(THING_EVENT_SKYE_10630, map);
    }

}

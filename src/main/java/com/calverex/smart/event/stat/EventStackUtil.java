/*
 * Keeps the tag and uuid of the most recent tracked event in static fields so that each new event
 * can carry a link to the one before it. getInfoMap reads these fields into an info map, and
 * getTrackEventMap builds the next event and then replaces them.
 */
package com.calverex.smart.event.stat;

import com.calverex.smart.statsdk.utils.ThingUUID;

import java.util.HashMap;
import java.util.Map;

class EventStackUtil {

    static String lastEventTag;

    static String lastEventUUID;

    public static Map<String,Object> getInfoMap(Map<String, Object> infos) {
        if (null == infos) {
            infos = new HashMap<>(4);
        }
        infos.put("previous_uuid",lastEventUUID);
        infos.put("previous_event",lastEventTag);
        return infos;
    }

    public static Map<String,String> getTrackEventMap(String tag,String eventType) {
        Map<String,String> eventMap = new HashMap<>(4);
        String uuid = ThingUUID.createUUID();
        eventMap.put("eventID",uuid);
        eventMap.put("eventTag",tag);
        eventMap.put("event",eventType);
        lastEventUUID = uuid;
        // A null tag leaves the earlier tag in place, while the uuid still changes.
        if (null != tag) {
            lastEventTag = tag;
        }
        return eventMap;
    }

    public static void recordEventId(String eventId) {
        lastEventTag = eventId;
    }

    public static void recordUUID(String eventUUID) {
        lastEventUUID = eventUUID;
    }

}

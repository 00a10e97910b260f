package com.calverex.smart.statsdkapi.api;

import java.util.Map;

/**
 * Records single events.
 */
public interface EventAnalysis {

    void eventStat(String eventName, Map<String, Object> infos);

    void event(String name, String eventSource, boolean isDebug, Map<String, Object> attributes);

    void eventSync(String name, String eventSource, boolean isDebug, Map<String, Object> attributes);

    /**
     * @param fields the event's "eventID", "eventTag" and "event"
     */
    void eventWithInfos(Map<String, String> fields, Map<String, Object> attributes, Map<String, Object> infos);

    void reportCrashEvent(String name, String eventSource, String category, Map<String, Object> attributes, boolean isDebug);
}

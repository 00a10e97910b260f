/*
 * Singleton facade over AnalysisManager for reporting statistics events. Most public methods first
 * check isStatOpen and do nothing when stats are closed; otherwise they forward their arguments.
 * The shorter beginEvent, endEvent, event and trackEvent overloads fill the missing arguments with
 * null and delegate to a fuller form. The eventWithInfos and eventAutoTrack-with-infos variants go
 * through EventStackUtil, whose shared static state links each event to the one before it. An
 * optional EventControlFilter, set by setTrackControl, answers the allowance and instant-event
 * queries.
 */
package com.calverex.smart.event.stat;

import android.app.Application;

import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdkapi.api.EventControlFilter;
import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.HashMap;
import java.util.Map;

public class ThingStatSdk {
    /**
     * This flag is static, so only the first init call in the process reaches
     * AnalysisManager.init, even though init is an instance method. Later calls, even with another
     * Application, are ignored.
     */
    private static boolean init = false;

    /**
     * Optional filter used by beAllowed and isInstantEvent. While it is null, both of them return
     * false.
     */
    EventControlFilter trackControl;

    /**
     * The constructor is private, so the only instance is the one created by InstanceHolder.
     */
    private ThingStatSdk () {

    }

    public void init(Application application) {
        if (!init) {
            init = true;
            AnalysisManager.init(application);
        }
    }

    public void reportEvent(String eventID, String eventType, Map<String, Object> attribute) {
        if (this.isStatOpen()) {
            AnalysisManager.reportEvent(eventID, eventType, attribute);
        }
    }

    public void reportEventSync(String eventID, String eventType, Map<String, Object> attribute) {
        if (this.isStatOpen()) {
            AnalysisManager.reportEventSync(eventID, eventType, attribute);
        }
    }

    /**
     * Opens stats only when they are currently closed, so repeated calls don't reach
     * AnalysisManager.openStat again.
     */
    public void openStat(Application application) {
        if (!this.isStatOpen()) {
            AnalysisManager.openStat(application);
        }
    }

    public void closeStat() {
        if (this.isStatOpen()) {
            AnalysisManager.closeStat();
        }
    }

    public void setDebug(boolean bDebug) {
        AnalysisManager.setDebug(bDebug);
    }

    public boolean isDebug() {
        return AnalysisManager.isDebug();
    }

    public void setTrackControl(EventControlFilter control) {
        trackControl = control;
    }

    public boolean beAllowed(String eventId) {
        boolean allowed = false;
        if (trackControl != null) {
            allowed = trackControl.beAllowed(eventId);
        }
        return allowed;
    }

    public boolean isInstantEvent(String eventId) {
        boolean instantEvent = false;
        if (trackControl != null) {
            instantEvent = trackControl.isInstantEvent(eventId);
        }
        return instantEvent;
    }

    public void beginEvent(String eventID, Object object, Map<String, Object> attributes,
                           Map<String, Object> infos) {
        if (this.isStatOpen()) {
            this.beginEvent(eventID, object, attributes, infos, null);}
    }

    public void endEvent(Object object, Map<String, Object> attributes,
                         Map<String, Object> infos) {
        if (this.isStatOpen()) {
            this.endEvent(object, attributes, infos, null);
        }
    }

    public void beginEvent(String eventID, Object object, Map<String, Object> attributes) {
        if (this.isStatOpen()) {
            this.beginEvent(eventID, object, attributes, null, null);
        }
    }

    public void endEvent(Object object, Map<String, Object> attributes) {
        if (this.isStatOpen()) {
            this.endEvent(object, attributes, null, null);
        }
    }

    public void beginEvent(String eventID, Object object, Map<String, Object> attributes, Long time) {
        if (this.isStatOpen()) {
            this.beginEvent(eventID, object, attributes, null, time);
        }
    }

    public void endEvent(Object object, Map<String, Object> attributes, ILinkInterceptorCallback linkInterceptor) {
        if (this.isStatOpen()) {
            this.endEvent(object, attributes, null, linkInterceptor);
        }
    }

    public void beginEvent(String eventID, Object object, Map<String, Object> attributes, Map<String, Object> infos, Long time) {
        if (this.isStatOpen()) {
            AnalysisManager.beginEvent(eventID, object, attributes, infos, time);
        }
    }

    /**
     * With no callback, null is passed as the interceptor. Otherwise the callback is wrapped in an
     * ILinkInterceptor adapter whose onInterceptor returns whatever the callback returns for the
     * same data map.
     */
    public void endEvent(Object object, Map<String, Object> attributes, Map<String, Object> infos, ILinkInterceptorCallback linkInterceptor) {
        if (this.isStatOpen()) {
            if (linkInterceptor == null) {
                AnalysisManager.endEvent(object, attributes, infos, null);
            } else {
                AnalysisManager.endEvent(object, attributes, infos,
                    new ILinkInterceptor() {
                        @Override
                        public Map<String, Object> onInterceptor(Map<String, Object> data) {
                            return linkInterceptor.onInterceptor(data);
                        }
                    });
            }
        }
    }

    public void clearCache() {
        if(this.isStatOpen()){
            AnalysisManager.clearCache();
        }
    }

    public boolean isStatOpen() {
        return AnalysisManager.isStatOpen();
    }

    public void flush() {
        if (this.isStatOpen())
        {AnalysisManager.flush();}
    }
    /**
     * reportEvent checks isStatOpen again, so this outer check only saves a call.
     */
    public void event(String eventID) {
        if (this.isStatOpen())
        {this.reportEvent(eventID, "Event", null);}
    }

    @Deprecated
    public void eventAutoTrack(String eventID, Map<String, Object> attribute) {
        if (this.isStatOpen()){
            this.reportEvent(eventID, "AutoTrack", attribute);}
    }

    public void event(String eventID, Map<String, Object> attribute) {
        if (this.isStatOpen()){this.reportEvent(eventID, "Event", attribute);}
    }

    public void eventAutoTrack(String eventID, Map<String, Object> attributes, Map<String, Object> infos) {
        if (this.isStatOpen()) {
            // getInfoMap must run before getTrackEventMap. It copies the previous event's uuid and
            // tag into infos, and getTrackEventMap then overwrites them with this event's values.
            // For example, after an event with uuid A, this call puts previous_uuid=A into infos
            // and stores the new uuid B for the next event.
            Map<String, Object> infoMap = EventStackUtil.getInfoMap(infos);
            AnalysisManager.reportEventWithInfo(EventStackUtil.getTrackEventMap(eventID, "AutoTrack"), attributes, infoMap);
        }
    }

    public void eventWithInfos(String eventID, Map<String, Object> attributes) {
        if (this.isStatOpen()) {
            // Passing null infos makes getInfoMap create a new map that holds only the
            // previous_uuid and previous_event entries.
            this.eventWithInfos(eventID, attributes, null);
        }
    }

    public void eventWithInfos(String eventID, Map<String, Object> attributes, Map<String, Object> infos) {
        if (this.isStatOpen()) {
            Map<String, Object> infoMap = EventStackUtil.getInfoMap(infos);
            AnalysisManager.reportEventWithInfo(EventStackUtil.getTrackEventMap(eventID, "Event"), attributes, infoMap);
        }
    }

    public void pushTemporaryEvent(String eventID, String eventType, ITemporaryCallBack temporaryCallBack) {
        if (this.isStatOpen())
        {AnalysisManager.pushTemporaryEvent(eventID, eventType, temporaryCallBack);}
    }

    /**
     * This crash-report overload, unlike most methods here, forwards even when stats are closed.
     */
    public void reportEvent(final String eventName, String eventLevel, String excName, Map<String, Object> attrs, final boolean isContext) {
        AnalysisManager.reportCrashEvent(eventName, eventLevel, excName, attrs, isContext);
    }

    public void temporaryEvent(String eventID, String eventType, Map<String, Object> attribute, int topSize, ITemporaryCallBack temporaryCallBack) {
        if (this.isStatOpen())
        {AnalysisManager.temporaryEvent(eventID, eventType, attribute, topSize, temporaryCallBack);}
    }

    /**
     * There is no isStatOpen check here, so ids can be generated while stats are closed.
     */
    public String getEventId(Object object) {
        return AnalysisManager.generateEventId(object);
    }

    public void trackEvent(Object object, Map<String, Object> attribute, Map<String, Object> extraInfo) {
        if (this.isStatOpen()){AnalysisManager.trackEvent(object, attribute, extraInfo);}
    }

    public void trackEvent(Object object, Map<String, Object> attribute) {
        if (this.isStatOpen()){this.trackEvent(object, attribute, null);}
    }

    /**
     * Always returns a new map. Null or empty input gives an empty map; otherwise each String
     * value is copied under the same key.
     */
    public Map<String, Object> transformMap(Map<String, String> map) {
        Map<String, Object> resultMap = new HashMap<String, Object>(8);
        if (map == null || map.size() <= 0) {return resultMap;}
        for (Map.Entry<String, String> entry : map.entrySet()) {
            resultMap.put(entry.getKey(), entry.getValue());}
        return resultMap;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen only once.
     */
    public static final class InstanceHolder {
        private static final ThingStatSdk INSTANCE = new ThingStatSdk();

        private InstanceHolder() {
        }
    }

    public static ThingStatSdk getInstance() {
        return InstanceHolder.INSTANCE;
    }
}

package com.calverex.smart.statapi;

import android.app.Application;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * The event statistics service: reports events, timed events and temporary event batches. The
 * registry gives its implementation by this class's name.
 */
public abstract class StatService extends MicroService {

    public abstract boolean isDebug();

    public abstract void setDebug(boolean isDebug);

    public abstract void reportEvent(String errorEventName, String errorEventStr, Map<String, Object> infos);

    public abstract void reportEventSync(String errorEventName, String errorEventStr, Map<String, Object> infos);

    public abstract void clearCache();

    public abstract void closeStat();

    public abstract boolean isStatOpen();

    public abstract void event(String name);

    public abstract void event(String name, Map<String, String> infos);

    public abstract void eventObjectMap(String name, Map<String, Object> infos);

    public abstract void eventAutoTrack(String eventName, Map<String, Object> data, Map<String, Object> jsonObject);

    public abstract void eventWithInfos(String name, Map<String, Object> data, Map<String, Object> jsonObject);

    public abstract void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes);

    public abstract void endEvent(Object eventTarget, Map<String, Object> attributes);

    public abstract void trackEvent(Object eventTarget, Map<String, Object> attributes);

    public abstract void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos);

    public abstract void endEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos);

    public abstract void trackEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos);

    public abstract void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes, Long createTimeStamp);

    public abstract void endEvent(Object eventTarget, Map<String, Object> attributes, ILinkInterceptor linkInterceptor);

    public abstract void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos, Long createTimeStamp);

    public abstract void endEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos, ILinkInterceptor linkInterceptor);

    public abstract String getEventId(Object eventTarget);

    public abstract void generateEventId(Object eventTarget);

    public abstract void pushTemporaryEvent(String eventName, String eventTag, TemporaryCallBack callBack);

    public abstract void temporaryEvent(String eventName, String eventTag, Map<String, Object> data, int eventType, TemporaryCallBack callBack);

    public abstract void openStat(Application application);

    public abstract void flush();
}

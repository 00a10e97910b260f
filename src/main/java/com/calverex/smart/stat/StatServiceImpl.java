/*
 * Implements the exported statistics service by forwarding each call to the ThingStatSdk
 * singleton. Most reporting methods first check that statistics are open and, where an event name
 * is given, that the SDK allows that name, dropping the call silently otherwise. The shorter
 * beginEvent and endEvent overloads funnel into the five- and four-argument forms, filling absent
 * arguments with null, and the final endEvent wraps the caller's interceptor in the SDK's own
 * callback type. openStat and closeStat toggle the open state, while flush, getEventId and isDebug
 * pass through without any check.
 */
package com.calverex.smart.stat;

import android.app.Application;

import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.api.ILinkInterceptorCallback;
import com.calverex.smart.statapi.ILinkInterceptor;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.statapi.TemporaryCallBack;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

/**
 * @Description 点击流
 * Stat对外提供的实现
 */
@ThingService("com.calverex.smart.statapi.StatService")
public class StatServiceImpl extends StatService {

    @Override
    public boolean isDebug() {
        return ThingStatSdk.getInstance().isDebug();
    }

    /**
     * 设置是否为测试环境
     */
    @Override
    public void setDebug(boolean isDebug) {
        ThingStatSdk.getInstance().setDebug(isDebug);
    }

    /**
     * 上传统计事件
     *
     * @param errorEventName Event 名字
     * @param errorEventStr  Event 描述
     * @param infos          信息
     */
    @Override
    public void reportEvent(String errorEventName, String errorEventStr, Map<String, Object> infos) {
        // A call is dropped without error when statistics are closed or beAllowed rejects the
        // event name; both checks run on every call, so closing statistics at runtime affects the
        // next report.
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(errorEventName)) {
            ThingStatSdk.getInstance().reportEvent(errorEventName, errorEventStr, infos);
        }
    }

    /**
     * 同步的方式上传统计事件
     *
     * @param errorEventName Event 名字
     * @param errorEventStr  Event 描述
     * @param infos          信息
     */
    @Override
    public void reportEventSync(String errorEventName, String errorEventStr, Map<String, Object> infos) {
        // Same gate as reportEvent, then the SDK's synchronous report path.
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(errorEventName)) {
            ThingStatSdk.getInstance().reportEventSync(errorEventName, errorEventStr, infos);

        }
    }


    /**
     * 清除当前本地暂存
     */
    @Override
    public void clearCache() {
        // Clearing is skipped while statistics are closed, so entries cached before closeStat stay
        // in place until statistics are reopened.
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().clearCache();
        }
    }

    /**
     * 关闭统计
     */
    @Override
    public void closeStat() {
        // Guarded so a second close does not reach the SDK.
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().closeStat();
        }
    }

    @Override
    public boolean isStatOpen() {
        return ThingStatSdk.getInstance().isStatOpen();
    }

    /**
     * 上报事件
     *
     * @param name 事件名
     */
    @Override
    public void event(String name) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(name)) {
            ThingStatSdk.getInstance().event(name);
        }
    }


    @Override
    public void event(String name, Map<String, String> infos) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(name)) {
            // String values are copied into an Object-valued map by transformMap before reaching
            // the SDK's map-taking event method.
            ThingStatSdk.getInstance().event(name, ThingStatSdk.getInstance().transformMap(infos));
        }
    }


    @Override
    public void eventObjectMap(String name, Map<String, Object> infos) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(name)) {
            ThingStatSdk.getInstance().event(name, infos);
        }
    }

    @Override
    public void eventAutoTrack(String eventName, Map<String, Object> data, Map<String, Object> jsonObject) {
        // Unlike the named-event methods, auto-track events are checked only for the open state,
        // not against beAllowed.
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().eventAutoTrack(eventName, data, jsonObject);
        }
    }


    @Override
    public void eventWithInfos(String name, Map<String, Object> data, Map<String, Object> jsonObject) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(name)) {
            ThingStatSdk.getInstance().eventWithInfos(name, data, jsonObject);
        }
    }


    /**
     * 统计事件的开始节点
     */
    @Override
    public void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(eventName)) {
            // The open and beAllowed checks repeat inside the five-argument beginEvent this
            // delegates to; this overload only supplies null infos and a null timestamp.
            beginEvent(eventName, eventTarget, attributes, null, null);
        }
    }

    /**
     * 统计事件的结束节点
     */
    @Override
    public void endEvent(Object eventTarget, Map<String, Object> attributes) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            // endEvent has no event name to filter on, so only the open state is checked; null
            // infos and a null interceptor are passed down.
            endEvent(eventTarget, attributes, null, null);
        }
    }

    /**
     * 跟踪事件
     */
    @Override
    public void trackEvent(Object eventTarget, Map<String, Object> attributes) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            // Delegates with null infos to the three-argument trackEvent, which checks the open
            // state again.
            trackEvent(eventTarget, attributes, null);
        }
    }

    /**
     * 统计事件的开始节点
     */
    @Override
    public void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(eventName)) {
            beginEvent(eventName, eventTarget, attributes, infos, null);
        }
    }

    /**
     * 统计事件的结束节点
     */
    @Override
    public void endEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            endEvent(eventTarget, attributes, infos, null);
        }
    }

    /**
     * 跟踪事件
     */
    @Override
    public void trackEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().trackEvent(eventTarget, attributes, infos);

        }
    }

    /**
     * 统计事件的开始节点
     */
    @Override
    public void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes, Long createTimeStamp) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(eventName)) {
            // Passes the caller's creation timestamp on with null infos.
            beginEvent(eventName, eventTarget, attributes, null, createTimeStamp);
        }
    }

    /**
     * 统计事件的结束节点
     */
    @Override
    public void endEvent(Object eventTarget, Map<String, Object> attributes, ILinkInterceptor linkInterceptor) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            endEvent(eventTarget, attributes, null, linkInterceptor);
        }
    }


    /**
     * 统计事件的开始节点
     */
    @Override
    public void beginEvent(String eventName, Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos, Long createTimeStamp) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(eventName)) {
            // Terminal beginEvent overload: every other beginEvent ends here after the same gate.
            ThingStatSdk.getInstance().beginEvent(eventName, eventTarget, attributes, infos, createTimeStamp);
        }
    }

    /**
     * 统计事件的结束节点
     */
    @Override
    public void endEvent(Object eventTarget, Map<String, Object> attributes, Map<String, Object> infos, ILinkInterceptor linkInterceptor) {
        if (ThingStatSdk.getInstance().isStatOpen()) {
            // A null interceptor is passed to the SDK as null instead of being wrapped, so the SDK
            // receives no callback at all.
            if (linkInterceptor == null) {
                ThingStatSdk.getInstance().endEvent(eventTarget, attributes, infos, null);
            } else {
                // Adapts the statapi ILinkInterceptor to the SDK's ILinkInterceptorCallback: the
                // attributes map supplied by the SDK goes to the caller's interceptor, and the map
                // it returns goes back to the SDK.
                ThingStatSdk.getInstance().endEvent(eventTarget, attributes, infos, new ILinkInterceptorCallback() {
                    @Override
                    public Map<String, Object> onInterceptor(Map<String, Object> attributes) {
                        return linkInterceptor.onInterceptor(attributes);
                    }
                });
            }
        }
    }

    @Override
    public String getEventId(Object eventTarget) {
        // Not gated on the open state, so an id can still be looked up after closeStat.
        return ThingStatSdk.getInstance().getEventId(eventTarget);
    }

    @Override
    public void generateEventId(Object eventTarget) {
    }

    @Override
    public void pushTemporaryEvent(String eventName, String eventTag, TemporaryCallBack callBack) {
        // Temporary events use the same open-and-allowed gate as named events.
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(eventName)) {
            ThingStatSdk.getInstance().pushTemporaryEvent(eventName, eventTag, callBack);
        }
    }

    @Override
    public void temporaryEvent(String eventName, String eventTag, Map<String, Object> data, int eventType, TemporaryCallBack callBack) {
        if (ThingStatSdk.getInstance().isStatOpen() && ThingStatSdk.getInstance().beAllowed(eventName)) {
            ThingStatSdk.getInstance().temporaryEvent(eventName, eventTag, data, eventType, callBack);
        }
    }

    @Override
    public void openStat(Application application) {
        // Opening happens only from the closed state, so a second openStat does not reinitialize
        // the SDK with another application.
        if (!ThingStatSdk.getInstance().isStatOpen()) {
            ThingStatSdk.getInstance().openStat(application);

        }
    }

    @Override
    public void flush() {
        // Forwarded without checking the open state here.
        ThingStatSdk.getInstance().flush();
    }

}

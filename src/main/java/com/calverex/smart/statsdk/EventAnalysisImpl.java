/*
 * Builds BigData event records and stores or sends them. Each record gets an event id (a fresh
 * UUID, or one taken from the caller's fields), a tag, a source, the current time, the attributes,
 * and infos that combine device details from PhoneInfo with the app start session id. Ordinary
 * events go to FileCore, synchronously or asynchronously, then to ThingLogDebugTool with the
 * stored key, and NotifyEventReceived gets the tag and a time. Crash events skip FileCore and go
 * straight to StatBusiness as a one-element JSON list.
 */
package com.calverex.smart.statsdk;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.business.NotifyEventReceived;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.StartSessionTool;
import com.calverex.smart.statsdk.utils.ThingUUID;
import com.calverex.smart.statsdkapi.api.EventAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
class EventAnalysisImpl implements EventAnalysis {
    private static final String TAG = "EventAnalysisImpl";
    public static final String TYPE_EVENT_NOTE = "Event";

    private EventAnalysisImpl() {
    }

    /**
     * Singleton held as a constant of the nested EventAnalysisFactory interface, so the instance
     * is created when that interface is first initialized.
     */
    public static EventAnalysis getInstance() {
        return EventAnalysisFactory.analysis;
    }

    public interface EventAnalysisFactory {
        EventAnalysisImpl analysis = new EventAnalysisImpl();
    }

    /**
     * 基础事件
     *
     * @param errorEventName 事件名
     * @param infos          属性
     */
    @Override
    public void eventStat(String errorEventName, Map<String, Object> infos) {
        // Plain events use TYPE_EVENT_NOTE as their source, are not debug and are written
        // asynchronously.
        event(errorEventName, TYPE_EVENT_NOTE, false, infos, null, false);
    }

    @Override
    public void event(String name, String eventSource, boolean isDebug, Map<String, Object> attributes) {
        event(name, eventSource, isDebug, attributes, null, false);
    }

    @Override
    public void eventSync(String name, String eventSource, boolean debug, Map<String, Object> attributes) {
        event(name, eventSource, debug, attributes, null, true);
    }

    @Override
    public void eventWithInfos(Map<String, String> fields, Map<String, Object> attributes, Map<String, Object> infos) {
        // A null attribute map is replaced by an empty one, so the record never carries null
        // attributes.
        if (attributes == null) {
            attributes = new HashMap<>(12);
        }

        final BigData body = new BigData();
        // fields must be non-null and should hold eventID, eventTag and event; a missing key
        // leaves that record field null.
        body.setEventID(fields.get("eventID"));
        body.setEventTag(fields.get("eventTag"));
        body.setEvent(fields.get("event"));
        body.setTimestamp(String.valueOf(System.currentTimeMillis()));
        body.setAttributes(attributes);
        // The caller's infos map is changed in place: device defaults are copied into it,
        // replacing any caller value under the same key, and sessionID is added last.
        if (infos != null) {
            Map<String, Object> defaultInfos = PhoneInfo.getInfo(false);
            for (Map.Entry<String, Object> entry : defaultInfos.entrySet()) {
                infos.put(entry.getKey(), entry.getValue());
            }
            infos.put("sessionID", StartSessionTool.getInstance().getAppStartId());
            body.setInfos(infos);
        } else {
            Map<String, Object> defaultInfos = PhoneInfo.getInfo(false);
            defaultInfos.put("sessionID", StartSessionTool.getInstance().getAppStartId());
            body.setInfos(defaultInfos);
        }
        FileCore.getInstance().flush(body, new LogSetAsyn.InsertFinishListener() {
            @Override
            public void onFinish(long resultI) {
                ThingLogDebugTool.insert2Db(resultI, body);
            }
        });
        // The notification uses the eventTag from fields and a fresh clock reading taken after the
        // write has been handed to FileCore.
        NotifyEventReceived.notify(fields.get("eventTag"), System.currentTimeMillis());
    }

    private void event(String name, String eventSource, boolean isDebug, Map<String, Object> attributes, Map<String, Object> externalInfos, boolean isSync) {
        if (attributes == null) {
            attributes = new HashMap<>(12);
        }

        final BigData body = new BigData();
        body.setEventID(ThingUUID.createUUID());
        body.setEventTag(name);
        body.setEvent(eventSource);
        body.setTimestamp(String.valueOf(System.currentTimeMillis()));
        body.setAttributes(attributes);
        // Only this private path accepts external infos, and each public caller passes null, so
        // infos here always come from PhoneInfo.getInfo with the caller's debug flag.
        if (externalInfos == null) {
            externalInfos = PhoneInfo.getInfo(isDebug);
        }
        externalInfos.put("sessionID", StartSessionTool.getInstance().getAppStartId());
        body.setInfos(externalInfos);

        // The sync path gets the stored key as a return value; the async path receives it in the
        // listener. Either way, the key and body go to ThingLogDebugTool.
        if (isSync) {
            long key = FileCore.getInstance().flushSync(body);
            ThingLogDebugTool.insert2Db(key, body);
        } else {
            FileCore.getInstance().flush(body, new LogSetAsyn.InsertFinishListener() {
                @Override
                public void onFinish(long resultI) {
                    ThingLogDebugTool.insert2Db(resultI, body);
                }
            });
        }

        NotifyEventReceived.notify(name, System.currentTimeMillis());
    }

    @Override
    public void reportCrashEvent(String name, String eventSource, String category, Map<String, Object> attributes, boolean isDebug) {
        // Crash infos come from PhoneInfo.getInfo(true), plus the given category and sessionID.
        Map<String, Object> externalInfos = PhoneInfo.getInfo(true);
        externalInfos.put("category", category);
        if (attributes == null) {
            attributes = new HashMap<>(12);
        }

        final BigData body = new BigData();
        body.setEventID(ThingUUID.createUUID());
        body.setEventTag(name);
        body.setEvent(eventSource);
        body.setTimestamp(String.valueOf(System.currentTimeMillis()));
        body.setAttributes(attributes);
        externalInfos.put("sessionID", StartSessionTool.getInstance().getAppStartId());
        body.setInfos(externalInfos);

        List<BigData> bigData = new ArrayList<>(2);
        bigData.add(body);

        // The crash record is sent at once as a one-item JSON array through StatBusiness, not
        // stored through FileCore.
        StatBusiness business = new StatBusiness(null);
        business.reportInstantEvent(JSON.toJSONString(bigData), new Business.ResultListener() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object bizResult, String s) {
            }

            // After a successful upload the current process is killed and the VM exits; on failure
            // nothing happens and the process keeps running.
            @Override
            public void onSuccess(BusinessResponse bizResponse, Object bizResult, String s) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }
}

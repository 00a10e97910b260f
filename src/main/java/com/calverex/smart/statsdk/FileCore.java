/*
 * Routes statistics events either to local storage or to immediate upload. Each entry point first
 * asks ThingStatSdk whether the event is allowed. Events flagged as instant go to
 * InstantEventQueueManager, and the rest are serialised as JSON into a LogBean row. Temporary
 * events are stored under a repeat key in a separate table. When the row count for that key
 * reaches a limit, or on demand, the rows are deleted and their attributes go to a callback, and
 * each map it returns is reported as an event through EventAnalysisImpl.
 */
package com.calverex.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetAsyn;
import com.calverex.smart.encrypteddb.set.TemporaryLogSetSync;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.sdk.api.ITemporaryCallBack;
import com.calverex.smart.statsdk.bean.BigData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileCore {
    private static final String TAG = "FileCore";

    private FileCore() {
    }

    /**
     * Returns the single instance, created when InstanceHolder is first loaded.
     */
    public static FileCore getInstance() {
        return FileCore.InstanceHolder.INSTANCE;
    }

    /**
     * Stores content asynchronously; call is never invoked when the event is filtered out or
     * instant, because both early returns skip the insert.
     */
    public void flush(BigData content, LogSetAsyn.InsertFinishListener call) {
        if (!ThingStatSdk.getInstance().beAllowed(content.getEventTag())) {
            return;
        }

        if (ThingStatSdk.getInstance().isInstantEvent(content.getEventTag())) {
            InstantEventQueueManager.getInstance().queueEvent(content);
            return;
        }

        String contents = JSON.toJSONString(content);
        L.d(TAG, "writer event  ==> " + contents);
        LogBean logBean = new LogBean();
        logBean.setCreateId(content.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(contents);
        LogSetAsyn.insert(logBean, call);
    }

    /**
     * Synchronously dump directly into the local database
     *
     * @param content data
     */
    public long flushSync(BigData content) {
        // Return codes: -2 when the tag is not allowed, -1 when the event was handed to the
        // instant queue, otherwise whatever LogSetSync.insert returns.
        if (!ThingStatSdk.getInstance().beAllowed(content.getEventTag())) {
            return -2;
        }

        if (ThingStatSdk.getInstance().isInstantEvent(content.getEventTag())) {
            InstantEventQueueManager.getInstance().queueEvent(content);
            return -1;
        }

        String contents = JSON.toJSONString(content);
        L.d(TAG, "writer event  ==> " + contents);
        LogBean logBean = new LogBean();
        logBean.setCreateId(content.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(contents);
        return LogSetSync.insert(logBean);
    }

    public void temporaryFlush(final BigData content, final String event, final String key, final int max, final ITemporaryCallBack call) {
        if (!ThingStatSdk.getInstance().beAllowed(content.getEventTag())) {
            return;
        }

        if (ThingStatSdk.getInstance().isInstantEvent(content.getEventTag())) {
            InstantEventQueueManager.getInstance().queueEvent(content);
            return;
        }

        // The write runs on a computation thread, and the lock on FileCore.class serialises
        // concurrent temporaryFlush calls across insert, count and drain, so one key's count check
        // and drain happen as one step.
        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (FileCore.class) {
                    String contents = JSON.toJSONString(content);
                    L.d(TAG, "writer temporary event  ==> " + contents);
                    LogBean logBean = new LogBean();
                    logBean.setCreateId(content.getEventID());
                    logBean.setT(System.currentTimeMillis());
                    logBean.setLog(contents);
                    logBean.setRepeatKey(key);

                    long id = TemporaryLogSetSync.insert(logBean);
                    if (id != -1) {
                        // query data item
                        int count = TemporaryLogSetSync.findCountByRepeatKey(key);
                        // Example: with max 3, the first two inserts leave 2 rows; the third makes
                        // count 3, so all three rows are drained into one callback. A max of 0 or
                        // less drains after every insert.
                        if (count >= max) {
                            temporaryToEvent(event, key, call);
                        }
                    }
                }
            }
        });

    }

    /**
     * Synchronous drain that deletes every row stored under key and gets them back, so rows are
     * removed even when call is null and their data is then dropped. The allow check here uses the
     * event name, while the write path checks the event tag.
     */
    public void temporaryToEvent(final String event, final String key, ITemporaryCallBack call) {
        if (!ThingStatSdk.getInstance().beAllowed(event)) {
            return;
        }

        List<LogBean> dataAll = TemporaryLogSetSync.deleteByRepeatKey(key);
        List<Map<String, Object>> list = new ArrayList<>();
        for (LogBean bean : dataAll) {
            // A row whose log fails to parse is skipped, so the callback may receive fewer maps
            // than rows deleted.
            try {
                BigData data = JSON.parseObject(bean.getLog(), BigData.class);
                list.add(data.getAttributes());
            } catch (JSONException e) {
            }
        }

        if (call != null) {
            // The callback may merge or reshape the list; each map it returns is reported as a
            // separate event named event, and a null result reports nothing.
            List<Map<String, Object>> maps = call.onHandler(event, key, list);
            if (null != maps) {
                for (Map<String, Object> map : maps) {
                    EventAnalysisImpl.getInstance().eventStat(event, map);
                }
            }
        }
    }

    public void temporaryToEventAsync(final String event, final String key, final ITemporaryCallBack call) {
        if (!ThingStatSdk.getInstance().beAllowed(event)) {
            return;
        }
        // Same drain as temporaryToEvent, but the deletion is asynchronous and parsing and
        // reporting happen in the finish listener, outside the FileCore.class lock.
        TemporaryLogSetAsyn.deleteRepeatKey(key, new TemporaryLogSetAsyn.DeleteByRepeatKeyFinishListener() {

            @Override
            public void onFinish(List<LogBean> items) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (LogBean bean : items) {
                    try {
                        BigData data = JSON.parseObject(bean.getLog(), BigData.class);
                        list.add(data.getAttributes());
                    } catch (JSONException e) {
                    }
                }

                if (call != null) {
                    List<Map<String, Object>> maps = call.onHandler(event, key, list);
                    if (null != maps) {
                        for (Map<String, Object> map : maps) {
                            EventAnalysisImpl.getInstance().eventStat(event, map);
                        }
                    }
                }
            }
        });
    }


    /**
     * Holder class so INSTANCE is built on the first getInstance call, with JVM class
     * initialisation giving one-time construction across threads.
     */
    public static final class InstanceHolder {
        private static final FileCore INSTANCE = new FileCore();

        private InstanceHolder() {
        }
    }
}

/*
 * Tracks multi-step operations by key: start opens a record, track appends intermediate points,
 * and end closes it, runs an interceptor on its attributes and writes it through FileCore. Open
 * records live in a 200-entry LruCache keyed by getEventId, so once more than 200 are open the
 * least recently used is dropped and later calls for it do nothing. Each step's attributes get a
 * timestamp and are appended to the "list" attribute; non-empty data maps go to "data". Every
 * mutating method locks on the singleton.
 */
package com.calverex.smart.statsdk;

import android.util.LruCache;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.bean.LinkBigData;
import com.calverex.smart.statsdk.intercept.DefaultLinkInterceptor;
import com.calverex.smart.statsdkapi.api.LinkAnalysis;
import com.calverex.smart.statsdkapi.intercept.ILinkInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
class LinkAnalysisImpl implements LinkAnalysis {


    private static final Long DEFAULT_TIME_OUT = 2 * 60L;
    private static final String KEY_DATA = "data";
    private static final String KEY_APM = "list";
    private static final String KEY_BEGIN_TIME = "beginTime";
    private static final String KEY_END_TIME = "endTime";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String TAG = "LinkAnalysisImpl";

    private LruCache<String, BigData> mLinkMap;
    private Long currentTimeStamp = 0L;
    private ILinkInterceptor mLinkInterceptor;


    private LinkAnalysisImpl() {
        this.mLinkMap = new LruCache<>(200);
        mLinkInterceptor = new DefaultLinkInterceptor();
    }

    /**
     * Interface constant gives a singleton created when the interface is first initialised.
     */
    public interface LinkAnalysisFactory {
        LinkAnalysisImpl analysis = new LinkAnalysisImpl();
    }

    public static LinkAnalysis getInstance() {
        return LinkAnalysisFactory.analysis;
    }

    @Override
    public void start(String event, Map<String, Object> attributes, Map<String, Object> data, Object key, Long timeout) {
        synchronized (this) {
            if (key == null) {
                return;
            }

            // generate start timestamp
            if (attributes == null) {
                attributes = new HashMap<>();
            }
            // The caller's attributes map is modified in place with the start time, and that same
            // map object becomes the first entry of the list.
            attributes.put(KEY_TIMESTAMP, System.currentTimeMillis());


            String eventId = getEventId(key);

            LinkBigData linkData = new LinkBigData();
            linkData.setEvent(event);
            linkData.setTimestamp(String.valueOf(System.currentTimeMillis()));
            // Without a timeout argument the record keeps whatever timeout LinkBigData
            // initialised.
            if (timeout != null) {
                linkData.timeout = timeout;
            }
            linkData.setEventID(eventId);
            // attribute
            linkData.setAttributes(new HashMap<String, Object>());

            List<Map<String, Object>> apmList = new ArrayList<>();
            apmList.add(attributes);
            linkData.getAttributes().put(KEY_APM, apmList);

            List<Map<String, Object>> dataList = new ArrayList<>();
            if (data != null && data.size() > 0) {
                dataList.add(data);
            }
            linkData.getAttributes().put(KEY_DATA, dataList);
            // Starting again with the same key replaces the open record, discarding any points
            // already tracked.
            mLinkMap.put(eventId, linkData);
        }
    }

    @Override
    public void track(Map<String, Object> attributes, Map<String, Object> data, Object key) {
        synchronized (this) {
            if (key == null) {
                return;
            }

            // generate middle timestamp
            if (attributes == null) {
                attributes = new HashMap<>();
            }
            attributes.put(KEY_TIMESTAMP, System.currentTimeMillis());

            String eventId = getEventId(key);

            BigData bigData = mLinkMap.get(eventId);
            // A key with no open record (never started, already ended or evicted) is ignored.
            if (bigData != null) {

                List<Map<String, Object>> apmList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_APM);
                apmList.add(attributes);

                if (data != null && data.size() > 0) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_DATA);
                    dataList.add(data);
                }

                mLinkMap.put(eventId, bigData);
            }
        }
    }


    @Override
    public void end(Map<String, Object> attributes, Map<String, Object> data, Object key, ILinkInterceptor linkInterceptor) {
        synchronized (this) {
            if (key == null) {
                return;
            }

            if (attributes == null) {
                attributes = new HashMap<>();
            }
            attributes.put(KEY_TIMESTAMP, System.currentTimeMillis());

            String eventId = getEventId(key);
            // Removing first means a second end for the same key finds nothing and writes nothing.
            final BigData bigData = mLinkMap.remove(eventId);
            if (bigData != null) {
                List<Map<String, Object>> apmList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_APM);
                apmList.add(attributes);

                // The record's timestamp becomes the end time, while the start time remains in the
                // first list entry.
                bigData.setTimestamp(String.valueOf(System.currentTimeMillis()));
                if (data != null && data.size() > 0) {
                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) bigData.getAttributes().get(KEY_DATA);
                    dataList.add(data);
                }
                // An interceptor passed by the caller replaces the default one for this call only.
                if (linkInterceptor == null) {
                    mLinkInterceptor.onInterceptor(bigData.getAttributes());
                } else {
                    linkInterceptor.onInterceptor(bigData.getAttributes());
                }
                // The debug tool receives the inserted row id with the record; this listener runs
                // only if FileCore actually stores the event.
                FileCore.getInstance().flush(bigData, new LogSetAsyn.InsertFinishListener() {
                    @Override
                    public void onFinish(long rowId) {
                        // debug
                        ThingLogDebugTool.insert2Db(rowId, bigData);
                    }
                });

            }
        }
    }

    @Override
    public String getEventId(Object key) {
        // A String key is used as is; any other object uses its class name and hex hash code, so a
        // com.x.Foo with hashCode 255 gives "com.x.Foo@ff", then MD5 as Base64. Distinct objects
        // of one class with equal hash codes share an id. A null key would throw from getClass, so
        // the link methods return before calling it.
        if (key instanceof String) {
            return (String) key;
        } else {
            String className = key.getClass().getName();
            String hex = Integer.toHexString(key.hashCode());
            return MD5Util.md5AsBase64(className + "@" + hex);
        }
    }
}

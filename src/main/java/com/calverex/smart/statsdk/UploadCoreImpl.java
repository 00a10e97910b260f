/*
 * Batches stored log records and uploads them to the server from a background looper thread,
 * retrying with smaller batches after failures. init() builds a Handler on a shared looper that
 * ticks every 20 seconds and also serves flush requests. Both paths end in the private flush(),
 * which reads up to 20 records, leaves out unparseable, disallowed or already-sent ones, and
 * reports the rest as one JSON array. A success or a third consecutive failure deletes the fetched
 * records, and the outcome decides whether event IDs enter the LRU cache or a drop event is sent.
 * init() must run before flush(boolean) has any effect, and release() stops both paths.
 */
package com.calverex.smart.statsdk;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.encrypteddb.set.LogSetSync;
import com.calverex.smart.event.stat.ThingStatSdk;
import com.calverex.smart.event.stat.debug.ThingLogDebugTool;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.AppStateUtil;
import com.calverex.smart.statsdkapi.api.UploadCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class UploadCoreImpl implements UploadCore {
    private static final String TAG = "UploadCoreImpl";
    /**
     * Number of failures tolerated before a batch is dropped: the counter goes 0, 1, 2, and the
     * failure that finds it at 2 deletes the batch instead of incrementing it.
     */
    private static final int FAIL_REPEAT_LIMIT = 2;
    private static final String EVENT_ID = "thing_pzehachdaddylt7m6b5vo0u6gc08dkp4";

    /**
     * Event IDs of successfully uploaded records, capped at 100 with least-recently-used eviction;
     * a stored record whose ID is still here is not sent again but is deleted with its batch.
     */
    private LruCache<String, String> cache = new LruCache<>(100);

    private static final int MSG_FLUSH = 1000;
    private static final int MSG_LOOPER = 1001;
    /**
     * Looper tick interval in milliseconds; the first tick after init() comes after a quarter of
     * it, 5000 ms.
     */
    private static final int PUSH_TIME = 20000;
    /**
     * Normal batch size, and also the stored-record count that makes a tick or a non-immediate
     * flush upload.
     */
    private static final int UPLOAD_SIZE = 20;
    private static int MAX_DATA_LENGTH = 300 * 1024 * 2;
    private Handler handler;
    /**
     * Failures since the last batch deletion; it shrinks the next batch size and is reset only by
     * deleteReportOrInvalidData.
     */
    private static int mUploadFailNum = 0;
    /**
     * Set before reportLog and cleared in both callbacks, so a second batch is not built while one
     * request is in flight.
     */
    private volatile boolean mUploading = false;
    /**
     * Set by init() so the first tick that passes canUploadLog uploads whatever count is stored;
     * that tick clears it.
     */
    private static boolean app_launch = false;

    /**
     * Private so the only instance is UploadCoreFactory.core.
     */
    private UploadCoreImpl() {
    }

    @Override
    public void init() {
        app_launch = true;
        synchronized (UploadCoreImpl.class) {
            // Both message kinds are handled in order on the shared looper named
            // UploadEventThread.
            handler = new Handler(ThreadEnv.getShareLooper("UploadEventThread")) {

                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == MSG_FLUSH) {
                        // msg.obj carries the boolean given to flush(boolean): true uploads at
                        // once, false only when at least 20 records are stored.
                        boolean doNow = (boolean) msg.obj;
                        if (doNow) {
                            flush();
                        } else {
                            LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onFinish(long result) {
                                    if (result >= UPLOAD_SIZE) {
                                        flush();
                                    }
                                }
                            });
                        }
                    } else if (msg.what == MSG_LOOPER) {

                        // The rescheduling below runs even when this check fails, so the loop
                        // keeps ticking while logged out or offline.
                        if (canUploadLog()) {
                            LogSetAsyn.findCount(new LogSetAsyn.FindCountFinishListener() {
                                @Override
                                public void onFinish(long result) {
                                    //检查无需走间隔发送的条件
                                    if (!(app_launch
                                            || result >= UPLOAD_SIZE)) {
                                        return;
                                    }
                                    // From here on ticks upload only at 20 or more records; e.g. 7
                                    // stored records are sent on the first passing tick but wait
                                    // on later ones.
                                    app_launch = false;
                                    flush();
                                }

                            });
                        }
                        // handler is null after release(), which ends the loop here.
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_LOOPER, PUSH_TIME);
                        }
                    }
                }
            };
            handler.sendEmptyMessageDelayed(MSG_LOOPER, PUSH_TIME / 4);
        }
    }

    @Override
    public void release() {
        synchronized (UploadCoreImpl.class) {
            if (handler != null) {
                // Drops pending ticks and flush requests; a tick already running then sees a null
                // handler and does not reschedule.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override

    public void flush(boolean doNow) {
        // Checked before posting, so a request made while logged out or offline is dropped, not
        // queued; this check also spends AppStateUtil's single background upload allowance.
        if (!canUploadLog()) {
            return;
        }

        // Null before init() or after release(), in which case the request is ignored.
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_FLUSH, doNow));
        }

    }

    /**
     * True only with a plugin reporting a logged-in user, an available network and
     * AppStateUtil.canUpload(); that last call changes AppStateUtil state, so each call here
     * counts against the background allowance.
     */
    private boolean canUploadLog() {
        IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        return (service != null && service.getUserCoreManager() != null && service.getUserCoreManager().isLogin())
                && NetworkUtil.networkAvailable(AnalysisManager.getContext()) && AppStateUtil.getInstance().canUpload();
    }

    private void flush() {
        synchronized (UploadCoreImpl.class) {
            // The class lock makes this check and the later set of mUploading one step against
            // other flush() calls.
            if (mUploading) {
                return;
            }
            int limit = UPLOAD_SIZE;
            // After failures the batch shrinks: 20/4/1 = 5 records after one failure, 20/4/2 = 2
            // after two.
            if (mUploadFailNum > 0) {
                limit = UPLOAD_SIZE / 4 / mUploadFailNum;
            }
            final ArrayList<LogBean> findByLimit = LogSetSync.findByLimit(0, limit);

            final List<BigData> dataList = new ArrayList<>();
            for (LogBean bean : findByLimit) {
                BigData bigData = null;
                try {
                    // Records whose text does not parse as BigData become null and are not sent,
                    // but they stay in findByLimit and are deleted with the batch.
                    bigData = JSON.parseObject(bean.getLog(), BigData.class);
                } catch (JSONException e) {
                    bigData = null;
                }
                if (bigData != null) {
                    String logEventID = bigData.getEventID();
                    // Records whose event tag ThingStatSdk does not allow are likewise not sent
                    // but deleted with the batch.
                    boolean isAllow = ThingStatSdk.getInstance().beAllowed(bigData.getEventTag());
                    if (isAllow) {
                        // Records with an empty event ID skip the duplicate check and are always
                        // sent.
                        if (!TextUtils.isEmpty(logEventID) && cache != null) {
                            String eventID = cache.get(logEventID);
                            if (TextUtils.isEmpty(eventID)) {
                                dataList.add(bigData);
                            }
                        } else {
                            dataList.add(bigData);
                        }
                    }
                }
            }
            // When every fetched record was filtered out, nothing is sent and the fetched records
            // are deleted directly, so they do not fill the next batch again.
            if (!dataList.isEmpty()) {
                final String json = JSON.toJSONString(dataList);
                mUploading = true;
                AnalysisManager.getApiProvider().reportLog(json, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        mUploading = false;
                        L.i(TAG, "=====onFailure : " + businessResponse.errorCode + " upload json size " + json.length());
                        // Below the limit the records stay stored for a smaller retry; at the
                        // limit they are deleted and a drop event is reported.
                        if (mUploadFailNum == FAIL_REPEAT_LIMIT) {
                            deleteReportOrInvalidData(dataList, findByLimit, true);
                        } else {
                            mUploadFailNum++;
                        }

                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        mUploading = false;
                        // Deletes all fetched records, caches the sent event IDs and resets the
                        // failure count.
                        deleteReportOrInvalidData(dataList, findByLimit, false);
                        L.d(TAG, "upload data success =====>" + Thread.currentThread());
                        ThingLogDebugTool.upload2Server(businessResponse, dataList);
                    }
                });
            } else if (!findByLimit.isEmpty()) {
                LogSetAsyn.deleteList(findByLimit, result -> {
                });
            }
        }
    }

    private boolean isDataOversize(String json) {
        return json.length() >= MAX_DATA_LENGTH;
    }

    /**
     * @param isOnFailure 是否是因为上传失败而删除的
     */
    private void deleteReportOrInvalidData(List<BigData> dataList, List<LogBean> logs, boolean isOnFailure) {

        // Both a success and a dropped batch reset the count, so the next batch is back to 20
        // records.
        mUploadFailNum = 0;
        Map<String, Object> eventValues = null;
        ArrayList<String> eventIds = null;
        // Only a failure-driven deletion collects event tags, for the drop event.
        if (isOnFailure) {
            eventValues = new HashMap<>(24);
            eventIds = new ArrayList<>(20);
        }
        for (BigData logBean : dataList) {
            String eventID = logBean.getEventID();
            // Only uploaded IDs enter the cache; dropped records are not marked as sent.
            if (!TextUtils.isEmpty(eventID) && cache != null && !isOnFailure) {
                cache.put(eventID, eventID);
            }
            if (eventIds != null && !TextUtils.isEmpty(logBean.getEventTag())) {
                eventIds.add(logBean.getEventTag());
            }
        }

        if (isOnFailure) {
            eventValues.put("eventIds", eventIds);
            L.i(TAG, "event is delete because upload fail");
            // Reports the tags of the dropped records under the eventIds key.
            ThingStatSdk.getInstance().event(EVENT_ID, eventValues);
        }

        // Deletes every fetched record, not just dataList, so skipped duplicates and unparseable
        // records go too; the completion result is ignored.
        LogSetAsyn.deleteList(logs, result -> {
        });
    }

    /**
     * Returns the single instance created when UploadCoreFactory is first loaded.
     */
    public static UploadCore getInstance() {
        return UploadCoreFactory.core;
    }

    /**
     * Interface fields are implicitly static final, so core is created once, on first access.
     */
    public interface UploadCoreFactory {
        UploadCoreImpl core = new UploadCoreImpl();
    }
}

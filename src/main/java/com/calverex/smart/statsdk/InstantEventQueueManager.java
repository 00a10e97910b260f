/*
 * Uploads instant events one at a time. queueEvent adds to a shared queue and starts a post when
 * none is in flight and uploading is possible. Each success or failure callback clears the
 * in-flight state and starts the next queued event. The processing flag, queue and in-flight event
 * are static and guarded by the instance lock; an event whose post fails is written to the normal
 * log table rather than retried.
 */
package com.calverex.smart.statsdk;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.encrypteddb.bean.LogBean;
import com.calverex.smart.encrypteddb.set.LogSetAsyn;
import com.calverex.smart.statsdk.bean.BigData;
import com.calverex.smart.statsdk.utils.AppStateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InstantEventQueueManager implements Business.ResultListener<Boolean> {
    private static ConcurrentLinkedQueue<BigData> eventQueue = new ConcurrentLinkedQueue();
    private static boolean processing = false;
    private static BigData mProcessingLog;
    private static List<BigData> dataList = new ArrayList<>();
    private StatBusiness mBusiness = new StatBusiness();

    private InstantEventQueueManager() {
    }

    public static InstantEventQueueManager getInstance() {
        return InstantEventQueueManager.InstanceHolder.INSTANCE;
    }

    /**
     * Stores a failed instant event as an ordinary log row, timestamped now, with no completion
     * listener.
     */
    private void move2NormalEventDB(BigData dataList) {
        LogBean logBean = new LogBean();
        logBean.setCreateId(dataList.getEventID());
        logBean.setT(System.currentTimeMillis());
        logBean.setLog(JSON.toJSONString(dataList));
        LogSetAsyn.insert(logBean, null);
    }


    @Override
    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
        L.d("InstantEventQueueManager", "=====post instant event onFailure ");
        synchronized (this){
            // The failed event is moved to the normal table before the in-flight slot is cleared,
            // so it is not lost.
            move2NormalEventDB(mProcessingLog);
            mProcessingLog = null;
            dataList.clear();
            processing = false;
            if (!eventQueue.isEmpty()){
                processEvent();
            }
        }
    }


    @Override
    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
        L.d("InstantEventQueueManager", "=====post instant event success " + JSON.toJSONString(mProcessingLog));
        synchronized (this){
            dataList.clear();
            processing = false;
            if (!eventQueue.isEmpty()){
                processEvent();
            }
        }
    }

    private void processEvent() {
        synchronized (this){
            // Rechecked under the lock because queueEvent calls this after releasing it, so a
            // completion callback may already have started a post.
            if (!eventQueue.isEmpty() && !processing){
                processing = true;
                mProcessingLog = eventQueue.poll();
                dataList.clear();
                // The single event is wrapped in a list so the payload is a JSON array with one
                // element.
                dataList.add(mProcessingLog);
                mBusiness.reportInstantEvent(JSON.toJSONString(dataList), this);
            }
        }
    }

    private boolean canUploadLog() {
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin == null) {
            return false;
        } else {
            // Uploads only when the user plugin is registered, a user core manager exists and is
            // logged in, the network is available and AppStateUtil permits it.
            return plugin.getUserCoreManager() != null && plugin.getUserCoreManager().isLogin() && NetworkUtil.networkAvailable(AnalysisManager.getContext()) && AppStateUtil.getInstance().canUpload();
        }
    }

    public void queueEvent(BigData bigData) {
        boolean doEvent = false;
        synchronized (this){
            eventQueue.add(bigData);
            // When upload is not possible the event stays queued until a later queueEvent or a
            // completion callback starts processing.
            if (!processing && canUploadLog()){
                doEvent = true;
            }
        }

        if (doEvent){
            processEvent();
        }
    }

    public static final class InstanceHolder {
        private static final InstantEventQueueManager INSTANCE = new InstantEventQueueManager();

        private InstanceHolder() {
        }
    }
}

/*
 * Fetches playback data for a camera in two ways. One path asks a cloud API for details of event
 * types by id string and caches each successful, filtered answer under that string. The other
 * pages through one day's recorded video fragments and then its event pieces over the camera's P2P
 * link. startQuery builds a TimePieceQueryCall that routes each page request through a main-looper
 * Handler onto a single-thread executor and adds up pages until the reported total is reached. It
 * then moves from fragments to events and reports one combined result. Each helper keeps one live
 * call; a new startQuery or onDestroy cancels the previous one.
 */
package com.calverex.smart.camera.panelimpl.playback.model.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.playback.bean.QueryDataByDayAndPageResult;
import com.calverex.smart.camera.base.bean.RecordInfoBean;
import com.calverex.smart.camera.panelimpl.util.CalendarUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Play back data query helper
 *
 */
public class PlayBackDataQueryHelper  {
    private String TAG = "PlayBackDataQueryHelper";

    private IThingSmartCameraP2P<Object> mThingSmartCamera;

    private EventInfoBusiness playBackBusiness = new EventInfoBusiness();
    /**
     * Cache keyed by the quote-stripped id string; it holds only lists that passed the positive-id
     * filter, and nothing in this class removes entries.
     */
    private Map<String, ArrayList<PlayBackSupportEventBean>> eventInfoMap = new ArrayMap<>();
    /**
     * The single in-flight day query; startQuery replaces it and onDestroy cancels it.
     */
    private TimePieceQueryCall call;

    public PlayBackDataQueryHelper(IThingSmartCameraP2P<Object> mThingSmartCamera) {
        this.mThingSmartCamera = mThingSmartCamera;
    }

    /**
     * Cancelling the call drops its listener and pending pages, so late P2P answers no longer
     * reach the caller.
     */
    public void onDestroy() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (playBackBusiness != null) {
            playBackBusiness.onDestroy();
        }
    }

    /**
     * Answers from the cache when it can, otherwise asks the event-list API and reports success
     * with a filtered list or failure with null.
     */
    public void queryEventInfo(String eventIds, QueryEventInfoListener listener) {
        L.i(TAG, "queryEventInfo  eventIds=" + eventIds);
        if (!TextUtils.isEmpty(eventIds)) {
            // Removes double quotes so that `"1","2"` and 1,2 become the same cache key and the
            // same request body.
            eventIds = eventIds.replace("\"", "");
        }
        // A cache hit is reported synchronously and sends no request; failures are never cached,
        // so they are retried on the next call.
        if (eventInfoMap.containsKey(eventIds)) {
            if (listener != null) {
                listener.onResult(true, eventInfoMap.get(eventIds));
            }
            return;
        }
        String finalEventIds = eventIds;
        playBackBusiness.queryEventsInfo(eventIds, new Business.ResultListener<ArrayList<PlayBackSupportEventBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<PlayBackSupportEventBean> bizResult, String apiName) {
                L.i(TAG, "queryEventInfo onFailure");
                if (listener != null) {
                    listener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<PlayBackSupportEventBean> bizResult, String apiName) {
                L.i(TAG, "queryEventInfo :" + bizResult);
                // A delivered result still counts as failure unless the response itself reports
                // success.
                if (bizResponse != null && bizResponse.isSuccess()) {
                    if (listener != null) {
                        if (bizResult != null) {
                            ArrayList<PlayBackSupportEventBean> list = new ArrayList<>();
                            for (PlayBackSupportEventBean datum : bizResult) {
                                // Keeps only positive ids; for ids 0, 3 and -1 the list holds just
                                // 3.
                                if (datum.getEventId() > 0) {
                                    list.add(datum);
                                }
                            }
                            // The write sits inside the listener null check, so a call with no
                            // listener never fills the cache.
                            eventInfoMap.put(finalEventIds, list);
                            listener.onResult(true, list);
                        } else {
                            listener.onResult(false, null);
                        }
                    }

                } else {
                    if (listener != null) {
                        listener.onResult(false, null);
                    }
                }
            }
        });
    }

    /**
     * 先分页查询视频片段，再分页查询事件，完成后汇总回调
     */
    public void startQuery(String day, List<PlayBackSupportEventBean> filterEvents, QueryResultListener listener) {
        // The old call is cancelled first so its callbacks cannot overwrite the new day's result.
        if (call != null) {
            call.cancel();
        }
        call = new TimePieceQueryCall(mThingSmartCamera, day, filterEvents);
        // The lambda tolerates a null listener; the call itself still runs to the end.
        call.startQuery(result -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }



    public class EventInfoBusiness extends Business {
        private static final String API_REQUEST_EVENT_INFO = "thing.m.playback.event.list";

        /**
         * Posts the id string under the key eventIds and hands the request to the base class,
         * which parses a list of PlayBackSupportEventBean for resultListener.
         */
        public void queryEventsInfo(String eventIds, ResultListener<ArrayList<PlayBackSupportEventBean>> resultListener) {
            ThingApiParams mApiParams = new ApiParams(API_REQUEST_EVENT_INFO, "1.0");
            mApiParams.putPostData("eventIds", eventIds);
            asyncArrayList(mApiParams, PlayBackSupportEventBean.class, resultListener);
        }
    }

    public interface QueryEventInfoListener {
        void onResult(boolean isSuc, ArrayList<PlayBackSupportEventBean> list);
    }


    public interface QueryResultListener{
        void onResult(QueryDataByDayAndPageResult result);
    }

    public class TimePieceQueryCall {
        /**
         * Message codes the handler uses to choose which page query to run next.
         */
        private final int EVENT_QUERY_FRAGMENTS = 100;
        private final int EVENT_QUERY_EVENTS = 101;

        private IThingSmartCameraP2P<Object> mThingSmartCamera;
        private QueryResultListener listener;
        private String mDay;
        /**
         * Fragment and event pieces gathered across pages; both are cleared by startQuery and
         * cancel.
         */
        private List<TimePieceBean> fragmentTimeList = new ArrayList<>();
        private List<TimePieceBean> eventTimeList = new ArrayList<>();
        /**
         * Event types the caller wants; null means every event piece is returned.
         */
        private List<PlayBackSupportEventBean> filterEvents;

        /**
         * Zero-based page indexes, each increased only while the reported total exceeds what has
         * been gathered.
         */
        private int fragmentPage = 0;
        private int eventPage = 0;

        /**
         * Every page request goes through this main-looper handler, which passes the query to the
         * single-thread executor so pages run one after another off the main thread. The executors
         * field is declared later but is read only when a message is handled, after construction.
         * The shutdown check stops work once cancel has run.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (executors.isShutdown()) {
                    return;
                }
                switch (msg.what) {
                    case EVENT_QUERY_FRAGMENTS:
                        executors.execute(new Runnable() {
                            @Override
                            public void run() {
                                getFragmentTimePieceByDayAndPage(mDay);
                            }
                        });
                        break;
                    case EVENT_QUERY_EVENTS:
                        executors.execute(new Runnable() {
                            @Override
                            public void run() {
                                getEventTimePieceByDayAndPage(mDay);
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        };
        private ExecutorService executors = Executors.newSingleThreadExecutor();

        public TimePieceQueryCall(IThingSmartCameraP2P<Object> mThingSmartCamera, String mDay,List<PlayBackSupportEventBean> filterEvents) {
            this.mThingSmartCamera = mThingSmartCamera;
            this.mDay = mDay;
            this.filterEvents = filterEvents;
        }

        /**
         * Requests one page of event pieces for the day and either asks for the next page or
         * delivers the final result.
         */
        private void getEventTimePieceByDayAndPage(String mSelectDay) {
            int year = CalendarUtils.getYear(mSelectDay);
            int month = CalendarUtils.getMonth(mSelectDay);
            int day = CalendarUtils.getDay(mSelectDay);
            L.i(TAG, "getEventTimePieceByDayAndPage: " + year + " " + month + " " + day + " eventPage=" + eventPage);
            if (mThingSmartCamera != null) {
                mThingSmartCamera.queryEventRecordTimeSliceByDay(year, month, day, eventPage, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String dataStr) {
                        // An empty answer ends event paging and reports what was gathered as
                        // success.
                        if (TextUtils.isEmpty(dataStr)) {
                            L.e(TAG, "getEventTimePieceByDayAndPage onSuccess: data is null");
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList,  getSupportEvents()));
                            }
                            return;

                        }
                        RecordInfoBean bean = JSON.parseObject(dataStr, RecordInfoBean.class);
                        L.i(TAG, "getEventTimePieceByDayAndPage onSuccess: " + bean);
                        // A missing bean or a count of zero or less also ends paging as success.
                        if (bean == null || bean.getCount() <= 0) {
                            L.i(TAG, "getEventTimePieceByDayAndPage finish" + dataStr);
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                            }
                            return;
                        }
                        List<TimePieceBean> items = bean.getItems();
                        if (items != null && items.size() != 0) {
                            for (TimePieceBean timePieceBean : items) {
                                // Each piece is flagged as an event so callers can tell it from a
                                // plain fragment in later use.
                                timePieceBean.setEvent(true);
                                eventTimeList.add(timePieceBean);
                            }
                        }
                        // For example, with a total of 25 and pages of 10, pages 0, 1 and 2 bring
                        // the list to 10, 20 and 25; at 25 the test fails and the result is sent.
                        if (bean.getTotalCnt() > eventTimeList.size()) {
                            eventPage++;
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                            }
                        } else {
                            L.e(TAG, "getEventTimePieceByDayAndPage finish");
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList,  getSupportEvents()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        L.e(TAG, "getEventTimePieceByDayAndPage onFailure: " + errCode);
                        if (listener != null) {
                            // A failure still hands over whatever fragments and events were
                            // gathered, with the flag set to false.
                            listener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimeList, getSupportEvents()));
                        }
                    }
                });
            }
        }

        /**
         * Requests one page of fragments for the day and, when fragment paging ends, moves to
         * event paging if any fragment was found.
         */
        private void getFragmentTimePieceByDayAndPage(String mSelectDay) {
            int year = CalendarUtils.getYear(mSelectDay);
            int month = CalendarUtils.getMonth(mSelectDay);
            int day = CalendarUtils.getDay(mSelectDay);
            L.i(TAG, "getFragmentTimePieceByDayAndPage: " + year + " " + month + " " + day + " fragmentPage=" + fragmentPage);
            mThingSmartCamera.queryRecordTimeSliceByDay(year, month, day, fragmentPage, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String dataStr) {
                    if (TextUtils.isEmpty(dataStr)) {
                        L.e(TAG, "getFragmentTimePieceByDayAndPage onSuccess: data is null");
                        // With no fragments at all, the result is sent at once and events are
                        // never queried.
                        if (fragmentTimeList.isEmpty()) {
                            if (listener != null) {
                                listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                            }
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                            }
                        }

                    } else {
                        RecordInfoBean bean = JSON.parseObject(dataStr, RecordInfoBean.class);
                        L.i(TAG, "getFragmentTimePieceByDayAndPage onSuccess: " + bean);
                        // Unlike the event side, only a count of exactly zero ends paging here.
                        if (bean == null || bean.getCount() == 0) {
                            L.i(TAG, "getFragmentTimePieceByDayAndPage finish" + dataStr);
                            if (fragmentTimeList.isEmpty()) {
                                if (listener != null) {
                                    listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                }
                            } else {
                                if (handler != null) {
                                    handler.sendEmptyMessage(EVENT_QUERY_EVENTS);
                                }
                            }
                            return;
                        }
                        List<TimePieceBean> items = bean.getItems();
                        if (items != null && items.size() != 0) {
                            // Items are added as they arrive, with no check for duplicates across
                            // pages.
                            fragmentTimeList.addAll(items);
                        }
                        // For example, with a total of 12 and pages of 8, page 0 gives 8 and page
                        // 1 gives 12, so event paging then starts at page 0.
                        if (bean.getTotalCnt() > fragmentTimeList.size()) {
                            fragmentPage++;
                            if (handler != null) {
                                handler.sendEmptyMessage(EVENT_QUERY_FRAGMENTS);
                            }
                        } else {
                            L.i(TAG, "getFragmentTimePieceByDayAndPage finish");
                            if (fragmentTimeList.isEmpty()) {
                                if (listener != null) {
                                    listener.onResult(new QueryDataByDayAndPageResult(true, fragmentTimeList, getSupportEvents()));
                                }
                            } else {
                                if (handler != null) {
                                    handler.sendEmptyMessage(EVENT_QUERY_EVENTS);

                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.e(TAG, "getFragmentTimePieceByDayAndPage onFailure: " + errCode);
                    // A failure on any fragment page ends the whole query; events are not queried.
                    if (listener != null) {
                        listener.onResult(new QueryDataByDayAndPageResult(false, fragmentTimeList,getSupportEvents()));
                    }
                }
            });


        }

        /**
         * The listener is cleared first so callbacks already in flight stop reporting. Clearing
         * the handler means they cannot schedule further pages. Shutdown is posted to the main
         * looper, so a task already running may finish, but handleMessage refuses new work
         * afterwards. Because the handler is null, a cancelled call is not restarted; the helper
         * builds a new one instead.
         */
        public void cancel() {
            listener = null;
            handler.removeCallbacksAndMessages(null);
            handler = null;
            new Handler(Looper.getMainLooper()).post(executors::shutdown);
            fragmentTimeList.clear();
            eventTimeList.clear();
        }

        /**
         * Returns the event list itself when it is empty or no filter is set; otherwise returns a
         * new list of the pieces whose type matches a filter id. A piece of type 1 with filters 1
         * and 2 appears once, but it would appear twice if id 1 were listed twice.
         */
        public List<TimePieceBean>  getSupportEvents(){
            if (eventTimeList.isEmpty()){
                return  eventTimeList;
            }
            if (filterEvents == null){
                return eventTimeList;
            }else {
                List<TimePieceBean> list = new ArrayList<>();
                for (TimePieceBean bean : eventTimeList) {
                    for (PlayBackSupportEventBean eventsBean : filterEvents) {
                        if (bean.getType() == eventsBean.getEventId()){
                            list.add(bean);
                        }
                    }
                }
                return list;
            }
        }

        /**
         * Resets pages and lists, then starts the fragment-first chain, which always ends with
         * exactly one listener callback unless the call is cancelled first.
         */
        public void startQuery(QueryResultListener listener){
            this.listener = listener;
            fragmentPage = 0;
            eventPage = 0;
            fragmentTimeList.clear();
            eventTimeList.clear();
            handler.sendEmptyMessage(EVENT_QUERY_FRAGMENTS);
      
        }
    }
}

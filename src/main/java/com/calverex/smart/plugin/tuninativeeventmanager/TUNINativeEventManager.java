/*
 * Bridges a mini app to the native event bus. createNativeEventManager binds a manager id to an
 * event name, onListener subscribes an observer under that name, and offerListener unsubscribes
 * the observers recorded for that name. Subscribe and unsubscribe calls on the bus are posted to
 * the UI thread, but the two maps change on the calling thread. Each value the bus delivers
 * reaches onNativeEventListener, which forwards it to the mini app tagged with its manager id.
 * Every path reports onSuccess, and onError is never called.
 */
package com.calverex.smart.plugin.tuninativeeventmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.Observer;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.CreateReq;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.ObserverReq;
import com.calverex.smart.plugin.tuninativeeventmanager.bean.Received;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUNINativeEventManager extends ThingBaseUniPlugin implements ITUNINativeEventManagerSpec {

    public TUNINativeEventManager(TUNIContext context) {
        super(context);
    }
    /**
     * Looked up lazily by getAbsMiniAppEventBusService, so it stays null until the first bus call.
     */
    private AbsMiniAppEventBusService mAbsMiniAppEventBusService;
    /**
     * Maps a manager id to an event name. A later create with the same id replaces the earlier
     * name.
     */
    private Map<String, String> eventMap = new HashMap<>();
    /**
     * Maps an event name to every observer subscribed under it, across all manager ids bound to
     * that name.
     */
    private Map<String,List<Observer>> mObserverMap = new HashMap<>();
    @Override
    @WorkerThread
    public void createNativeEventManager(@NonNull CreateReq req,
                                         ITUNIChannelCallback<ThingPluginResult> onSuccess,
                                         ITUNIChannelCallback<ThingPluginResult> onError) {
        eventMap.put(req.managerId , req.name);
        TUNIResultUtil.success(onSuccess);
    }
    @Override
    @WorkerThread
    public void offerListener(@NonNull ObserverReq req,
                              ITUNIChannelCallback<ThingPluginResult> onSuccess,
                              ITUNIChannelCallback<ThingPluginResult> onError) {
        // An unknown manager id gives null, which is treated like an empty name: there is nothing
        // to remove, and the call still reports success.
        String eventId = eventMap.get(req.managerId);
        if (TextUtils.isEmpty(eventId)){
            TUNIResultUtil.success(onSuccess);
            return;
        }
        List<Observer> observers = mObserverMap.get(eventId);
        if (observers == null || observers.size() == 0){
            TUNIResultUtil.success(onSuccess);
            return;
        }
        // The entry is removed here, before the UI task runs, so a second call finds nothing; the
        // task keeps its own reference to the list. The key is the event name, so listeners added
        // through other manager ids mapped to the same name are removed too.
        mObserverMap.remove(eventId);
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                for (Observer item : observers){
                    getAbsMiniAppEventBusService().removeObserve(eventId, item);
                }
            }
        });
        TUNIResultUtil.success(onSuccess);
    }

    @Override
    @WorkerThread
    public void onListener(@NonNull ObserverReq req,
                         ITUNIChannelCallback<ThingPluginResult> onSuccess,
                         ITUNIChannelCallback<ThingPluginResult> onError) {
        String eventId = eventMap.get(req.managerId);
        if (TextUtils.isEmpty(eventId)){
            TUNIResultUtil.success(onSuccess);
            return;
        }
        // Each observer keeps the manager id it was added with, so deliveries can be told apart
        // even when several managers share one event name.
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object data) {
                Received received = new Received();
                received.data = data;
                received.managerId = req.managerId;
                onNativeEventListener(received);
            }
        };
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                getAbsMiniAppEventBusService().observe(eventId, observer);
            }
        });
        // The observer is recorded on the calling thread while its subscription is still waiting
        // on the UI thread.
        List<Observer> observers = mObserverMap.get(eventId);
        if (null == observers) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
        mObserverMap.put(eventId,observers);
        TUNIResultUtil.success(onSuccess);
    }

    @Override
    public void onNativeEventListener(Received data) {
        // Without a context the value is dropped. The event itself is sent from the UI thread.
        if (getUniContext() != null) {
            ThreadEnv.ui().execute(new Runnable() {
                @Override
                public void run() {
                    TUNIEventBus.sendEvent(getUniContext(), "TUNINativeEventManager.onNativeEventListener",
                            data.managerId,
                            data
                    );
                }
            });
        }
    }

    private AbsMiniAppEventBusService getAbsMiniAppEventBusService(){
        // If the lookup returns null, it is repeated on the next call rather than cached.
        if (mAbsMiniAppEventBusService == null) {
            mAbsMiniAppEventBusService = MicroServiceManager.getInstance().findServiceByInterface(
                    AbsMiniAppEventBusService.class.getName()
            );
        }
        return mAbsMiniAppEventBusService;
    }
}

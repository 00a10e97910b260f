/*
 * Keeps a process-wide queue of ThingWebview instances, each built on a MutableContextWrapper so
 * the view can be moved between an activity and the application context. acquireThingWebview takes
 * a view from the queue and points it at the given activity, or builds a new one when the queue is
 * empty. After handing out a pooled view, it schedules a fresh application-context view to be
 * created on the UI thread 200 ms later and passed through recycle. recycle points the view back
 * at the application context, loads about:blank and enqueues it, so the queue is the only shared
 * state.
 */
package com.calverex.smart.jsbridge.utils;

import android.app.Activity;
import android.content.MutableContextWrapper;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.jsbridge.view.ThingWebview;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Object pool of ThingWebview instances
 */
public class WebPools {

    /**
     * Unbounded and thread-safe, so offer never rejects and poll returns null instead of blocking
     * when empty.
     */
    private final Queue<ThingWebview> mThingWebviews = new LinkedBlockingQueue<>();

    private static final String TAG = WebPools.class.getSimpleName();

    private WebPools() {

    }
    public static class WebPoolsHolder {
        /**
         * Built when the holder class is first initialized, which getInstance triggers on its
         * first call.
         */
        public static final WebPools INSTANCE = new WebPools();

        private WebPoolsHolder() {
        }
    }

    public static WebPools getInstance() {
        return WebPoolsHolder.INSTANCE;
    }


    public ThingWebview acquireThingWebview(Activity activity) {
        return acquireThingWebviewInternal(activity);
    }

    public void recycle(ThingWebview thingWebview) {
        recycleInternal(thingWebview);
    }

    private void recycleInternal(ThingWebview thingWebview) {
        try {
            // Only views whose context is a MutableContextWrapper are pooled; any other view is
            // dropped without being enqueued, because its base context could not be swapped.
            if (thingWebview.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) (thingWebview.getContext());
                // Replaces the activity with the application context so a pooled view does not
                // hold on to the activity it last served.
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                // Clears the previous page before the view can be handed out again.
                thingWebview.loadUrl("about:blank");
                L.i(TAG,"enqueue  ThingWebview:"+thingWebview);
                mThingWebviews.offer(thingWebview);
            }
        } catch (Exception e) {
            e.printStackTrace();
         }
    }

    private ThingWebview acquireThingWebviewInternal(Activity activity) {
        ThingWebview result = mThingWebviews.poll();
        L.i(TAG, "acquireThingWebviewInternal  ThingWebview:" + result);
        if (result == null) {
            result = new ThingWebview(new MutableContextWrapper(activity));
        } else {
            ((MutableContextWrapper) result.getContext()).setBaseContext(activity);
            // The replacement is built on the UI thread with the application context after 200 ms,
            // which keeps the next acquire able to reuse a view; nothing is scheduled when the
            // queue was empty.
            ThreadEnv.ui().executeDelay(new Runnable() {
                @Override
                public void run() {
                    // preset a fresh webview into the pool
                    recycle(
                            new ThingWebview(new MutableContextWrapper(ThingSdk.getApplication().getApplicationContext()))
                    );
                }
            }, 200L);
        }
        return result;
    }
}

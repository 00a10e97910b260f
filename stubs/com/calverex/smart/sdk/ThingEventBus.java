// Stand-in for the IoT cloud SDK's event bus: delivers a posted event to every public
// onEvent*(EventType) method of the registered subscribers whose parameter accepts it.
package com.calverex.smart.sdk;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThingEventBus {
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Drops every subscriber (the SDK's process starts again). */
    public void clear() {
        subscribers.clear();
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void post(Object event) {
        if (event == null) return;
        for (Object s : subscribers) {
            for (Method m : s.getClass().getMethods()) {
                if (!m.getName().startsWith("onEvent") || m.getParameterTypes().length != 1) continue;
                if (!m.getParameterTypes()[0].isInstance(event)) continue;
                if (m.getName().equals("onEventMainThread") && Looper.myLooper() != Looper.getMainLooper()) {
                    new Handler(Looper.getMainLooper()).post(() -> invoke(m, s, event));
                } else {
                    invoke(m, s, event);
                }
            }
        }
    }

    private static void invoke(Method m, Object s, Object event) {
        try {
            m.invoke(s, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            L.e("ThingEventBus", "event " + event.getClass().getName() + " to " + s.getClass().getName() + " failed", e);
        }
    }
}

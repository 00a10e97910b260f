// Stand-in for the IoT cloud SDK's asynclib Async: runs a Call on a background thread, or a Promise
// right away, and hands the value to the observer given to finish on the main thread (the value
// is kept, so an observer given later still gets it).
package com.calverex.smart.asynclib;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.asynclib.rx.Attaches;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.asynclib.rx.functions.Call;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Async<T> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean done;
    private T value;
    private Observer<T> observer;

    private Async() {
    }

    public static <T> Async<T> action(Attaches.Promise<T> promise) {
        Async<T> a = new Async<>();
        try {
            promise.call(a::deliver);
        } catch (RuntimeException e) {
            AsyncLog.asyncLog.e("Async", "promise failed: " + e);
            throw e;
        }
        return a;
    }

    public static <T> Async<T> action(Call<T> call) {
        Async<T> a = new Async<>();
        WORKERS.execute(() -> {
            try {
                a.deliver(call.call());
            } catch (RuntimeException e) {
                AsyncLog.asyncLog.e("Async", "call failed: " + e);
            }
        });
        return a;
    }

    private void deliver(T v) {
        Observer<T> o;
        synchronized (this) {
            if (done) return;
            done = true;
            value = v;
            o = observer;
        }
        if (o != null) post(o, v);
    }

    private com.calverex.smart.asynclib.schedulers.Scheduler deliverOn;

    /** Runs the work on the scheduler (a Call already runs in the background; a Promise resolves where it resolves). */
    public Async<T> actionOn(com.calverex.smart.asynclib.schedulers.Scheduler scheduler) {
        return this;
    }

    /** Hands the value to the observer on the scheduler instead of the main thread. */
    public Async<T> nextOn(com.calverex.smart.asynclib.schedulers.Scheduler scheduler) {
        synchronized (this) {
            deliverOn = scheduler;
        }
        return this;
    }

    private void post(Observer<T> o, T v) {
        com.calverex.smart.asynclib.schedulers.Scheduler s;
        synchronized (this) {
            s = deliverOn;
        }
        if (s != null) s.execute(() -> o.push(v)); else main.post(() -> o.push(v));
    }

    public void finish(Observer<T> o) {
        boolean ready;
        T v;
        synchronized (this) {
            observer = o;
            ready = done;
            v = value;
        }
        if (ready && o != null) post(o, v);
    }
}

/*
 * Wraps each observer registered through observe or observeForever in a version-checking wrapper,
 * so that only values set after registration reach it. Observers registered through sticky or
 * stickyForever go to LiveData unwrapped, and LiveData replays the current value to them. Every
 * setValue or postValue bumps the shared mVersion counter. Each wrapper snapshots that counter
 * when it is created and forwards onChanged only once the counter has moved past its snapshot. A
 * map from the caller's observer to its wrapper lets removeObserver and removeObservers find the
 * instance LiveData actually holds.
 */
package com.calverex.android.eventbus;

import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * {@link MutableLiveData} that only delivers values set after an observer was registered,
 * unless it is registered through {@link #sticky} or {@link #stickyForever}.
 */
@Keep
public class ThingLiveData<T> extends MutableLiveData<T> {
    public static final String TAG = "ThingLiveData";

    /**
     * The counter begins at -1, so a wrapper created before any value was set snapshots -1 and
     * still receives the first value, which raises mVersion to 0.
     */
    final static int START_VERSION = -1;
    private int mVersion = START_VERSION;
    private String channelName;
    /**
     * Maps each caller's observer to the wrapper that LiveData actually holds; observers added
     * through sticky or stickyForever are never put here.
     */
    private final Map<Observer<? super T>, ThingObserverWrapper> mObserverWrapperMap = new HashMap<>();

    public ThingLiveData(String channelName) {
        this.channelName = channelName;
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public String getChannelName() {
        return channelName;
    }

    public abstract class ThingObserverWrapper implements Observer<T> {
        final Observer<? super T> mObserver;
        int mLastVersion;

        public ThingObserverWrapper(Observer<? super T> observer) {
            mObserver = observer;
            // Example: after two setValue calls mVersion is 1, so a new wrapper stores 1 and drops
            // the replay of the current value that LiveData sends when the wrapper becomes active.
            mLastVersion = mVersion;
        }

        public boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        @Override
        public void onChanged(T t) {
            if (mLastVersion >= mVersion) {
                return;
            }
            mLastVersion = mVersion;
            mObserver.onChanged(t);
        }
    }


    public class LifecycleAttachedObserver extends ThingObserverWrapper implements LifecycleEventObserver {
        @NonNull
        final LifecycleOwner mOwner;

        public LifecycleAttachedObserver(@NonNull LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            mOwner = owner;
        }

        @Override
        public boolean isAttachedTo(LifecycleOwner owner) {
            return mOwner == owner;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Tests the owner's current state rather than the event; on DESTROYED it clears the
            // map entry and the LiveData registration through removeObserver, then stops listening
            // to the lifecycle.
            if (Lifecycle.State.DESTROYED == mOwner.getLifecycle().getCurrentState()) {
                removeObserver(mObserver);
                mOwner.getLifecycle().removeObserver(this);
            }
        }
    }

    public class ForeverActiveObserver extends ThingObserverWrapper {

        public ForeverActiveObserver(Observer<? super T> observer) {
            super(observer);
        }
    }

    @MainThread
    @Override
    public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // A repeated observe with the same observer reuses its existing wrapper, so LiveData sees
        // one instance rather than two.
        ThingObserverWrapper wrapper = mObserverWrapperMap.get(observer);
        if (null == wrapper) {
            wrapper = new LifecycleAttachedObserver(owner, observer);
            mObserverWrapperMap.put(observer, wrapper);
            owner.getLifecycle().addObserver((LifecycleAttachedObserver) wrapper);
        }
        super.observe(owner, wrapper);
    }

    @MainThread
    @Override
    public void observeForever(@NonNull final Observer<? super T> observer) {
        ThingObserverWrapper wrapper = mObserverWrapperMap.get(observer);
        if (null == wrapper) {
            wrapper = new ForeverActiveObserver(observer);
            mObserverWrapperMap.put(observer, wrapper);
        }
        super.observeForever(wrapper);
    }


    @MainThread
    public void sticky(LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // The observer is passed unwrapped, so LiveData replays the current value, if there is
        // one, once the owner is active.
        super.observe(owner, observer);
    }

    @MainThread
    public void stickyForever(@NonNull final Observer<? super T> observer) {
        super.observeForever(observer);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        // Deregisters from ThingLiveBusCore only when no observer of any kind remains.
        if (!hasObservers()) {
            ThingLiveBusCore.getDefault().remove(this);
        }
    }

    @Override
    public void postValue(T value) {
        // The counter is bumped before delegating, so the new version is already in place when
        // wrappers receive the value.
        mVersion++;
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        mVersion++;
        super.setValue(value);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // Sticky observers have no map entry and are removed exactly as passed.
        final ThingObserverWrapper wrapper = mObserverWrapperMap.remove(observer);
        if (null == wrapper) {
            super.removeObserver(observer);
            return;
        }
        super.removeObserver(wrapper);
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        Iterator<Map.Entry<Observer<? super T>, ThingObserverWrapper>> iterator =
                mObserverWrapperMap.entrySet().iterator();
        while (iterator.hasNext()) {
            // Only lifecycle-attached wrappers of this owner match; forever-active entries stay in
            // the map.
            if (iterator.next().getValue().isAttachedTo(owner)) {
                iterator.remove();
            }
        }
        super.removeObservers(owner);
    }

    /**
     * send value
     *
     * @param value
     */
    public void send(T value) {
        // Lets callers publish from any thread: the value is dispatched synchronously on the main
        // thread and posted to the main thread from anywhere else.
        if (isMainThread()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}

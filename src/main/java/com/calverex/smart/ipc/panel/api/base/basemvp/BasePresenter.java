package com.calverex.smart.ipc.panel.api.base.basemvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the camera presenters: attaching the screen makes the model and registers the observed
 * event keys; the screen's creation runs onCreate and its resumes onResume.
 */
public abstract class BasePresenter<M extends IBaseModel, V> implements IBasePresenter<M, V> {

    protected M mIModel;
    protected V mIView;
    private final List<LiveDataObserver<?>> observers = new ArrayList<>();

    public abstract M getModel();

    @Override
    public void attachView(V view) {
        mIView = view;
        mIModel = getModel();
        onObserver();
        if (!(view instanceof LifecycleOwner)) {
            onCreate();
            return;
        }
        // A screen's presenter starts once the screen is created (its views exist) and resumes
        // with it.
        ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (mIView == null) {
                return;
            }
            if (event == Lifecycle.Event.ON_CREATE) {
                onCreate();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                onResume();
            }
        });
    }

    /** Registers the event keys to observe; subclasses call observer(key, type). */
    public void onObserver() {
    }

    public <T> void observer(String key, Class<T> type) {
        LiveDataObserver<T> observer = new LiveDataObserver<>(key, type, this::onObserverChanged);
        observers.add(observer);
        mIModel.getLiveData(key).observeForever(observer);
    }

    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onDestroy() {
        if (mIModel != null) {
            for (LiveDataObserver<?> observer : observers) {
                LiveData<Object> data = mIModel.getLiveData(observer.getKey());
                data.removeObserver(observer);
            }
        }
        observers.clear();
        mIView = null;
    }
}

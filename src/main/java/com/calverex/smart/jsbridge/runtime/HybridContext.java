package com.calverex.smart.jsbridge.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.base.ActivityLaunchInterceptor;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.PermissionAwareInterceptor;
import com.calverex.smart.jsbridge.utils.TokenLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context of one web page: its host activity, container views, native and JS components, and
 * the host's lifecycle handed on to the listeners that components register.
 */
public class HybridContext extends ContextWrapper {

    private WeakReference<Activity> mCurrentActivity;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final List<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private final NativeComponentManager mComponentManager;
    private final JSComponentManager mJSComponentManager;
    private ContainerInstance mContainerInstance;
    private PermissionAwareInterceptor mPermissionAwareInterceptor;
    private ActivityLaunchInterceptor mActivityLaunchInterceptor;
    private PageStatus mPageStatus;
    private String mPageTag = "";

    public HybridContext(Context base) {
        super(base);
        if (base instanceof Activity) {
            mCurrentActivity = new WeakReference<>((Activity) base);
        }
        mComponentManager = new NativeComponentManager(this);
        mJSComponentManager = new JSComponentManager(this);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }

    public void initWithContainerInstance(ContainerInstance containerInstance) {
        mContainerInstance = containerInstance;
        // The page loads once the host white list and the web token are known; a container built
        // without a page URL has no page to load.
        if (!TextUtils.isEmpty(containerInstance.getUrl())) {
            new TokenLoader().loadPageWithToken(this);
        }
    }

    public ContainerInstance getContainerInstance() {
        return mContainerInstance;
    }

    public NativeComponentManager getComponentManager() {
        return mComponentManager;
    }

    public JSComponentManager getJSComponentManager() {
        return mJSComponentManager;
    }

    public PageStatus getPageStatus() {
        return mPageStatus;
    }

    public String getPageTag() {
        return mPageTag;
    }

    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public PermissionAwareInterceptor getPermissionAwareInterceptor() {
        return mPermissionAwareInterceptor;
    }

    public void setPermissionAwareInterceptor(PermissionAwareInterceptor interceptor) {
        mPermissionAwareInterceptor = interceptor;
    }

    public ActivityLaunchInterceptor getActivityLaunchInterceptor() {
        return mActivityLaunchInterceptor;
    }

    public void setActivityLaunchInterceptor(ActivityLaunchInterceptor interceptor) {
        mActivityLaunchInterceptor = interceptor;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        if (listener != null && !mLifecycleEventListeners.contains(listener)) {
            mLifecycleEventListeners.add(listener);
        }
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void addActivityEventListeners(ActivityEventListener listener) {
        if (listener != null && !mActivityEventListeners.contains(listener)) {
            mActivityEventListeners.add(listener);
        }
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.remove(listener);
    }

    public void onHostCreate(Activity activity) {
        if (activity != null) {
            mCurrentActivity = new WeakReference<>(activity);
        }
        mPageStatus = PageStatus.ON_CREATE;
    }

    public void onHostResume(Activity activity) {
        if (activity != null) {
            mCurrentActivity = new WeakReference<>(activity);
        }
        mPageStatus = PageStatus.ON_SHOW;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause(Activity activity) {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostStop(Activity activity) {
        mPageStatus = PageStatus.ON_HIDE;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostStop();
        }
    }

    public void onHostDestroy() {
        mPageStatus = PageStatus.ON_DESTROY;
        for (LifecycleEventListener listener : new ArrayList<>(mLifecycleEventListeners)) {
            listener.onHostDestroy();
        }
        mLifecycleEventListeners.clear();
        mActivityEventListeners.clear();
        mCurrentActivity = null;
    }

    public void onHostActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}

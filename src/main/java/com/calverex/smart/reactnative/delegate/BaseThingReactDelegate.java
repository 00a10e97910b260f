package com.calverex.smart.reactnative.delegate;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.smart.reactnative.preload.JsLoaderManager;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.view.ThingReactRootView;

/**
 * Runs one panel's React application inside a ThingReactRootView: takes the instance manager of
 * the panel's loader (by "panel_required_id"), starts the app with the launch options and passes
 * the host lifecycle, back presses and permission results on.
 */
public class BaseThingReactDelegate {

    protected final Activity mActivity;
    protected final ThingReactRootView mThingReactRootView;
    protected final Bundle mLaunchOptions;
    protected final Bundle mArgs;
    private ReactRootView mReactRootView;
    private PermissionListener mPermissionListener;

    public BaseThingReactDelegate(Activity activity, ThingReactRootView rootView, Bundle launchOptions, Bundle args) {
        mActivity = activity;
        mThingReactRootView = rootView;
        mLaunchOptions = launchOptions;
        mArgs = args;
    }

    @Nullable
    public ReactInstanceManager getReactInstanceManager() {
        if (mArgs == null || mActivity == null) {
            return null;
        }
        JsLoaderManager loader = MultiJsLoaderManager.getInstance().getJsLoaderManager(mArgs.getString("panel_required_id"));
        return loader == null ? null : loader.getReactIM(mActivity.getApplication());
    }

    public void loadApp(String appKey) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager == null || mThingReactRootView == null || mReactRootView != null) {
            return;
        }
        mReactRootView = new ReactRootView(mActivity);
        mReactRootView.startReactApplication(manager, appKey, mLaunchOptions);
        mThingReactRootView.addView(mReactRootView);
    }

    public void onHostResume() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null && mActivity instanceof DefaultHardwareBackBtnHandler) {
            manager.onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
        } else if (manager != null) {
            manager.onHostResume(mActivity);
        }
    }

    public void onHostPause() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostPause(mActivity);
        }
    }

    public void onHostDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onHostDestroy(mActivity);
        }
    }

    public boolean onBackPressed() {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onBackPressed();
            return true;
        }
        return false;
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mPermissionListener = listener;
        if (mActivity != null) {
            mActivity.requestPermissions(permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionListener != null
                && mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        ReactInstanceManager manager = getReactInstanceManager();
        if (manager != null) {
            manager.onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }
}

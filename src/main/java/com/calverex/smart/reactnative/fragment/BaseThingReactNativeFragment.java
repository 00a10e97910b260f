package com.calverex.smart.reactnative.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager;
import com.calverex.smart.reactnative.view.ThingReactRootView;

/**
 * Base of the fragments that host a React Native panel; the app recognises panel fragments by this
 * type and reads their size arguments. The subclass makes the delegate that runs the panel in
 * mThingReactRootView; this class passes the lifecycle, results and back presses to it.
 */
public abstract class BaseThingReactNativeFragment extends Fragment implements DefaultHardwareBackBtnHandler {

    protected ThingReactRootView mThingReactRootView;
    private BaseThingReactDelegate mDelegate;

    public abstract BaseThingReactDelegate createReactDelegate();

    public abstract ThingReactRootView.ReactRootViewLoadedListener getReactRootViewLoadedListener();

    @Nullable
    public BaseThingReactDelegate getDelegate() {
        return mDelegate;
    }

    @NonNull
    public View getReactRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return new ThingReactRootView(inflater.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getReactRootView(inflater, container);
        mThingReactRootView = view instanceof ThingReactRootView ? (ThingReactRootView) view
                : view.findViewWithTag("ThingReactRootView");
        if (mThingReactRootView == null && view instanceof ViewGroup) {
            mThingReactRootView = new ThingReactRootView(inflater.getContext());
            ((ViewGroup) view).addView(mThingReactRootView);
        }
        mThingReactRootView.setReactRootViewLoadedListener(getReactRootViewLoadedListener());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate = createReactDelegate();
        if (mDelegate != null && getArguments() != null) {
            mDelegate.loadApp(MultiJsLoaderManager.getMainComponentName(getArguments()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDelegate != null) {
            mDelegate.onHostResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDelegate != null) {
            mDelegate.onHostPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onHostDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDelegate != null) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mDelegate != null) {
            mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}

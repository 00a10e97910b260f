package com.calverex.smart.panel.react_native.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.reactnative.delegate.BaseThingReactDelegate;
import com.calverex.smart.reactnative.util.IThingReactNativeReport;
import com.calverex.smart.reactnative.view.ThingReactRootView;

import java.util.HashMap;
import java.util.Map;

/**
 * The panel's delegate: runs the panel app with its launch options and reports when it starts.
 */
public class ThingReactNativeDelegate extends BaseThingReactDelegate {

    private final IThingReactNativeReport mReport;

    public ThingReactNativeDelegate(Activity activity, ThingReactRootView rootView, Bundle launchOptions,
                                    Bundle args, IThingReactNativeReport report) {
        super(activity, rootView, launchOptions, args);
        mReport = report;
    }

    @Override
    public void loadApp(String appKey) {
        if (mReport != null) {
            Map<String, String> map = new HashMap<>();
            map.put("appKey", appKey);
            map.put("panelRequiredId", mArgs == null ? null : mArgs.getString("panel_required_id"));
            mReport.eventPanelLoadTracker("biz_load_start", map);
        }
        super.loadApp(appKey);
    }
}

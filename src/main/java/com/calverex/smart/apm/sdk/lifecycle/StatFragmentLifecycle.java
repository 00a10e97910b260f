/*
 * Tracks how long each fragment, whether a framework or an AndroidX one, is visible, and reports
 * that time as a page view. Resume or becoming visible records a start time taken from
 * AnalysisManager.getServerTimestamp(). Pause or becoming hidden removes that entry and reports
 * the difference under the fragment's simple class name. All state lives in one static map keyed
 * by hash code. No report is made without an earlier start entry.
 */
package com.calverex.smart.apm.sdk.lifecycle;

import android.app.Fragment;
import android.util.Pair;
import android.view.View;

import com.calverex.smart.apm.sdk.bean.EventType;
import com.calverex.smart.statsdk.AnalysisManager;
import com.calverex.smart.statsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class StatFragmentLifecycle {
    private static final String TAG = "StatFragmentLifecycle";
    /**
     * A second start for the same fragment, such as a resume while it is already visible, replaces
     * the earlier start time.
     */
    private static HashMap<Integer, Pair<Long, String>> sAliveFragMap = new HashMap<>();

    private static void addAliveFragment(Object fragment) {
        View view = null;
        if (fragment instanceof Fragment) {
            view = ((Fragment) fragment).getView();
        } else if (fragment instanceof androidx.fragment.app.Fragment) {
            view = ((androidx.fragment.app.Fragment) fragment).getView();
        }
        // only fragments with a view are tracked
        if (null != view) {
            final int key = fragment.hashCode();
            sAliveFragMap.put(key, new Pair<Long, String>(AnalysisManager.getServerTimestamp(), fragment.getClass().getSimpleName()));
        }
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        // The fragment must be non-null, because this log line calls getClass on it before any
        // null check.
        LogUtils.d(TAG, fragment.getClass().getName() + "onFragmentHiddenChanged");
        // The flag is inverted because hidden=true means the fragment is no longer visible.
        setFragmentUserVisibleHint(fragment, !hidden);
    }

    public static void onFragmentPause(Object fragment) {
        LogUtils.d(TAG, fragment.getClass().getName() + "onFragmentPause");
        removeAliveFragment(fragment);
    }

    public static void onFragmentResume(Object fragment) {
        LogUtils.d(TAG, fragment.getClass().getName() + "onFragmentResume");
        addAliveFragment(fragment);
    }

    private static void removeAliveFragment(Object fragment) {
        if (fragment != null) {
            // A pause that follows a hide finds no entry, so each visible period is reported only
            // once.
            final Pair<Long, String> pair = sAliveFragMap.remove(fragment.hashCode());
            if (pair != null) {
                final Long timeStart = pair.first;
                // Unlike the activity report, this difference is not divided by 1000, so it stays
                // in the units of the server timestamp.
                final long duration = AnalysisManager.getServerTimestamp() - timeStart;
                String key = pair.second;
                Map<String, Object> event = new HashMap();
                event.put("duration", String.valueOf(duration));
                AnalysisManager.reportEvent(key, EventType.TYPE_PV_NOTE, event);
            }
        }
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        // Like the other entry points, this call needs a non-null fragment for its log line.
        LogUtils.d(TAG, fragment.getClass().getName() + "setFragmentUserVisibleHint");
        if (isVisibleToUser) {
            addAliveFragment(fragment);
        } else {
            removeAliveFragment(fragment);
        }
    }
}

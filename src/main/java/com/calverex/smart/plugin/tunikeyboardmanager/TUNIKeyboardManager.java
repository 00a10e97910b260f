/*
 * Watches the current activity's content view for layout changes to infer the soft keyboard
 * height, and broadcasts height, show and hide events on the plugin event bus. The constructor
 * registers application-wide activity lifecycle callbacks; when the plugin's own activity starts,
 * they attach the global layout listener to that activity's content view once. Each layout pass
 * compares the visible frame bottom with the root view height, subtracts a remembered bottom-bar
 * height and converts the result to dp. onContainerDestroy unregisters the callbacks and detaches
 * the listener, and it must run to stop further events.
 */
package com.calverex.smart.plugin.tunikeyboardmanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.plugin.tunikeyboardmanager.bean.BeanRes;

import java.util.HashSet;
import java.util.Set;

/**
 * @Description: 软键盘监听
 */
public class TUNIKeyboardManager extends ThingBaseUniPlugin implements ITUNIKeyboardManagerSpec {

    public static String TAG = "THING_AIDB";
    /**
     * Height in pixels of the bottom navigation area, taken from the last small gap between the
     * visible frame and the screen bottom; it is subtracted from every later measurement.
     */
    private int bottomBarHeight = 0;

    /**
     * Starts at -1 so the first layout pass always reports, because a real frame bottom is never
     * negative.
     */
    private int lastRectBottom = -1;
    private View rootView;

    private final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            L.i(TAG, "onGlobalLayout");
            try {
                if (rootView == null || context == null || context.getContext() == null) {
                    L.e(TAG, "error: TUNIKeyboardManager  rootView==null");
                    return;
                }
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                // Layout passes that do not move the visible frame bottom are ignored, so events
                // fire only on real changes.
                if (lastRectBottom == rect.bottom) {
                    L.d(TAG, "TUNIKeyboardManager: the same with last time and return");
                    return;
                }
                lastRectBottom = rect.bottom;
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - lastRectBottom;
                // The quarter-screen split picks the case. On a 2400 px screen with bottom 2270,
                // the gap of 130 is below 600, so it becomes bottomBarHeight and the keyboard
                // height is 0. With bottom 1400 the gap is 1000, the stored 130 stays and the
                // keyboard is 870 px.
                if (keyboardHeight < screenHeight / 4) {
                    //小于屏幕的1/4，应该是底部返回键区域
                    bottomBarHeight = keyboardHeight;
                }
                BeanRes beanRes = new BeanRes();
                keyboardHeight = keyboardHeight - bottomBarHeight;
                // At density 3, 870 px becomes 870 / 3 + 0.5 = 290.5, truncated to 290 dp.
                beanRes.height = px2dip(context.getContext(), keyboardHeight);
                onKeyboardHeightChange(beanRes);
                // A height above 50 dp counts as a shown keyboard; anything up to 50, including
                // the 0 from a bottom-bar-only gap, counts as hidden. The height-change event is
                // always sent first.
                if (beanRes.height > 50) {
                    onKeyboardWillShow(beanRes);
                } else {
                    onKeyboardWillHide(beanRes);
                }
                L.d(TAG, "TUNIKeyboardManager:screenHeight=" + screenHeight + ",keyboardHeight=" + beanRes.height);

            } catch (Exception e) {
                L.e(TAG, "onGlobalLayout error=" + e);
            }
        }
    };

    /**
     * Converts pixels to dp using the display density, adding 0.5 before the int cast so positive
     * values round to the nearest whole dp.
     */
    private int px2dip(Context context, int pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Hash codes of activities that already have the listener attached, so a restarted activity
     * does not get a second copy.
     */
    private final Set<Integer> activitiesSet = new HashSet<>();
    private final MyActivityLifecycleCallbacks callbacks;

    public TUNIKeyboardManager(TUNIContext ctx) {
        super(ctx);
        callbacks = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                super.onActivityStarted(activity);
                if (ctx == null) {
                    return;
                }
                // Only the activity that owns this plugin's context is watched; starts of any
                // other activity in the application are ignored.
                if (ctx.getActivity() == activity) {
                    if (activitiesSet.contains(activity.hashCode())) {
                        return;
                    }
                    rootView = activity.findViewById(android.R.id.content);
                    if (rootView != null && rootView.getViewTreeObserver() != null) {
                        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                        // The hash code is recorded only after the listener is actually added, so
                        // an activity without a content view or observer is retried on its next
                        // start.
                        activitiesSet.add(activity.hashCode());
                    }
                }
            }

        };
        MicroContext.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        MicroContext.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        if (rootView != null) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            // A dead observer would throw on removal, so the listener is removed only while the
            // observer is alive.
            if (observer != null && observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(listener);
            }
            rootView = null;
        }
    }

    @Override
    @WorkerThread
    public void onKeyboardHeightChange(BeanRes res) {
        if (getUniContext() != null) {
            // Each event goes out under its own fully qualified name with the dp height bean, and
            // only while the plugin context exists.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIKeyboardManager.onKeyboardHeightChange", res);
        }
    }

    @Override
    public void onKeyboardWillHide(BeanRes res) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIKeyboardManager.onKeyboardWillHide", res);
        }
    }

    @Override
    public void onKeyboardWillShow(BeanRes res) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIKeyboardManager.onKeyboardWillShow", res);
        }
    }
}

/*
 * Hosts a React Native device panel inside a container fragment and sizes its window for
 * split-screen and tablet layouts. onCreate builds the fragment from getExtra's bundle, then
 * resizes the window through didUpdateDimensions, which also sends the new display metrics to JS.
 * Back presses, activity results and permission requests are forwarded to the fragment, which
 * calls back through its listener when the page may really close. Between onCreate and onDestroy
 * the activity is registered on the SDK event bus, so a posted PageCloseEventModel finishes it.
 */
package com.calverex.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.uimanager.DisplayMetricsHolder;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.basic.split.ThingSplitController;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.panel.react_native.R;
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panel.react_native.utils.PanelProfileUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.utils.Api35E2EUtil;

public class ThingRCTSmartPanelActivity extends BaseActivity implements PermissionAwareActivity {
    public static final String TAG = "ThingRCTSmartPanelActivity";

    /**
     * Main-thread handler that defers window attribute changes; onDestroy clears and nulls it so
     * no posted update runs on a destroyed activity.
     */
    private Handler mOriHandler;
    protected ThingPanelContainerFragment mContainerFragment;

    /**
     * Returns what Api35E2EUtil.forceEdge2Edge reports for the application; initSystemBarColor
     * uses it to pick one of its two bar-colouring paths.
     */
    private boolean isAboveAndroid15() {
        return Api35E2EUtil.forceEdge2Edge(getApplication());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thing_react);
        mOriHandler = new Handler(Looper.getMainLooper());

        // Registration lets onEvent(PageCloseEventModel) finish this page; it is paired with the
        // unregister in onDestroy.
        ThingSdk.getEventBus().register(this);

        // The back listener calls BaseActivity's onBackPressed directly, because this class's
        // override would hand the press back to the fragment again and loop.
        mContainerFragment = ThingPanelContainerFragment.newInstance(getExtra(), new ThingPanelContainerFragment.OnFragmentBackListener() {
            @Override
            public void back(Activity activity) {
                //直接调用本身的onBackPress，减少一层嵌套
                ThingRCTSmartPanelActivity.super.onBackPressed();
            }
        });

        getSupportFragmentManager().beginTransaction().replace(R.id.thing_activity_rn_container, mContainerFragment, "ThingReactFragment").commit();

        // Split-screen support is checked first and resizes with orientation 1, a plain tablet
        // uses 0, and phones keep the layout's default window size.
        if (ThingSplitController.isSupportSplit(this)) {
            didUpdateDimensions(1);
        } else if (ThingPadUtil.isPad()) {
            didUpdateDimensions(0);
        }
    }

    /**
     * Split screen uses the safe-area size as is; orientation 1 swaps width and height and 0 keeps
     * them, both centred. With a safe area of {600, 900} and orientation 1, the window becomes 900
     * wide and 600 high. Any other orientation outside split screen leaves the params unchanged
     * but still reapplies them.
     */
    private void didUpdateDimensions(int orientation) {
        int[] panelSize = PanelProfileUtil.getSafeAreaSize(this);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        // 重新计算位置
        if (PanelProfileUtil.isSplitScreen(this)) {
            // 分屏的时候使用布局的宽度和高度
            params.width = panelSize[0];
            params.height = panelSize[1];
        } else if (orientation == 1) {
            // 横屏
            params.width = panelSize[1];
            params.height = panelSize[0];
            params.gravity = Gravity.CENTER ;
        } else if (orientation == 0) {
            // 竖屏
            params.width = panelSize[0];
            params.height = panelSize[1];
            params.gravity = Gravity.CENTER ;
        }

        // The posted runnable runs after the current onCreate pass; the JS event goes out only if
        // the fragment already has a React context, otherwise only the window changes.
        mOriHandler.post(new Runnable() {
            @Override
            public void run() {
                window.setAttributes(params);
                if (mContainerFragment != null && mContainerFragment.getReactContext() != null) {
                    ReactContext reactContext = mContainerFragment.getReactContext();
                    if (reactContext != null) {
                        // Metrics are initialised first so the map sent with didUpdateDimensions
                        // is filled, together with the configuration's fontScale.
                        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(reactContext);
                        reactContext.getCatalystInstance().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("didUpdateDimensions",
                                DisplayMetricsHolder.getDisplayMetricsWritableMap(reactContext.getResources().getConfiguration().fontScale));
                    }
                }
            }
        });
    }

    /**
     * Falls back to an empty bundle, so the fragment gets a non-null one. On split or tablet
     * screens it puts the safe-area size under both the screen_ and window_ keys and sets isPad.
     */
    public Bundle getExtra() {
        Bundle extra = getIntent().getExtras();
        if (extra == null) {
            extra = new Bundle();
        }
        if (LargeScreen.isSplitOrPad(this)) {
            int[] panelSize = PanelProfileUtil.getSafeAreaSize(this);
            extra.putInt("screen_width", panelSize[0]);
            extra.putInt("screen_height", panelSize[1]);
            extra.putInt("window_width", panelSize[0]);
            extra.putInt("window_height", panelSize[1]);

            extra.putBoolean("isPad", true);
        }
        return extra;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ThingSdk.getEventBus().unregister(this);
        if (mOriHandler != null) {
            mOriHandler.removeCallbacksAndMessages(null);
            mOriHandler = null;
        }
    }

    /**
     * Null while no container fragment exists; otherwise whatever the fragment reports.
     */
    public ReactContext getReactContext() {
        if (mContainerFragment != null) {
            return mContainerFragment.getReactContext();
        }
        return null;
    }

    /**
     * Closes the page when a page-close event is posted on the event bus.
     */
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

    @Override
    public void initSystemBarColor() {
        if (isAboveAndroid15()) {
            ThingBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black));
            ThingBarUtils.setNavBarColor(this, getResources().getColor(R.color.thing_theme_color_b1));
        } else {
            L.d(TAG, "set system bar color BLACK");
            CommonUtil.initSystemBarColor(this, getResources().getColor(R.color.black), true, false);
        }
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * The fragment decides whether to close and does so through its back listener; with no
     * fragment, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mContainerFragment != null) {
            mContainerFragment.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mContainerFragment != null) {
            mContainerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * React Native asks the PermissionAwareActivity for permissions; request and result are routed
     * through the fragment so its listener gets the outcome, and both are dropped if there is no
     * fragment.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        if (mContainerFragment != null) {
            mContainerFragment.requestPermissions(permissions, requestCode, listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mContainerFragment != null) {
            mContainerFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

/*
 * Full-screen loading page shown while a panel loads; the landscape page subclasses it. onCreate
 * reads the group and device ids from the intent, sets the layout, calls the setLayoutParams hook,
 * subscribes to panel error and cancel events, picks a light or dark animation and installs an
 * app-wide lifecycle callback that finishes the page once it pauses. The static
 * has_pre_loading_showed flag is set true at the end of onCreate and cleared when the page pauses
 * or is destroyed. A preload error event reveals an error view with back, device details and
 * retry.
 */
package com.calverex.smart.panelcaller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.panelcaller.event.PanelLoadCancelEvent;
import com.calverex.smart.panelcaller.event.PanelPreLoadErrorEvent;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;
import com.calverex.smart.panelcaller.utils.MyActivityLifecycleCallbacks;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.panelcaller.utils.RNPanelUtils;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * @Description 此页面兼容竖屏面板, 横屏面板的loading展示, 横屏loading单独写了一个页面PanelCallerLoadingHDActivity。
 */
public class PanelCallerLoadingActivity extends BaseActivity implements PanelPreLoadErrorEvent, PanelLoadCancelEvent {

    public static final String GROUP_ID = "groupId";
    public static final String DEV_ID = "devId";

    /**
     * Static, so this page and its HD subclass share one flag, and it can be read without an
     * instance.
     */
    public static boolean has_pre_loading_showed = false;

    protected Long groupId;
    protected String devId;

    private MyActivityLifecycleCallbacks callback = null;

    @Override
    public void onEventMainThread(PanelPreLoadErrorEventModel event) {
        RNLog.w(getPageName(), "one-loading onEventMainThread showError");
        showErrorView(event);
    }

    @Override
    public void onEventMainThread(PanelLoadCancelEventModel eventModel) {
        RNLog.w(getPageName(), "PanelLoadCancelEventModel finish");
        finish();
    }

    /**
     * Routes to "panelMore" with the ids as extras and returns early only when the group id is
     * null and the device id is empty. The group id is added only when present, while the device
     * id and an empty panel name are always put.
     */
    private void goToDevDetail(Long groupId, String devId) {
        RNLog.i(getPageName(), "goToDevDetail groupId=" + groupId + ",devId=" + devId);
        if (groupId == null && TextUtils.isEmpty(devId)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (groupId != null) bundle.putLong("extra_panel_group_id", groupId);
        bundle.putString("extra_panel_dev_id", devId);
        bundle.putString("extra_panel_name", "");
        UrlRouter.execute(UrlRouter.makeBuilder(this, "panelMore").putExtras(bundle));
    }

    /**
     * Extras are added only when present; SINGLE_TOP reuses this page when it is already on top
     * instead of stacking a second copy.
     */
    public static void startActivity(Activity activity, Long groupId, String devId) {
        Intent intent = new Intent(activity, PanelCallerLoadingActivity.class);
        if (groupId != null) {
            intent.putExtra(GROUP_ID, groupId);
        }
        if (!TextUtils.isEmpty(devId)) {
            intent.putExtra(DEV_ID, devId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        RNLog.i(getPageName(), "finish");
    }

    @Override
    public String getPageName() {
        return "PanelCallerLoadingActivity";
    }


    @Override
    public void initSystemBarColor() {
        ThingBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getLong yields 0 when no group id extra was put, so in that case groupId holds 0,
        // not null.
        groupId = getIntent().getExtras().getLong(GROUP_ID);
        devId = getIntent().getExtras().getString(DEV_ID);

        RNLog.i(getPageName(), "onCreate");
        setContentView(R.layout.activity_panel_caller_loading);

        // Runs after setContentView so an override can find views in the inflated layout; the HD
        // subclass resizes its content here.
        setLayoutParams();

        // Registering routes the error and cancel events to the onEventMainThread methods;
        // onDestroy unregisters.
        ThingSmartSdk.getEventBus().register(this);


        LottieAnimationView mCircleLargeAnim = findViewById(R.id.panel_loading_anim_view_large);
        LottieAnimationView mCircleAnim = findViewById(R.id.panel_loading_anim_view);


        if (RNPanelUtils.isAppCurrentDark()) {
            mCircleAnim.setAnimation("loading_launchpage_dark.json");
        } else {
            mCircleAnim.setAnimation("loading_launchpage_light.json");
        }

        // 本页面进入pause状态时关闭loading
        callback = new MyActivityLifecycleCallbacks() {
            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // The callback is registered on the Application, so it fires when any activity
                // pauses; only this page's own pause finishes it and clears the shared flag.
                if (activity == PanelCallerLoadingActivity.this) {
                    RNLog.i(PanelCallerLoadingActivity.this.getPageName(),
                            "one-loading, onActivityPaused PanelCallerLoadingActivity");
                    PanelCallerLoadingActivity.this.finish();
                    has_pre_loading_showed = false;
                }
            }
        };
        getApplication().registerActivityLifecycleCallbacks(callback);


        has_pre_loading_showed = true;
    }

    public void setLayoutParams() {
    }

    @Override
    public void onDestroy() {
        RNLog.i(getPageName(), "onDestroy");
        super.onDestroy();
        ThingSmartSdk.getEventBus().unregister(this);
        has_pre_loading_showed = false;
        // Removing the app-wide callback stops the Application from holding this destroyed page
        // and calling into it later.
        if (callback != null) {
            getApplication().unregisterActivityLifecycleCallbacks(callback);
        }
    }

    @Override
    public void onPause() {
        RNLog.i(getPageName(), "onPause");
        super.onPause();
    }

    /**
     * Each call makes the error container visible and attaches the three listeners again,
     * replacing those from an earlier error. Retry asks the panel caller service to retry and
     * hides the container; the title shows the event model's toString text.
     */
    public void showErrorView(PanelPreLoadErrorEventModel eventModel) {

        LinearLayout errorContainer = findViewById(R.id.error_container);
        errorContainer.setVisibility(View.VISIBLE);

        findViewById(R.id.panel_exception_back).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.panel_exception_edit).setOnClickListener(v -> goToDevDetail(groupId, devId));

        findViewById(R.id.panel_exception_button).setOnClickListener(v -> {
            PanelCallerServiceImpl.callRetry();
            errorContainer.setVisibility(View.GONE);
        });

        TextView errorInfo = findViewById(R.id.panel_exception_title);
        errorInfo.setText(eventModel.toString());

    }
}

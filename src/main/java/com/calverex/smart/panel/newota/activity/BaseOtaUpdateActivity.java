/*
 * Base screen for a device firmware update, which shows the update progress, the operation button,
 * the latest-version section and an auto-upgrade switch for one device whose id comes from the
 * launch intent. onCreate reads the device from the plugin's device cache, then builds the toolbar
 * and views, and then calls initPresenter, which subclasses override to attach the logic that
 * drives this screen through the IOtaUpdateView setters. The shared state is mOTAStatus, written
 * by setOTAStatus: isUpdating, onBackPressed, updateElectionState, onStop and finish all read it.
 * Subclasses supply isControl, isForceUpdate, startOTA and the auto-upgrade reaction. Night
 * styling is applied only when the intent carries "isNight" as true.
 */
package com.calverex.smart.panel.newota.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calverex.ota.R;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.bean.NotificationBean;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.newota.OtaCallerService;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.panel.newota.view.DynamicProgressBar;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.ViewUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseOtaUpdateActivity extends BaseActivity implements IOtaUpdateView, View.OnClickListener {
    protected static final String TAG = "BaseOtaUpdateActivity";
    /**
     * Read from the "devId" intent extra in initData. When it is empty, no device lookup runs, so
     * the animated-progress and auto-upgrade defaults stay as they are.
     */
    protected String devId;

    /**
     * Holds the last status passed to setOTAStatus. Only the values 2 (isUpdating) and 11
     * (updateElectionState) are compared here, and finish returns the value to the caller.
     */
    protected int mOTAStatus = 0;
    public final static int OTA_IN_ELECTION = 7;

    private TextView mSubTitleTv;
    private TextView mDescriptionTv;

    private TextView mOperationTv;
    private TextView mProgressLeftTv;
    private TextView mProgressRightTv;
    private DynamicProgressBar mProgressBar;
    private DynamicProgressBar mElectionProgressView;

    private TextView mBottomMessageTv;

    private ImageView mLoadingIv;
    private Animation animation;
    /**
     * Used both when posting the notification in showNotification and when cancelling it in
     * onDestroy, so both must use the same id.
     */
    protected int notifId = 100011;
    // 是否显示进度动画
    protected boolean showProgressAnim = true;

    // 是否支持自动升级
    protected boolean supportAutoUpgrade = false;
    /**
     * Resolved once, when the activity object is built. It may be null if no service is registered
     * for that interface, which is why every use checks it first.
     */
    private final OtaCallerService otaCallerService = (OtaCallerService) MicroServiceManager.getInstance()
            .findServiceByInterface(AbsOtaCallerService.class.getName());

    private LinearLayout mLatestVersionLl;
    private TextView mLatestVersionInfoTv;
    private TextView mLatestVersionTitleTv;

    // 自动升级设置区域
    private LinearLayout mAutoUpgradeLl;
    private RelativeLayout mAutoUpgradeSwitchRl;
    private SwitchButton mAutoUpgradeSwitcher;
    private RelativeLayout mUpdatingRl; //控件们的容器
    private LinearLayout mNotUpdateTipLl;
    private TextView mNotUpdateTipTv;
    private TextView mSbDescTv;
    private boolean switchInitial = true;//为true时忽略下一次开关状态变化

    // night mode, true or false
    protected boolean isNightTheme;

    /**
     * Plain progress bar, used in place of mProgressBar whenever showProgressAnim is false.
     */
    private ProgressBar ordineryProgressBar;  // 普通版进度条

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById. initData runs before initView because
        // initView reads supportAutoUpgrade. initPresenter runs last, so a presenter can call the
        // view setters on fields that are already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ota_activity_update_ota);
        L.d(TAG, "BaseOtaUpdateActivity onCreate ......");
        initData();
        initToolbar();
        initView();
        initPresenter();
    }

    /**
     * Binds every widget field. Any setter from IOtaUpdateView called before this would hit null
     * fields.
     */
    private void initView() {
        mSubTitleTv = (TextView) findViewById(R.id.tv_sub_title);
        mDescriptionTv = (TextView) findViewById(R.id.tv_description);
        mOperationTv = (TextView) findViewById(R.id.tv_operation);
        mProgressLeftTv = (TextView) findViewById(R.id.tv_progress_left_text);
        mProgressRightTv = (TextView) findViewById(R.id.tv_progress_right_text);
        mProgressBar = (DynamicProgressBar) findViewById(R.id.pb_progress);
        mElectionProgressView = (DynamicProgressBar) findViewById(R.id.pb_election);
        mBottomMessageTv = (TextView) findViewById(R.id.tv_bottom_message);
        mLoadingIv = (ImageView) findViewById(R.id.iv_loading);
        ordineryProgressBar = (ProgressBar) findViewById(R.id.pb_progress_);
        mLatestVersionLl = (LinearLayout) findViewById(R.id.ll_latest_version);
        mLatestVersionInfoTv = (TextView) findViewById(R.id.tv_latest_version_info);
        mLatestVersionTitleTv = (TextView) findViewById(R.id.tv_latest_version_title);
        //autoUpgrade
        mAutoUpgradeLl = (LinearLayout) findViewById(R.id.ll_update_footer);
        mAutoUpgradeSwitchRl = (RelativeLayout) findViewById(R.id.rl_ota_switch_box);
        mAutoUpgradeSwitcher = (SwitchButton) findViewById(R.id.ota_sb_auto_update);
        mUpdatingRl = (RelativeLayout) findViewById(R.id.rl_ota_update);
        mNotUpdateTipLl = (LinearLayout) findViewById(R.id.llOtaTip);
        mNotUpdateTipTv = (TextView) findViewById(R.id.tvOtaTipText);
        mSbDescTv = (TextView) findViewById(R.id.tv_ota_switch_desc);
        //title of autoUpgrade part
        TextView tv_ota_switch_title = (TextView) findViewById(R.id.tv_ota_switch_title);
        //container of all views
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_ota_upgrade_page_container);
        //container of non-top part
        LinearLayout contentBox = (LinearLayout) findViewById(R.id.ll_ota_upgrade_content_box);

        mOperationTv.setOnClickListener(this);

        // mutate() gives this view its own copy of the drawable state, so the alpha change does
        // not spread to other views that load the same resource. An alpha of 26 out of 255 is
        // about 10% opacity.
        mNotUpdateTipLl.getBackground().mutate().setAlpha(26);
        if (useNightMode()) {
            // night mode status, set background and textcolor
            container.setBackgroundColor(getResources().getColor(R.color.ota_ipc_bg_color_dark));
            contentBox.setBackgroundColor(getResources().getColor(R.color.ota_ipc_bg_color_dark));
            mOperationTv.setBackgroundResource(R.drawable.ota_dark_blue_color);
            mOperationTv.setTextColor(Color.WHITE);
            mUpdatingRl.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            mSubTitleTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
            mDescriptionTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
            mProgressLeftTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
            mProgressRightTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            mBottomMessageTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            mLatestVersionLl.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            mAutoUpgradeSwitchRl.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            mLatestVersionTitleTv.setTextColor(Color.WHITE);
            mLatestVersionInfoTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            mAutoUpgradeSwitcher.setBackDrawable(ContextCompat.getDrawable(BaseOtaUpdateActivity.this, R.drawable.ota_dark_switch_bg));
            mSbDescTv.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color2_dark));
            tv_ota_switch_title.setTextColor(getResources().getColor(R.color.ota_update_firmware_text_color1_dark));
        }

        /*
         * 自动升级开关状态变化时回调。
         * switchInitial为true时的那一次变化被忽略（视为程序设置），之后的变化交给onAutoUpgradeSwitchChange处理。
         * */
        mAutoUpgradeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchInitial) {//忽略本次变化
                    switchInitial = false;
                    return;
                }
                onAutoUpgradeSwitchChange(isChecked);
            }
        });
        // supportAutoUpgrade was already set by initData, so the footer stays hidden for devices
        // that are not found or do not report auto-upgrade support.
        mAutoUpgradeLl.setVisibility(this.supportAutoUpgrade ? View.VISIBLE : View.GONE);

    }

    /**
     * 设置沉浸模式，修改状态栏颜色
     *
     * @param activity    需要修改的activity
     * @param statusColor 状态栏颜色值，Color.TRANSPARENT为透明色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Static helper that works on any activity. Here it is used only by initSystemBarColor in
        // night mode.
        Window window = activity.getWindow();

        // 取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加Flag可以重新绘制系统Bar的背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置状态栏颜色
        window.setStatusBarColor(statusColor);

        //设置系统状态栏处于可见状态
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //让view不根据系统窗口来调整自己的布局
        ViewGroup mContentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        // If the content view has no child yet, the inset adjustment is skipped and only the
        // window flags and color are applied.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    //设置是否忽略下一次开关状态变化
    private void setSwitchInitialState(boolean state) {
        switchInitial = state;
    }

    /**
     * Every exit through finish, including refreshPage and the back paths, returns RESULT_OK with
     * the current mOTAStatus under "ota_upgrade_state".
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("ota_upgrade_state", mOTAStatus);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public abstract boolean isControl();

    public abstract boolean isForceUpdate();

    /**
     * The condition mixes && and ||. Because && binds tighter, progress animation is turned off
     * when the device is BLE mesh without SIG mesh Wi-Fi, or when its ability equals 5 whatever
     * its mesh type is.
     */
    public void initData() {
        devId = getIntent().getStringExtra("devId");
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean dev = getDeviceBean(devId);
            if (null != dev) {
                if (dev.isBleMesh() && !dev.isSigMeshWifi() || (dev.getAbility() == 5)) {
                    showProgressAnim = false;
                }
            }
            if (dev != null) {
                supportAutoUpgrade = dev.isSupportAutoUpgrade();
            }
        }
    }

    /**
     * Returns null when the device plugin is not available or the cache has no device with this
     * id.
     */
    public DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        return devicePlugin == null ? null : devicePlugin.getDevListCacheManager().getDev(devId);
    }


    public void initPresenter() {
        //子类重写
    }

    /**
     * The animation is stored in the field so hideLoadingView can cancel it later. The loaded
     * resource's interpolator and duration are overridden with a linear interpolator and 1000 ms,
     * giving a steady one-second turn.
     */
    public Animation getRotateAnim() {
        //旋转动画
        animation = AnimationUtils.loadAnimation(this, R.anim.ota_update_loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(1000);
        return animation;
    }

    /**
     * In night mode, the toolbar background, the title color and the back icon are all swapped for
     * light-on-dark versions. This relies on the base toolbar already having been inflated by
     * super.initToolbar.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(this.getString(R.string.check_firmware_update));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideTitleBarLine();
        if (useNightMode()) {
            View toolBarParent = findViewById(R.id.action_bar_layout);
            mToolBar.setBackgroundColor(getResources().getColor(R.color.ota_update_firmware_item_bg_dark));
            TextView title = (TextView) mToolBar.findViewById(R.id.toolbar_title);
            title.setTextColor(getResources().getColor(R.color.white));
            L.i(TAG, "the color of title: " + title.getTextColors());
            Toolbar toolbar = toolBarParent.findViewById(R.id.toolbar_top_view);
            toolbar.setNavigationIcon(R.drawable.thingsmart_back_white);
        }
    }

    /**
     * Compares the button's visible text with the localized cancel string, so the answer follows
     * whatever text the last setOperationButtonText call set.
     */
    public boolean isOperateForCancelButton() {
        return TextUtils.equals(mOperationTv.getText(), this.getString(R.string.cancel));
    }

    public boolean isSupportAnim() {
        return showProgressAnim;
    }

    /**
     * The warning dialog appears only while updating and when the user lacks control or the update
     * is forced. For example, with status 2, isControl true and isForceUpdate false, there is no
     * dialog and finishActivity runs. A forced update that is not in progress skips the dialog and
     * goes straight to the caller service or to the home route.
     */
    @Override
    public void onBackPressed() {
        if (isUpdating() && (!isControl() || isForceUpdate())) {
            //升级中点击返回时弹出提示
            showBackDialog();
        } else {
            if (isForceUpdate()) {
                if (otaCallerService != null && otaCallerService.hasObserver()) {
                    otaCallerService.notifyForceUpgradeBehavior(this);
                } else {
                    finish();
                    UrlRouter.execute(this, "thingSmart://home");
                }
            } else {
                finishActivity();
            }
        }
    }

    /**
     * Status 2 is the only value treated as an update in progress. This gates the back dialog and
     * the notification in onStop.
     */
    public boolean isUpdating() {
        return mOTAStatus == 2;
    }

    @Override
    public boolean isUseCustomTheme() {
        return useNightMode();
    }

    @Override
    public void setSubTitle(String text) {
        mSubTitleTv.setText(text);
    }

    @Override
    public void setDescription(String text) {
        mDescriptionTv.setText(text);
    }

    @Override
    public void setBottomText(String text) {
        mBottomMessageTv.setText(text);
    }

    @Override
    public void setOperationButtonText(String text) {
        mOperationTv.setText(text);
    }

    /**
     * Negative maximums are clamped, so -5 becomes 0. The value goes to whichever bar
     * isSupportAnim selects, which must be the same bar that setCurrentProgress updates.
     */
    @Override
    public void setMaxProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (isSupportAnim()) {
            mProgressBar.setMax(progress);
        } else {
            ordineryProgressBar.setMax(progress);
        }

    }

    @Override
    public void setCurrentProgress(int progress) {
        if (isSupportAnim()) {
            mProgressBar.setCurrentProgress(progress);
        } else {
            ordineryProgressBar.setProgress(progress);
        }

    }

    @Override
    public void setProgressBarLeftText(boolean show, String text) {
        mProgressLeftTv.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressLeftTv.setText(text);
    }

    @Override
    public void setProgressBarRightText(boolean show, String text) {
        mProgressRightTv.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressRightTv.setText(text);
    }

    @Override
    public void setTitleText(String text) {
        setTitle(text);
    }

    @Override
    public void setOTAStatus(int status) {
        mOTAStatus = status;
    }

    /**
     * Dims the button to 30% opacity and disables clicks. Nothing here re-enables it.
     */
    @Override
    public void setUpdateBtnUnClick() {
        mOperationTv.setAlpha(0.3f);
        mOperationTv.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_operation) {
            onOperationButtonClick();
        }
    }

    /**
     * By default, every tap on the operation button asks for confirmation first. startOTA runs
     * only from that dialog's confirm path.
     */
    public void onOperationButtonClick() {
        showDialogBeforeOTA();
    }

    /**
     * Called only for user-driven switch changes. The switchInitial flag swallows changes that are
     * marked as programmatic.
     */
    public void onAutoUpgradeSwitchChange(boolean isOpen) {

    }

    public void startOTA() {
        //子类进行重写
    }

    /**
     * On confirm, an analytics event is logged with position "mannul", and then startOTA is
     * called. Cancel does nothing beyond closing the dialog.
     */
    public void showDialogBeforeOTA() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.ota_update_warning),
                getString(R.string.ota_update_warning_txt),
                getString(R.string.ota_update_begin),
                getString(R.string.cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        Map<String, Object> props = new HashMap<>();
                        props.put("position", "mannul");
                        OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", props);
                        startOTA();
                        return true;
                    }
                });
    }

    public void showBackDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.ota_back_to_home_title),
                getString(R.string.ota_back_to_home_content),
                getString(R.string.thing_confirm),
                getString(R.string.cancel),
                false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object o) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object o) {
                        // This mirrors the forced-update branch of onBackPressed. A registered
                        // observer decides what happens; otherwise the screen closes and the home
                        // route opens.
                        if (otaCallerService != null && otaCallerService.hasObserver()) {
                            otaCallerService.notifyForceUpgradeBehavior(BaseOtaUpdateActivity.this);
                        } else {
                            finish();
                            UrlRouter.execute(BaseOtaUpdateActivity.this, "thingSmart://home");
                        }
                        return true;
                    }
                });
    }

    /**
     * Status 11 shows the election bar filled to 100. Any other status stops its animation and
     * hides it.
     */
    @Override
    public void updateElectionState() {
        if (mOTAStatus == 11) {
            ViewUtil.setViewVisible(mElectionProgressView);
            mElectionProgressView.setCurrentProgress(100);
        } else {
            mElectionProgressView.stopAnim();
            ViewUtil.setViewGone(mElectionProgressView);
        }
    }

    /**
     * Restarts this screen with the same intent, devId and night flag included. The result is set
     * by the finish override before the new instance starts, and the transition animations are
     * turned off so the reload is not visible.
     */
    @Override
    public void refreshPage() {
        finish();
        Intent intent = getIntent();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    @Override
    public void initSystemBarColor() {
        // The night color is applied through setStatusBarColor. Otherwise the base activity's own
        // status bar handling is kept.
        if (useNightMode()) {
            setStatusBarColor(this, getResources().getColor(R.color.ota_update_status_bar_night_mode_color));
        } else {
            super.initSystemBarColor();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * While an update is in progress, leaving the screen posts a notification. This happens only
     * for the same device kinds that initData runs without progress animation, and it needs a
     * fresh lookup from the device cache.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(devId)) {
            DeviceBean device = getDeviceBean(devId);
            if (null != device && (device.isBleMesh() && !device.isSigMeshWifi() || (device.getAbility() == 5))) {
                if (isUpdating()) {
                    showNotification();
                }
            }
        }
    }

    /**
     * Does nothing when no push center service is registered. The intent targets getClass(), so
     * tapping the notification reopens the concrete subclass, not this base type.
     */
    public void showNotification() {
        PushCenterService pushCenterService = MicroServiceManager.getInstance().findServiceByInterface(PushCenterService.class.getName());
        if (null != pushCenterService) {
            NotificationBean notificationBean = new NotificationBean();
            notificationBean.setContent(getResources().getString(R.string.thing_ota_ble_push_content));
            notificationBean.setTitle(getResources().getString(R.string.thing_ota_ble_push_title));
            notificationBean.setId(notifId);
            Intent intent = new Intent(this, getClass());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            notificationBean.setIntent(intent);
            pushCenterService.showNotificaion(notificationBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any system notification with notifId, the same id set on the notification bean
        // in showNotification, so the notice does not outlive the screen.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifId);
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void showStatusToast(final String tips) {
        // Posted to the UI thread so presenters may call this from background threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.shortToast(BaseOtaUpdateActivity.this, tips);
            }
        });
    }

    @Override
    public void setNotUpdateTipText(String domain) {
        mNotUpdateTipTv.setText(domain);
    }

    @Override
    public void setShowNotUpdateTip() {
        mNotUpdateTipLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAutoUpgradeDescText(String domain) {
        mSbDescTv.setText(domain);
    }

    @Override
    public void showAutoUpgradeStateAfterChange(boolean newState) {
        // Skipping is armed only when the switch state actually changes. It then swallows the
        // listener callback caused by this programmatic change, so onAutoUpgradeSwitchChange is
        // not called for it. With no change there is no callback, so nothing is skipped.
        setSwitchInitialState(mAutoUpgradeSwitcher.isChecked() != newState);
        mAutoUpgradeSwitcher.setChecked(newState);
    }

    @Override
    public void showUpdatingUI() {
        mUpdatingRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUpdatingUI() {
        mUpdatingRl.setVisibility(View.GONE);
    }

    @Override
    public void showLatestVersionUI(String version) {
        mLatestVersionLl.setVisibility(View.VISIBLE);
        mLatestVersionInfoTv.setText(TextUtils.isEmpty(version) ? "" : version);
    }

    @Override
    public void hideLatestVersionUI() {
        mLatestVersionLl.setVisibility(View.GONE);
    }

    @Override
    public void stopProgressAnim() {
        mProgressBar.stopAnim();
    }

    /**
     * Cancelling and clearing the stored animation lets a later showLoadingView start a fresh one.
     * The operation button hidden by showLoadingView is not restored here; that needs
     * showOperationButton.
     */
    @Override
    public void hideLoadingView() {
        mLoadingIv.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    @Override
    public void showLoadingView() {
        mOperationTv.setVisibility(View.GONE);
        mLoadingIv.setVisibility(View.VISIBLE);
        mLoadingIv.startAnimation(getRotateAnim());
    }

    @Override
    public void hideOperationButton() {
        ViewUtil.setViewGone(mOperationTv);
    }

    @Override
    public void showOperationButton() {
        ViewUtil.setViewVisible(mOperationTv);
    }

    /**
     * In animated mode, the election bar is hidden together with the main bar. showProgressBar
     * does not show it again, because updateElectionState controls its visibility.
     */
    @Override
    public void hideProgressBar() {
        if (isSupportAnim()) {
            ViewUtil.setViewGone(mProgressBar);
            ViewUtil.setViewGone(mElectionProgressView);
        } else {
            ViewUtil.setViewGone(ordineryProgressBar);
        }

    }

    @Override
    public void showProgressBar() {
        if (isSupportAnim()) {
            ViewUtil.setViewVisible(mProgressBar);
        } else {
            ViewUtil.setViewVisible(ordineryProgressBar);
        }
    }

    /**
     * Unlike showAutoUpgradeStateAfterChange, this does not arm the skip flag. A change made here
     * reaches onAutoUpgradeSwitchChange unless switchInitial is still true, which is its starting
     * value.
     */
    public void switchAutoUpgradeButtonState(boolean isOpen) {
        mAutoUpgradeSwitcher.setChecked(isOpen);
    }

    /**
     * Re-reads the intent extra on every call and caches the result in isNightTheme. It defaults
     * to false when the extra is absent.
     */
    @Override
    public boolean useNightMode() {
        isNightTheme = getIntent().getBooleanExtra("isNight", false);
        return isNightTheme;
    }

    @Override
    public String getPageName() {
        return TAG;
    }


    @Override
    public void showDialog(String content, String content1, String content2, String content3, BooleanConfirmAndCancelListener listener) {
    }

    @Override
    public void showDialog(String title, String message, BooleanConfirmAndCancelListener listener) {

    }
}

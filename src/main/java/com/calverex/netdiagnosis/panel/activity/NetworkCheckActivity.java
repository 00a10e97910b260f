/*
 * Runs the device network check screen and the device log upload that can follow it. The
 * presenters, all built with the launching intent and this activity as their view, drive the check
 * and call back into setCheckData, setUIAndAnimation and receiveDeviceLogResult. Tapping upload
 * checks the storage permission below API 33, then startUpload picks a log source: a cached file,
 * cloud with MQTT, LAN, or the panel log. receiveDeviceLogResult and the confirm dialog share
 * deviceLogFile, receiveState and dialog to decide when uploadLog is called. onCreate must run
 * initView before initPresenter, and initPresenter before initData, because each step uses fields
 * the previous one sets.
 */
package com.calverex.netdiagnosis.panel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.adapter.NetworkCheckAdapter;
import com.calverex.netdiagnosis.panel.bean.NetworkCheckBean;
import com.calverex.netdiagnosis.panel.presenter.NetworkCheckPresenter;
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByLanPresenter;
import com.calverex.netdiagnosis.panel.presenter.ObtainLogByMQTTPresenter;
import com.calverex.netdiagnosis.panel.presenter.UploadLogPresenter;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.netdiagnosis.util.FileManagerUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.base.utils.ThingFileUtils;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.io.File;
import java.util.List;

/**
 * 断网检测
 */
public class NetworkCheckActivity extends BaseActivity implements
        INetworkCheck.INetworkCheckView {
    /**
     * Returned as the page name by getPageName.
     */
    private static final String TAG = "NetworkCheckActivity";
    /**
     * Log tag shared by every step of the log upload flow.
     */
    private static final String TAG_LOG = "DEVICE_LOG";
    private NetworkCheckPresenter mPresenter;

    private NetworkCheckAdapter mAdapter;
    private RecyclerView mCheckStateRecycler;
    private RelativeLayout mNetStateLayout;
    private RelativeLayout mCheckingLayout;
    private ImageView mCheckNetResultIv;
    private RelativeLayout mCheckResultLayout;
    private Button checkAgainBtn;
    private ImageView rorateLineIv;
    private TextView mNetState;
    private String mDevId;
    private IThingLoadingToastController loadingToastController;

    /**
     * Toolbar container from the base layout; it receives the toolbar background and the top inset
     * padding, and two callers null-check it.
     */
    private View getToolBarParent() {
        return findViewById(com.calverex.smart.base.R.id.main_content);
    }

    /**
     * mDevId is later used to find the panel log path; the presenter call needs initPresenter to
     * have run first.
     */
    private void initData() {
        Intent intent = getIntent();
        mDevId = intent.getStringExtra("devId");
        mObtainLogByLanPresenter.isVoluntaryObtainDeviceLog(false);
    }

    private ObtainLogByLanPresenter mObtainLogByLanPresenter;

    private ObtainLogByMQTTPresenter mObtainLogByMQTTPresenter;

    private UploadLogPresenter mUploadLogPresenter;

    private void initPresenter() {
        Intent intent = getIntent();
        // All four presenters share the same intent and use this activity as their view callback.
        mPresenter = new NetworkCheckPresenter(this, intent, this);
        mObtainLogByLanPresenter = new ObtainLogByLanPresenter(this, intent, this);
        mObtainLogByMQTTPresenter = new ObtainLogByMQTTPresenter(this, intent, this);
        mUploadLogPresenter = new UploadLogPresenter(this, intent, this);
        mPresenter.setOnRetryListener(new NetworkCheckPresenter.RetryListener() {
            @Override
            public void onRetry() {
                // Restores the normal toolbar background and status bar color, undoing the failure
                // colors that setUIAndAnimation applies.
                getToolBarParent().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
                CommonUtil.initSystemBarColor(NetworkCheckActivity.this, getResources().getColor(R.color.panel_check_net_toobar), false, false);
            }
        });
        // checkAgainBtn is assigned in initView, so that must run before this or this line throws.
        checkAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what to do from the clicked view's ID.
                mPresenter.onClick(v.getId());
            }
        });
    }

    private void initView() {
        hideTitleBarLine();
        mNetStateLayout = findViewById(R.id.rl_net_state_start);
        mCheckingLayout = findViewById(R.id.rl_checking);
        mCheckNetResultIv = findViewById(R.id.iv_panel_check_net_result_iv);
        mCheckResultLayout = findViewById(R.id.rl_check_result);
        checkAgainBtn = findViewById(R.id.btn_check_again);
        mCheckStateRecycler = findViewById(R.id.rv_recycler_net_check);
        rorateLineIv = findViewById(R.id.iv_rorate_line);
        mNetState = findViewById(R.id.tv_net_state);
        mUploadLog = findViewById(R.id.tv_upload_log);

        mUploadLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.i(TAG_LOG, "click upload btn");
                // The storage permission is checked only below API 33 (TIRAMISU); on 33 and above
                // the upload starts directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (!ThingPermission.hasPermissions(NetworkCheckActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        L.i(TAG_LOG, "no permission");
                        new ThingPermissionUI.Builder(NetworkCheckActivity.this)
                                .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setListener(new PermissionUIListener() {
                                    @Override
                                    public void onGranted(List<String> grantedPermissions, boolean denied) {
                                        if (denied) {
                                            L.i(TAG_LOG, "get permission");
                                            startUpload();
                                        }

                                    }

                                    @Override
                                    public void onDenied(List<String> deniedPermission) {

                                    }

                                    @Override
                                    public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

                                    }
                                }).create().showPermissionUI();

                        // Returning here makes the upload wait for the permission callback instead
                        // of starting now.
                        return;
                    }
                }
                startUpload();
            }

        });


        mAdapter = new NetworkCheckAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCheckStateRecycler.setLayoutManager(mLayoutManager);
        mCheckStateRecycler.setAdapter(mAdapter);
        /*checking page background*/
        mNetStateLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        // Initial state: the checking panel is shown and the result panel is hidden until
        // setUIAndAnimation switches them.
        mCheckingLayout.setVisibility(View.VISIBLE);
        mCheckResultLayout.setVisibility(View.GONE);

        // Created here up front; showUploadLoading also recreates it if it is null.
        loadingToastController = ThingLoadingToastController.newBuilder();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        hideTitleBarLine();
        getToolBarParent().setBackground(getResources().getDrawable(R.drawable.panel_check_net_tool_bar_background));
        setReturnTitle(getString(com.calverex.smart.base.R.string.thing_device_network_title)).setTextColor(getResources().getColor(com.calverex.smart.base.R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_network_check);
        // Sets the normal status bar color before the toolbar and views are set up.
        CommonUtil.initSystemBarColor(this, getResources().getColor(R.color.panel_check_net_toobar), false, false);
        initToolbar();
        initView();
        initPresenter();
        initData();
    }


    @Override
    public void onDestroy() {
        // Each presenter is released if it was created; the null checks cover presenters that were
        // never built.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mObtainLogByLanPresenter != null) {
            mObtainLogByLanPresenter.onDestroy();
        }
        if (mObtainLogByMQTTPresenter != null) {
            mObtainLogByMQTTPresenter.onDestroy();
        }
        if (mUploadLogPresenter != null) {
            mUploadLogPresenter.onDestroy();
        }
    }

    /**
     * Last log file reported by receiveDeviceLogResult; if it is not empty, startUpload reuses it
     * instead of fetching again.
     */
    private File deviceLogFile = null;

    @Override
    public void receiveDeviceLogResult(File deviceLogFile, int state) {
        NetworkCheckActivity.this.deviceLogFile = deviceLogFile;
        if (state == 2
                || (state == 3 && receiveState == 1)) {
            // A null dialog means it was never shown, and a showing one is still waiting for the
            // user; in both cases nothing is uploaded here.
            if (dialog != null && !dialog.isShowing()) {
                mUploadLogPresenter.uploadLog(deviceLogFile, state);
            }
        } else if (state == 0 && deviceLogFile == null && (!ThingFileUtils.isFileExists(FileManagerUtils.getPanelLogPath(mDevId))
                || ThingFileUtils.getFileLength(FileManagerUtils.getPanelLogPath(mDevId)) <= 0)) {
            /*获取不到设备日志，也获取不到面板日志*/
            L.i(TAG_LOG, "Panel and Device Log is empty");
            showBizToast(getString(R.string.device_network_no_log));
            // Returning early leaves receiveState unchanged.
            return;
        } else {
            hideUploadLoading();
            // runOnUiThread ensures the dialog is built on the UI thread whichever thread delivers
            // the result.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadLogDialog(deviceLogFile);
                }
            });
        }
        // The recorded state is used by onConfirm and by the state-3 check on the next result.
        receiveState = state;
    }

    /**
     * Source priority: a non-empty cached file, then cloud with MQTT online, then LAN, and finally
     * the panel log through receiveDeviceLogResult(null, 0). The MQTT and LAN paths report back
     * through receiveDeviceLogResult.
     */
    private void startUpload() {
        if (!FileManagerUtils.fileIsEmpty(deviceLogFile)) {
            L.i(TAG_LOG, "device log file is exist");
            receiveDeviceLogResult(deviceLogFile, 0);
            return;
        }
        L.i(TAG_LOG, "isCloudOnline: " + mObtainLogByMQTTPresenter.isCloudOnline() + " isLocalOnline: " + mObtainLogByLanPresenter.isLocalOnline() + " isMqOnline: " + FileManagerUtils.isMqOnline());

        if (mObtainLogByMQTTPresenter.isCloudOnline() && FileManagerUtils.isMqOnline()) {
            mObtainLogByMQTTPresenter.startUploadDeviceLog();
        } else if (mObtainLogByLanPresenter.isLocalOnline()) {
            mObtainLogByLanPresenter.isVoluntaryObtainDeviceLog(true);
        } else {// 获取不到，交给下面的代码去查询面板日志
            receiveDeviceLogResult(null, 0);
        }

    }

    /**
     * Defaults to 0 until the first result is recorded.
     */
    private int receiveState;
    private TextView mUploadLog;
    /**
     * Last confirm dialog; receiveDeviceLogResult uses its presence and visibility to decide
     * whether to upload.
     */
    private Dialog dialog;

    @Override
    public void setCheckData(List<NetworkCheckBean> mDatas, boolean isSuccessTitle) {
        /*checked page background*/
        mNetStateLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        mAdapter.setData(mDatas, isSuccessTitle);
    }

    @Override
    public void setSystemBarsPadding(View rootView) {
        // Gives the bottom system bar inset to the root view and the top inset to the toolbar
        // container, keeping the other paddings. E.g. top 24 and bottom 48 px yield bottom padding
        // 48 on the root and top padding 24 on the toolbar. Returning CONSUMED stops the insets
        // from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            @NonNull
            public WindowInsetsCompat onApplyWindowInsets(
                    @NonNull View view,
                    @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets allSystemBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());

                view.setPadding(
                        view.getPaddingLeft(),
                        view.getPaddingTop(),
                        view.getPaddingRight(),
                        allSystemBarsInsets.bottom
                );

                View toolBarView = getToolBarParent();
                if (toolBarView != null) {
                    toolBarView.setPadding(
                            toolBarView.getPaddingLeft(),
                            allSystemBarsInsets.top,
                            toolBarView.getPaddingRight(),
                            toolBarView.getPaddingBottom()
                    );
                }

                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    @Override
    public void setUIAndAnimation(boolean isChecking, boolean isSuccess) {
        // The two flags are independent: isChecking picks the visible panel and animation, and
        // isSuccess picks the colors and texts.
        if (isChecking) {
            mCheckingLayout.setVisibility(View.VISIBLE);
            mCheckResultLayout.setVisibility(View.GONE);
            startWifiAnim();
            // The upload button stays hidden while a check runs.
            mUploadLog.setVisibility(View.GONE);
        } else {
            stopWifiAnim();
            mCheckingLayout.setVisibility(View.GONE);
            mCheckResultLayout.setVisibility(View.VISIBLE);
            // After the check, the MQTT presenter's check decides about the upload button.
            mObtainLogByMQTTPresenter.checkIsShowUploadBtn();
        }
        if (isSuccess) {
            CommonUtil.initSystemBarColor(this, getResources().getColor(R.color.panel_check_net_toobar), false, false);
            mNetState.setText(getString(com.calverex.smart.base.R.string.thing_dndr_good));
            mCheckNetResultIv.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_success));
            mCheckResultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_background));
        } else {
            CommonUtil.initSystemBarColor(this, getResources().getColor(R.color.panel_check_net_failure_tool_bar), false, false);
            mNetState.setText(getString(com.calverex.smart.base.R.string.thing_dndr_bad));
            mCheckNetResultIv.setBackground(getResources().getDrawable(R.drawable.panel_check_net_result_failure));
            // Only the failure branch changes the toolbar background; the retry listener puts the
            // normal one back.
            if (this.getToolBarParent() != null) {
                this.getToolBarParent().setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_tool_bar_background));
            }
            mCheckResultLayout.setBackground(getResources().getDrawable(R.drawable.panel_check_net_failure_background));
        }
    }

    /**
     * If receiveState is 1, confirming only shows loading, and the upload happens when a later
     * state 3 arrives with the dialog closed: result 1 opens the dialog, confirm shows the
     * spinner, and result 3 calls uploadLog(file, 3). Any other state uploads at once. Cancelling
     * sends a stop order over the same channel priority as startUpload.
     */
    private void showUploadLogDialog(final File deviceLogFile) {
        dialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                getString(R.string.device_network_upload_tip), getString(R.string.device_network_upload),
                getString(com.calverex.smart.base.R.string.thing_cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object alertDialog) {
                        L.i(TAG_LOG, "click Confirm");
                        if (receiveState == 1) {
                            showUploadLoading(getString(R.string.device_network_uploading_log));
                        } else {
                            mUploadLogPresenter.uploadLog(deviceLogFile, receiveState);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        if (mObtainLogByMQTTPresenter.isCloudOnline() && FileManagerUtils.isMqOnline()) {
                            mObtainLogByMQTTPresenter.putStopReceiveOrder();
                        } else if (mObtainLogByLanPresenter.isLocalOnline()) {
                            mObtainLogByLanPresenter.putStopReceiveOrder();
                        }
                        return true;
                    }
                });
        L.i(TAG_LOG, "Dialog is show");
    }

    @Override
    public void showUploadBtn(Boolean isShow) {
        mUploadLog.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUploadLoading(String tips) {
        // Recreated if null so loading can be shown even if initView has not created the
        // controller.
        if (loadingToastController == null) {
            loadingToastController = ThingLoadingToastController.newBuilder();
        }
        loadingToastController.setTips(tips);
        loadingToastController.show(this);
    }

    @Override
    public void hideUploadLoading() {
        if (loadingToastController != null) {
            loadingToastController.dismiss();
        }
    }

    @Override
    public void showBizToast(final String tips) {
        // Posted to the UI thread and preceded by hiding loading, so the spinner is dismissed when
        // the message appears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideUploadLoading();
                ThingToast.show(NetworkCheckActivity.this, tips);
            }
        });

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    private void startWifiAnim() {
        // The linear interpolator keeps the rotation speed constant; if the animation fails to
        // load, nothing starts.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.panel_rotate_wifi);
        LinearInterpolator interpolator = new LinearInterpolator();
        if (animation != null) {
            animation.setInterpolator(interpolator);
            rorateLineIv.startAnimation(animation);
        }
    }

    private void stopWifiAnim() {
        // Stops the rotation started in startWifiAnim.
        rorateLineIv.clearAnimation();
    }

}

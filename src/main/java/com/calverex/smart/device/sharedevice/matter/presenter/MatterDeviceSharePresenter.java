/*
 * Drives a Matter device-sharing screen: it fetches a setup QR code and pairing code from the
 * device SDK, shows them in the view, and refreshes them when a countdown expires. The constructor
 * reads the device id from the launching Intent and resolves both the cached DeviceBean and a
 * multi-fabric SDK instance; checkNetwork and refreshPassCode then use these. A successful request
 * starts a countdown whose onFinish calls checkNetwork again, so codes keep renewing until
 * onDestroy cancels the timer and drops the SDK instance. View layer status 0 is used while
 * loading and 1 for every failure message.
 */
package com.calverex.smart.device.sharedevice.matter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MatterDeviceSharePresenter extends BasePresenter {

    final IMatterShareView mMatterView;
    private final Activity mActivity;
    private String mDevId;
    private DeviceBean mDeviceBean;
    private IThingMatterMultipleFabricDevice mMatterMultipleFabricDevice;
    private CountDownTimer mCountDownTimer;

    private static final String TAG = "matter_share";
    private static final int COUNT_TIME = 180*1000;


    public MatterDeviceSharePresenter( Activity activity, IMatterShareView matterView) {
        this.mActivity = activity;
        this.mMatterView = matterView;

        // With no activity every field stays null, and checkNetwork later returns at its guard
        // without touching the view.
        if(mActivity == null) return;

        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mDevId = intent.getStringExtra("devId");
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (devicePlugin != null) {
                // The bean comes from the plugin's cached device list, so an id missing from that
                // cache leaves mDeviceBean null and disables checkNetwork.
                mDeviceBean = devicePlugin.getDevListCacheManager().getDev(mDevId);
            }
        }

        mMatterMultipleFabricDevice = getMatterSdkInstance();
    }


    /**
     * Returns null when the Matter plugin service is unavailable; checkNetwork then falls through
     * to the network-error status.
     */
    private IThingMatterMultipleFabricDevice getMatterSdkInstance() {
        IThingMatterDevicePlugin service = PluginManager.service(IThingMatterDevicePlugin.class);
        if (service != null) {
            return service.newMatterMultipleFabricDeviceInstance(mDevId);
        }
        return null;
    }

    /**
     * The duration is in seconds: a payload duration of 180 becomes a 180000 ms countdown ticking
     * once per second. The timer is created inside a post to the main looper so its internal
     * Handler is bound to the main thread, where the view updates run.
     */
    private void startCounter(int time) {
        MatterDeviceSharePresenter presenter = this;
        new Handler(Looper.getMainLooper()).post(() -> {
            // After onDestroy the SDK instance is null, so no timer is built then.
            if (presenter.mMatterMultipleFabricDevice == null) {
                return;
            }
            // A fresh timer is built for every payload so each countdown uses that payload's duration.
            if (presenter.mCountDownTimer != null) {
                presenter.mCountDownTimer.cancel();
            }
            presenter.mCountDownTimer = new CountDownTimer(time*1000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    presenter.mMatterView.updateCountDown(millisUntilFinished);
                }

                // Expiry re-requests a code with a commissioning window and the loading layer,
                // which restarts this countdown on success.
                public void onFinish() {
                    L.e(TAG, "reFresh");
                    presenter.checkNetwork(true, true);
                }
            };
            presenter.mCountDownTimer.start();
        });
    }

    /**
     * Cancels any running countdown first so stale ticks don't overwrite the view while a new code
     * is requested. With a usable pipeline the result arrives through the callback; otherwise the
     * network-error status is shown at once.
     */
    public void checkNetwork(boolean needCommissioningWindow, boolean showLoading) {
        if (mActivity == null || mMatterView == null || mDeviceBean == null) {
            return;
        }

        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if(showLoading) {
            mMatterView.updateLayerStatus(0, mActivity.getString(R.string.thing_matter_share_loading_desc));
        }

        if (mMatterMultipleFabricDevice != null && mMatterMultipleFabricDevice.checkPipelineAvailable()) {
            mMatterMultipleFabricDevice.sendEnhancedCommissioningCommand(needCommissioningWindow, new IThingMultipleFabricCallback() {

                @Override
                public void onNetworkInfo(String networkInfo) {
                    mMatterView.updateWifiName(networkInfo);
                }

                @Override
                public void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload  payload) {
                    // An empty QR string is treated as the share limit being reached, and no
                    // countdown is started.
                    if (TextUtils.isEmpty(payload.qrCodeContent)) {
                        mMatterView.updateLayerStatus(1,mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                    } else {
                        mMatterView.updateQrCode(payload.qrCodeContent);
                        mMatterView.updateSetUpCode(payload.setupCode);
                        startCounter(payload.duration);
                    }
                }

                @Override
                public void onError(String code, String error) {

                    L.e(TAG, "matter share errorCode:" + code + " errorMsg:" + error);

                    // Only the first two mapped reasons get their own message; every other code,
                    // mapped or not, shows the generic QR-code failure text.
                    int reason = -1;
                    switch (code) {
                        case "3027":
                            reason = 0;
                            break;
                        case "3059":
                            reason = 1;
                            break;
                        case "3051":
                            reason = 2;
                            break;
                        case "3058":
                            reason = 3;
                            break;
                        case "3037":
                            reason = 4;
                            break;
                        case "3057":
                            reason = 5;
                            break;
                        case "3055":
                            reason = 6;
                            break;
                        default:
                            reason = -1;
                            break;
                    }
                    switch (reason) {
                        case 0:
                            mMatterView.updateLayerStatus(1,mActivity.getString(R.string.thing_matter_share_network_error));
                            break;
                        case 1:
                            mMatterView.updateLayerStatus(1,mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                            break;
                        default:
                            mMatterView.updateLayerStatus(1,mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                    }
                }
            });
            return;
        }
        mMatterView.updateLayerStatus(1,mActivity.getString(R.string.thing_matter_share_network_error));
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onFinish from firing after destruction and starting another
        // request.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mMatterMultipleFabricDevice != null) {
            mMatterMultipleFabricDevice = null;
        }
    }

    /**
     * Delegates unchanged to checkNetwork, so the same guards and timer cancellation apply.
     */
    public void refreshPassCode(boolean needCommissioningWindow, boolean showLoading) {
        checkNetwork(needCommissioningWindow,showLoading);
    }


}

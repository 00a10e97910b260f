/*
 * Decides from the panel UI type whether a tapped device gets a dedicated camera panel, and opens
 * it if so. onDeal takes the UI info from a custom panel when one is set, else from the device's
 * product. It then confirms the device is still in the core device cache and, for UI type "NA",
 * maps the UI name to one of six goto methods. Each goto method builds a bundle keyed by the
 * device id and either hands it to the caller's callback or, with no callback, routes to a named
 * page through UrlRouter. Non-camera types return 2 so the chain can go on, and failures are
 * reported through onWaitingForNextInterrupted.
 */
package com.calverex.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panelcaller.PanelCallerLoadingActivity;
import com.calverex.smart.panelcaller.R;
import com.calverex.smart.panelcaller.api.IPanelCallerCallback;
import com.calverex.smart.panelcaller.bean.PanelBean;
import com.calverex.smart.panelcaller.event.EventSender;
import com.calverex.smart.reactnative.util.RNLog;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;
import com.calverex.smart.upgrade.ThingRCTUpdateUtil;

/**
 * 检测面板类型，IPC 面板直接跳转
 *
 */
public class DevTypeCheck extends BaseClickDeal<DeviceBean> {
    private static final String TAG = "DevTypeCheck";
    /**
     * Used to fetch the not-found message, start the update check and build router targets.
     */
    private Activity mActivity;
    @Nullable
    private PanelBean mPanelBean;
    /**
     * Bit 5 of the device attribute, value 32. For a camera whose UI name matches no known panel,
     * attribute 33 gives 33 & 32 = 32 and error "1005", while attribute 1 gives 1 & 32 = 0 and
     * falls through to the update check.
     */
    private final static long ATTR_ZZ_CAMERA_FLAG = (1L << 5);

    public DevTypeCheck(Activity activity, PanelBean panelBean, IPanelCallerCallback panelCallerCallback) {
        this.mActivity = activity;
        this.mPanelBean = panelBean;
        this.panelCallerCallback = panelCallerCallback;
    }

    /**
     * Nothing to undo here; the only delayed task is the cancel event posted in onDeal.
     */
    @Override
    public void onCancel() {
    }

    /**
     * 返回 1：已打开 IPC 面板，2：继续下一步，4：中断
     */
    @Override
    public int onDeal(DeviceBean bean) {
        // Stays null only with no custom panel and no device, and that case then fails the cache
        // test below.
        UiInfo uiInfo = null;
        if (mPanelBean != null && mPanelBean.isExtraPanelUi()) {
            //如果是自定义ui，则直接取自定义ui的入参
            uiInfo = mPanelBean.getUiInfo();
        } else if (bean != null) {
            uiInfo = bean.getProductBean().getUiInfo();
        }
        // The device must be non-null and still present in the core cache under its id. Otherwise
        // the not-found string is reported with code "1004" and the method returns 4.
        if (bean != null && BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(bean.getDevId()) != null) {
            RNLog.i(TAG, "i18nTime = " + bean.getI18nTime());

            // NA 是Camera用的uitype
            String type = uiInfo.getType();
            // Starts at 4, so a camera that matches no known name ends as a stop even when no
            // interrupt is sent.
            int panelType = 4;
            // Only type "NA" is treated as a camera. Each known UI name, compared case-sensitively
            // with equals, selects its own page and sets the result to 1.
            if ("NA".equals(type)) {
                //camera
                if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("commonCamera")) {
                    gotoCameraPanel(bean);
                    panelType = 1;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("CameraPbList")) {
                    gotoDoorBellCameraPanel(bean);
                    panelType = 1;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("TOSEECamera")) {
                    gotoTocoCameraPanel(bean);
                    panelType = 1;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("commonCamera2")) {
                    gotoCameraPanel2(bean);
                    panelType = 1;
                } else if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("ipcBaseStation")) {
                    gotoCameraBaseStationPanel(bean);
                    panelType = 1;
                }else  if (!TextUtils.isEmpty(uiInfo.getName()) && uiInfo.getName().equals("singleHalfFisheyeCamera")) {
                    gotoCameraPanel3(bean);
                    panelType = 1;
                } else {
                    // For an unknown camera name with the flag bit set, the interrupt carries code
                    // "1005", with the message prefixed by TAG in the third argument. Without the
                    // flag bit, the app update check runs instead.
                    if ((bean.getAttribute() & ATTR_ZZ_CAMERA_FLAG) != 0) {
                        String msg = "camera version not support.";
                        RNLog.e("error:", msg);
                        onWaitingForNextInterrupted("1005", null, TAG + " " + msg, false);
                    } else {
                        //NA找不到ui类型，直接走升级检查
                        ThingRCTUpdateUtil.getInstance(mActivity).check();
                        // Instead of sending an interrupt, a cancel event is posted 100 ms later
                        // on the UI thread, and the result stays 4.
                        ThreadEnv.ui().executeDelay(new Runnable() {
                            @Override
                            public void run() {
                                EventSender.sendPanelCancelEvent();
                            }
                        }, 100L);
                        RNLog.e("error:", "cannot find panel by uiName");
                    }
                }
            } else {
                // Any other UI type is not handled by this check, so 2 lets the next check run.
                panelType = 2;
            }
            // The panel-open notification is sent only after a camera page was dispatched, with -1
            // as the second argument.
            if (panelType == 1) {
                EventSender.notifyPanelOpen(bean.getDevId(), -1L);
            }
            return panelType;
        } else {
            // Reached when bean is null or the device is gone from the cache. Unlike the "1005"
            // case, the localized message goes in the second argument of the interrupt.
            String msg = mActivity.getString(R.string.no_device_found);
            RNLog.e("error:", msg);
            onWaitingForNextInterrupted("1004", msg, null, false);
        }
        // Reached only from the not-found branch, since every found-device path returns panelType
        // above.
        return 4;
    }


    /**
     * The bundle holds only the device id and the pre-loading flag, read from
     * PanelCallerLoadingActivity at call time. With a callback, the bundle goes to onSuccess as
     * RN_IPC and no routing happens. Without one, it is routed to "ipc_base_station".
     */
    private void gotoCameraBaseStationPanel(DeviceBean deviceBean) {
        RNLog.i(TAG, "gotoCameraBaseStationPanel");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
        } else {
            UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "ipc_base_station").putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * Carries the id, name, product id, share flag and local key. It follows the same
     * callback-or-route rule as the other goto methods and routes to "camera_panel".
     */
    private void gotoCameraPanel(DeviceBean deviceBean) {
        RNLog.i(TAG, "gotoCameraPanel");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putString("extra_camera_name", deviceBean.getName());
        bundle.putString("extra_camera_product_id", deviceBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", deviceBean.getIsShare());
        bundle.putString("extra_camera_local_key", deviceBean.getLocalKey());
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
        } else {
            UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "camera_panel").putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * Builds the same bundle as gotoCameraPanel; only the route target "camera_panel_2" differs.
     */
    private void gotoCameraPanel2(DeviceBean deviceBean) {
        RNLog.i(TAG, "gotoCameraPanel2");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putString("extra_camera_name", deviceBean.getName());
        bundle.putString("extra_camera_product_id", deviceBean.getProductId());
        bundle.putBoolean("extra_camera_is_share", deviceBean.getIsShare());
        bundle.putString("extra_camera_local_key", deviceBean.getLocalKey());
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
        } else {
            UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "camera_panel_2").putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * Builds the same minimal bundle as the base station panel and routes to "ipc_camera_panel_3"
     * when there is no callback.
     */
    private void gotoCameraPanel3(DeviceBean deviceBean) {
        RNLog.i(TAG, "gotoCameraPanel3");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", deviceBean.getDevId());
        bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
        if (panelCallerCallback != null) {
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
        } else {
            UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "ipc_camera_panel_3").putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * The callback path puts the device id in the bundle. The routing path instead sets the id on
     * the UrlBuilder directly with putString, and adds only the pre-loading flag through
     * putExtras.
     */
    private void gotoDoorBellCameraPanel(DeviceBean deviceBean) {
        RNLog.i(TAG, "gotoDoorBellCameraPanel");
        if (panelCallerCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", deviceBean.getDevId());
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
        } else {
            UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "doorbell_camera_panel");
            urlBuilder.putString("extra_camera_uuid", deviceBean.getDevId());
            Bundle bundle = new Bundle();
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            urlBuilder.putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }

    /**
     * Built the same way as the doorbell panel, with route target "toco_camera_panel".
     */
    private void gotoTocoCameraPanel(DeviceBean deviceBean) {
        RNLog.i(TAG, "gotoTocoCameraPanel");
        if (panelCallerCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_camera_uuid", deviceBean.getDevId());
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            panelCallerCallback.onSuccess(IPanelCallerCallback.PanelType.RN_IPC, bundle);
        } else {
            UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity, "toco_camera_panel");
            urlBuilder.putString("extra_camera_uuid", deviceBean.getDevId());
            Bundle bundle = new Bundle();
            bundle.putBoolean("has_pre_loading_showed", PanelCallerLoadingActivity.has_pre_loading_showed);
            urlBuilder.putExtras(bundle);
            UrlRouter.execute(urlBuilder);
        }
    }
}

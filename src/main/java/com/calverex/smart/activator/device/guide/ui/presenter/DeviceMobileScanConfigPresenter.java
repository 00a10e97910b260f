/*
 * Presenter for a scan-driven device setup screen: it either routes to another screen (QR scanner,
 * BT QR search results) or starts a cellular activation through the activator core kit. For the
 * GPRS and NB methods, the view's loading indicator is shown before startActive and hidden in each
 * terminal callback (success, error, limited). Success routes to the search-result page with the
 * bound device. GPRS failures are shown as a toast, while NB failures go to the view's failure
 * screen. Both activation builders share the host Activity, the TIME_OUT constant and the current
 * space id as relation id.
 */
package com.calverex.smart.activator.device.guide.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean;
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean;
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.activator.device.guide.ui.contract.IDeviceScanView;
import com.calverex.smart.activator.ui.kit.route.RouterOperator;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceMobileScanConfigPresenter extends BasePresenter {
    /**
     * Host Activity, used as the activation builder's context and as the anchor for routing and
     * toasts.
     */
    private Activity mContext;
    private IDeviceScanView mView;

    public DeviceMobileScanConfigPresenter(Activity context, IDeviceScanView view) {
        mContext = context;
        mView = view;
    }

    /**
     * No activation happens here; both strings are forwarded unchanged to the search-result
     * screen, tagged with the BT_QRCODE config type, and that screen carries on from there.
     */
    public void bindBTQRCodeDevice(String deviceVerInfoList, String compatibleMac) {
        RouterOperator.INSTANCE.goToSearchResult(mContext,ConfigModeEnum.BT_QRCODE.getType(),deviceVerInfoList,compatibleMac);
    }

    public void bindGprsDevice(String uuid) {
        // Loading is shown first and stays visible until one of the success, error or limited
        // callbacks hides it.
        mView.showLoading();
        // A fresh active manager is created for each call, and the relation id is read from
        // SDKOperateManager at call time.
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(new ThingDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setUuid(uuid)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setActiveModel(ThingDeviceActiveModeEnum.GPRS)
                .setListener(new IThingDeviceActiveListener() {
                    // Bind and find progress events change nothing; only the three terminal
                    // callbacks below touch the UI.
                    @Override
                    public void onBind(@NotNull String s) {

                    }

                    @Override
                    public void onFind(@NotNull String s) {

                    }

                    @Override
                    public void onActiveSuccess(@NotNull DeviceBean deviceBean) {
                        // The indicator is hidden before routing to the success page, so it does
                        // not outlive this screen.
                        mView.hideLoading();
                        showSuccessPage(deviceBean);
                    }

                    @Override
                    public void onActiveError(@NotNull ThingDeviceActiveErrorBean bean) {
                        mView.hideLoading();
                        // TextUtils.isEmpty is true for both null and "", so an error without a
                        // message hides the loading and shows nothing else.
                        if (!TextUtils.isEmpty(bean.getErrMsg())){
                            ToastUtil.showToast(mContext,bean.getErrMsg());
                        }
                    }

                    // A limit result is handled like an error, with its own getErrorMsg field as
                    // the toast text.
                    @Override
                    public void onActiveLimited(@NotNull ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {
                        mView.hideLoading();
                        if (!TextUtils.isEmpty(thingDeviceActiveLimitBean.getErrorMsg())){
                            ToastUtil.showToast(mContext,thingDeviceActiveLimitBean.getErrorMsg());
                        }
                    }
                }));
    }

    /**
     * Same builder setup as bindGprsDevice except for the NB active model; the only other
     * difference is how failures are shown.
     */
    public void bindNboitDevice(String uuid) {
        mView.showLoading();
        ThingActivatorCoreKit.INSTANCE.getActiveManager().newThingActiveManager().startActive(new ThingDeviceActiveBuilder()
                .setContext(mContext)
                .setTimeOut(TIME_OUT)
                .setRelationId(SDKOperateManager.INSTANCE.getSpaceId())
                .setUuid(uuid)
                .setActiveModel(ThingDeviceActiveModeEnum.NB)
                .setListener(new IThingDeviceActiveListener() {
                    @Override
                    public void onBind(String s) {

                    }

                    @Override
                    public void onFind(String s) {

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        mView.hideLoading();
                        showSuccessPage(deviceBean);
                    }

                    @Override
                    public void onActiveError(ThingDeviceActiveErrorBean bean) {
                        mView.hideLoading();
                        // Unlike the GPRS path, the message goes to the view's failure screen
                        // instead of a toast; an empty message still shows nothing.
                        if (!TextUtils.isEmpty(bean.getErrMsg())) {
                            showBindFailureView(bean.getErrMsg());
                        }
                    }

                    @Override
                    public void onActiveLimited(ThingDeviceActiveLimitBean thingDeviceActiveLimitBean) {
                        mView.hideLoading();
                        if (!TextUtils.isEmpty(thingDeviceActiveLimitBean.getErrorMsg())) {
                            showBindFailureView(thingDeviceActiveLimitBean.getErrorMsg());
                        }
                    }
                }));
    }

    public void startScan(String requestCode) {
        // The request code is passed through so the scan result can be matched by the caller; the
        // false flag is forwarded as is.
        RouterOperator.INSTANCE.openScanQrCode(mContext,requestCode,false);
    }
    private void showBindFailureView(String errorInfo) {
        mView.showFailureView(errorInfo);
    }

    private void showSuccessPage(@NotNull DeviceBean device) {
        // Routes with the bound DeviceBean and a true flag; this overload differs from the one in
        // bindBTQRCodeDevice.
        RouterOperator.INSTANCE.goToSearchResult(mContext,device,true);
    }

    /**
     * Passed unchanged to both activation builders, which interpret its unit.
     */
    private static final long TIME_OUT = 120;
}

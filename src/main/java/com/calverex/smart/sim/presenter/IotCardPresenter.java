/*
 * Drives the IoT card flow for a device: it fetches real-name data through the model, decides
 * whether to prompt for certification or to check data usage, and turns the results into toasts,
 * tips or page routing through the view and UrlRouter. requestRealNameAuthData stores mDevId and,
 * after a success with no callback, mIccid. These two fields let onEvent resume with
 * queryCertificationResult once the certification page closes and posts
 * QueryCertificationEventModel. The constructor registers on the event bus and onDestroy
 * unregisters. Product config flags equal to "1" turn on certification and data recharge.
 */
package com.calverex.smart.sim.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sim.R;
import com.calverex.smart.sim.contract.IotCardContract;
import com.calverex.smart.sim.event.IQueryCertificationResultEvent;
import com.calverex.smart.sim.event.QueryCertificationEventModel;
import com.calverex.smart.sim.model.IIotCardModel;
import com.calverex.smart.sim.model.IotCardModel;
import com.calverex.smart.sim.util.ProductConfigUtils;
import com.calverex.smart.sim.view.IotCardDataViewImpl;

/**
 * presenter for iot card server
 *
 * @see IotCardContract.IIotCardPresenter
 */
public class IotCardPresenter implements
        IotCardContract.IIotCardPresenter,
        IQueryCertificationResultEvent {

    public static final String TAG = "IotCardPresenter";

    /**
     * When the real-name request fails with this code, its message is replaced by a localized
     * "ICCID not found" text before it reaches the caller or a toast.
     */
    public static final String ERROR_CODE_ICCID_NOT_FOUND = "IS_BLANK";

    /**
     * Last device passed to requestRealNameAuthData. It is read by onEvent and by the success
     * branch of queryCertificationResult.
     */
    private String mDevId = "";

    /**
     * ICCID from the last real-name success that had no callback. It stays empty until then, and
     * while it is empty onEvent does nothing.
     */
    private String mIccid = "";

    private final Context mContext;

    private final IotCardContract.IIotCardDataView mView;

    private final IIotCardModel mModel;

    public IotCardPresenter(Context context) {
        mContext = context;
        mView = new IotCardDataViewImpl(context, this);
        mModel = new IotCardModel(context);
        // Registering here lets certification events arrive as soon as the presenter exists.
        // onDestroy is the matching unregister.
        ThingSdk.getEventBus().register(this);
    }

    /**
     * Returns 0 when no family service is registered, and requestValueAddedUrl treats 0 as having
     * no home.
     */
    private long getCurrentHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService.class.getName());
        return familyService != null ? familyService.getCurrentHomeId() : 0L;
    }

    /**
     * Returns null when the device cache holds no bean for devId, which makes requestValueAddedUrl
     * return early.
     */
    private String getUUid(String devId) {
        if (getDeviceInfo(devId) != null) {
            return getDeviceInfo(devId).getUuid();
        }
        return null;
    }

    /**
     * Opens the given URL in the web container through the "thingweb" route, passing it under the
     * "Uri" key.
     */
    private void gotoDataRecharge(String otaUrl) {
        L.v(TAG, "gotoDataRecharge.");
        Bundle bundle = new Bundle();
        bundle.putString("Uri", otaUrl);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb", bundle));
    }

    /**
     * A device missing from the cache counts as not shared.
     */
    private boolean isSharedDevice(String devId) {
        if (getDeviceInfo(devId) == null) {
            return false;
        }
        return getDeviceInfo(devId).getIsShare();
    }

    @Override
    public void backToHome() {
        L.v(TAG, "backToHome.");
        if (mContext == null) {
            return;
        }
        UrlRouter.execute(mContext, "thingSmart://home");
    }

    @Override
    public DeviceBean getDeviceInfo(String devId) {
        // get device info from BusinessInject interface
        return BusinessInjectManager
                .getInstance()
                .getDeviceCoreCache()
                .getDeviceBean(devId);
    }

    @Override
    public void gotoCertification(String uri) {
        L.v(TAG, "gotoCertification.");
        if (mContext == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("needTaken", "0");
        // Uses the same "Uri" key that CertificationWebViewActivity falls back to when its intent
        // carries no data URI.
        bundle.putString("Uri", uri);
        UrlRouter.execute(new UrlBuilder(mContext, "real_name_certification").putExtras(bundle));
    }

    @Override
    public boolean needRealNameCertification(String devId) {
        // True only when the config value is exactly "1". A missing value or any other string
        // means no certification.
        return TextUtils.equals(ProductConfigUtils.obtainProductConfig(devId, "real_name_certification"), "1");
    }

    @Override
    public void onDestroy() {
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(QueryCertificationEventModel queryCertificationEventModel) {
        L.i(TAG, "onEvent, QueryCertificationEventModel received: " + mIccid + " devId:" + mDevId);
        // An event that arrives before any real-name data was stored is ignored, because the check
        // needs both the stored ICCID and the stored device id.
        if (TextUtils.isEmpty(mIccid) || mContext == null || TextUtils.isEmpty(mDevId)) {
            return;
        }
        queryCertificationResult(mIccid, mDevId);
    }

    @Override
    public void queryCertificationResult(final String iccid, String devId) {
        mModel.syncRealNameResult(iccid, devId, new IThingDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                // A null Boolean counts as failure. On success, card data is checked again for the
                // stored mDevId with no callback, so a flow-out result shows the recharge tip.
                if (isSuccess != null && isSuccess) {
                    mView.showToast(mContext.getString(R.string.thing_auth_success));
                    requestIotCardData(mDevId, iccid, null);
                } else {
                    mView.showToast(mContext.getString(R.string.thing_real_name_auth_failed));
                    backToHome();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A failed sync ends, like a false result, with a toast and a jump to the home
                // route.
                mView.showToast(mContext.getString(R.string.thing_real_name_auth_result_loss));
                backToHome();
            }
        });
    }

    @Override
    public void requestIotCardData(String devId, String iccid, IThingDataCallback<IotCardInfoBean> callback) {
        // Unsupported devices fail at once with "NOT_SUPPORT", and the model is never asked.
        if (!supportDataRecharge(devId)) {
            L.v(TAG, "requestIotCardData, do not support data recharge.");
            if (callback != null) {
                callback.onError("NOT_SUPPORT", "do not support data recharge");
            }
            return;
        }
        mModel.fetchIotCardInfo(iccid, devId, new IThingDataCallback<IotCardInfoBean>() {
            @Override
            public void onSuccess(IotCardInfoBean result) {
                L.i(TAG, "requestIotCardData, result: " + JSON.toJSONString(result));
                // With a callback, the raw result (null included) goes to the caller and no tip is
                // shown. Without one, only a non-null result whose isFlowOut is true shows the
                // recharge tip.
                if (callback != null) {
                    callback.onSuccess(result);
                } else {
                    if (result == null) {
                        return;
                    }
                    if (result.isFlowOut()) {
                        mView.showRechargeTip(devId, isSharedDevice(devId));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Without a callback, a card-data error produces no UI.
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void requestRealNameAuthData(String devId, IThingDataCallback<RealNameAuthBean> callback) {
        // Stored before the request so that a later QueryCertificationEventModel can resume with
        // this device.
        mDevId = devId;
        mModel.getRealNameAuthData(devId, new IThingDataCallback<RealNameAuthBean>() {
            @Override
            public void onSuccess(RealNameAuthBean result) {
                L.i(TAG, "requestRealNameAuthData, result: " + JSON.toJSONString(result));
                // A caller's callback takes the result as is, so mIccid is not updated on this
                // path.
                if (callback != null) {
                    callback.onSuccess(result);
                    return;
                }
                if (result == null || TextUtils.isEmpty(result.getIccid())) {
                    return;
                }
                mIccid = result.getIccid();
                if (result.getAuthVo() == null) {
                    return;
                }
                // The tip appears only when the server says auth is needed, the product enables
                // certification and the device is not shared. For example, a shared device that
                // needs auth skips the tip and goes straight to the card-data check with the
                // returned ICCID.
                if (result.getAuthVo().isNeedAuth()
                        && needRealNameCertification(devId)
                        && !isSharedDevice(devId)) {
                    L.i(TAG, "requestRealNameAuthData, need real name auth.");
                    mView.showCertificationTip(result.getAuthVo().getAuthUrl());
                } else {
                    L.i(TAG, "requestRealNameAuthData, do not need real name auth.");
                    requestIotCardData(devId, result.getIccid(), null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The localized text replaces the server message for both the callback and the
                // toast.
                if (ERROR_CODE_ICCID_NOT_FOUND.equals(errorCode)) {
                    errorMessage = mContext.getString(R.string.thing_iot_card_iccid_not_found);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                    return;
                }
                mView.showToast(errorMessage);
            }
        });
    }

    @Override
    public void requestValueAddedUrl(final String devId) {
        String uuid = getUUid(devId);
        long homeId = getCurrentHomeId();
        // A device UUID and a non-zero current home are both required before the URL is requested.
        if (TextUtils.isEmpty(uuid) || homeId == 0L) {
            return;
        }
        mModel.getValueAddedUrl(uuid, homeId, new IThingDataCallback<Uri>() {
            @Override
            public void onSuccess(Uri url) {
                if (url == null) {
                    return;
                }
                String otaUrl = url.toString();
                // For devices with recharge enabled, the traffic service type is appended to the
                // returned URL before it is opened.
                if (supportDataRecharge(devId)) {
                    otaUrl += "&serveType=traffic";
                }
                L.i(TAG, "requestValueAddedUrl, result: " + otaUrl);
                gotoDataRecharge(otaUrl);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.showErrorTip(errorCode, errorMessage);
            }
        });
    }

    @Override
    public boolean supportDataRecharge(String devId) {
        return TextUtils.equals(ProductConfigUtils.obtainProductConfig(devId, "iot_card_renewal"), "1");
    }
}

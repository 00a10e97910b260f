/*
 * Fetches the family's list of devices with upgrade information, repeating the query while the
 * server answers with a non-final status. Each repeat is posted one second later on a main-looper
 * handler and draws from a counter set in the constructor, so a request that runs out of repeats
 * reports error code 1213; a network failure is reported at once without retrying. onDestroy
 * releases the OTA manager and drops pending repeats.
 */
package com.calverex.smart.ota.biz.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 获取有升级信息的设备列表，重试次数有限制。
 *
 */
public class DevListOtaRequest implements IRequest<UpgradeDevListBean>, Handler.Callback {
    public static final String TAG = "firmware_ota_DevListOtaRequest";
    private final String mGid;

    private final IDeviceOTAManager otaManager;

    /**
     * Shared across request calls and never reset, so a second request starts with whatever count
     * the first left.
     */
    final AtomicInteger mLimitTimes;

    final SafeHandler mHandler;

    /**
     * @param mGid        the id of family
     * @param limitTimes the limit times of retry; less equals 0 means no retry
     */
    public DevListOtaRequest(String mGid, int limitTimes) {
        this.mGid = mGid;
        this.mLimitTimes = new AtomicInteger(limitTimes);

        this.otaManager = DeviceBusinessDataManager.getInstance().getDeviceOTAManager();
        this.mHandler = new SafeHandler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        otaManager.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void request(final IThingDataCallback<UpgradeDevListBean> callback) {
        // Taken per call, so after retries the logged cost covers only the last attempt.
        final long currentTimeMillis = System.currentTimeMillis();
        otaManager.queryHasUpgradeInfoDeviceList(mGid, new Business.ResultListener<UpgradeDevListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, UpgradeDevListBean upgradeDevListBean, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, UpgradeDevListBean upgradeDevListBean, String apiName) {
                // Only a true status ends the loop with success.
                if (upgradeDevListBean.isStatus()) {
                    long currentTimeMillis1 = System.currentTimeMillis();
                    L.i(TAG, "has fetched the final data, time cost: " + (currentTimeMillis1 - currentTimeMillis) + " ms.");
                    if (callback != null) {
                        callback.onSuccess(upgradeDevListBean);
                    }
                    return;
                }
                // With limitTimes 2, the first and second non-final replies take the counter to 1
                // then 0 and retry, and the third reports the error, three queries in all; with 0
                // or less, the first non-final reply fails.
                if (mLimitTimes.get() <= 0) {
                    L.i(TAG, "up to the limit retry times.");
                    if (callback != null) {
                        callback.onError("1213", "You have exceeded the number of allowed requests.");
                    }
                    return;
                }

                L.i(TAG, "retry again, current left times: " + mLimitTimes.get());

                mLimitTimes.decrementAndGet();
                mHandler.postDelayed(() -> {
                    request(callback);
                }, 1000);
            }
        });
    }
}

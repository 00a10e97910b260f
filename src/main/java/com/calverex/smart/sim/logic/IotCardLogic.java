/*
 * Implements the IIotCardLogic plugin interface by forwarding each call to one IotCardPresenter
 * built from the given Context, so all network requests, prompts and event-bus work happen there.
 * The presenter registers on the event bus when it is built, and onDestroy here is the only path
 * that unregisters it. checkIotCardState and a null-callback checkRealNameAuthStatus start the
 * presenter's self-driven flow, which can end in a certification tip or a recharge tip, while a
 * non-null callback only receives the real-name result.
 */
package com.calverex.smart.sim.logic;

import android.content.Context;

import com.calverex.smart.device.iotcard.bean.IotCardInfoBean;
import com.calverex.smart.device.iotcard.bean.RealNameAuthBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sim.api.listener.IAuthorizationResultCallback;
import com.calverex.smart.sim.api.plugin.IIotCardLogic;
import com.calverex.smart.sim.contract.IotCardContract;
import com.calverex.smart.sim.presenter.IotCardPresenter;

/**
 * Iot card plugin entry, delegating to {@link IotCardPresenter}.
 *
 * @see IIotCardLogic
 */
public class IotCardLogic implements IIotCardLogic {

    private final IotCardContract.IIotCardPresenter mPresenter;

    public IotCardLogic(Context context) {
        mPresenter = new IotCardPresenter(context);
    }

    @Override
    public void checkCardDataRecharge(String devId, String iccid, IThingDataCallback<IotCardInfoBean> callback) {
        mPresenter.requestIotCardData(devId, iccid, callback);
    }

    @Override
    public void checkIotCardState(String devId) {
        // With no callback, the presenter acts on the result itself: it stores the ICCID, then
        // shows a certification tip or goes on to check card data.
        mPresenter.requestRealNameAuthData(devId, null);
    }

    @Override
    public void checkRealNameAuthStatus(String devId, IAuthorizationResultCallback callback) {
        if (callback == null) {
            mPresenter.requestRealNameAuthData(devId, null);
        } else {
            // This adapter only relays success and error. When a callback is given, the presenter
            // neither stores the ICCID nor shows any prompt.
            mPresenter.requestRealNameAuthData(devId, new IThingDataCallback<RealNameAuthBean>() {
                @Override
                public void onSuccess(RealNameAuthBean result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    callback.onError(errorCode, errorMessage);
                }
            });
        }
    }

    @Override
    public void navigateToValueAddedUrl(String devId) {
        mPresenter.requestValueAddedUrl(devId);
    }

    @Override
    public boolean needCertification(String devId) {
        return mPresenter.needRealNameCertification(devId);
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
    }

    @Override
    public boolean supportDataRecharge(String devId) {
        return mPresenter.supportDataRecharge(devId);
    }
}

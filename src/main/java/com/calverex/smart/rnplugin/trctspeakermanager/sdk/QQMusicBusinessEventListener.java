/*
 * Receives proxy data events from the TVS web page during the QQ Music flow, parses each JSON
 * payload into a CPAuthResultBean and dispatches it by action type: 1 for authorization results, 2
 * for unbinding. The outcome reaches a subclass through cpAuthResultCall or cpUnbindResultCall,
 * whose success flag is true only when the payload's data code is "0". A successful unbind first
 * logs out through LoginProxy and then asks QQMusicBusiness to unbind, and it reports only once
 * that request answers. The login, token refresh and remaining web callbacks only log or do
 * nothing.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.web.TVSWebController;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.CPAuthResultBean;

import org.json.JSONObject;

public abstract class QQMusicBusinessEventListener implements TVSWebController.BusinessEventListener {

    @Override
    public void onPickFile(Intent intent) {

    }

    @Override
    public void onReceiveProxyData(JSONObject jsonObject) {
        // A null payload is ignored without any callback.
        if (jsonObject != null) {
            L.d("QQMusicBusinessEvent", jsonObject.toString());
            try {
                // Any parse or accessor failure is caught below and only printed, so the subclass
                // gets no callback for a malformed payload.
                CPAuthResultBean cpAuthResultBean = JSON.parseObject(jsonObject.toString(), CPAuthResultBean.class);
                int actionType = cpAuthResultBean.getActionType();
                // The two checks are independent, and any action type other than 1 or 2 produces
                // no callback at all.
                if (actionType == 1) {
                    handleCpAuthResult(cpAuthResultBean);
                }
                if(actionType == 2) {
                    handleCpUnbindUserDevice(cpAuthResultBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A missing bean or data object ends the method with just a log line, so no result callback
     * fires in that case.
     */
    private void handleCpAuthResult(CPAuthResultBean bean) {
        try {
            if (bean == null || bean.getData() == null) {
                L.d("QQMusicBusinessEventListener", "handleCpAuthResult  data error");
                return;
            }
            L.d("QQMusicBusinessEventListener", "handleCpAuthResult  code:" + bean.getData().getCode() + "   errmsg:" + bean.getData().getErrMsg());
            // TextUtils.equals accepts null, so a null code counts as failure, as does any other
            // string such as "1".
            if (TextUtils.equals("0", bean.getData().getCode())) {
                cpAuthResultCall(true, bean);
            } else {
                cpAuthResultCall(false, bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCpUnbindUserDevice(CPAuthResultBean cpAuthResultBean) {
        try {
            if (cpAuthResultBean == null || cpAuthResultBean.getData() == null) {
                L.d("QQMusicBusinessEventListener", "handleCpUnbindUserDevice  data error");
                return;
            }
            // Only a "0" code continues. A nonzero code reports failure through
            // cpUnbindResultCall.
            if (TextUtils.equals("0", cpAuthResultBean.getData().getCode())) {
                L.d("QQMusicBusinessEventListener", "handleCpUnbindUserDevice qq music unbind success");
                // The local TVS login is cleared before the server unbind starts, and it stays
                // cleared even if that request later fails.
                LoginProxy.getInstance().logout();
                L.d("QQMusicBusinessEventListener", "handleCpUnbindUserDevice qq logout");
                // The subclass result is reported from this listener, so it follows the server
                // request's outcome rather than only the web page's code.
                new QQMusicBusiness().unbindQQ(new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean o, String s) {
                        L.d("QQMusicBusinessEventListener", "handleCpUnbindUserDevice unbindQQ business fail");
                        cpUnbindResultCall(false, cpAuthResultBean);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean result, String s) {
                        L.d("QQMusicBusinessEventListener", "handleCpUnbindUserDevice unbindQQ business success");
                        cpUnbindResultCall(true, cpAuthResultBean);
                    }
                });
            } else {
                cpUnbindResultCall(false, cpAuthResultBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Login and token refresh outcomes are logged only, and no result callback fires for them.
     */
    @Override
    public void onLoginResult(ELoginPlatform eLoginPlatform, int i) {
        L.d("QQMusicBusinessEventListener", "onLoginResult: platform = " + eLoginPlatform
                + ", errorCode = " + i);
    }

    @Override
    public void onTokenRefreshResult(ELoginPlatform eLoginPlatform, int i) {
        L.d("QQMusicBusinessEventListener", "onTokenRefreshResult: platform = " + eLoginPlatform
                + ", errorCode = " + i);
    }

    @Override
    public void requireCloseWebView() {

    }

    /**
     * Called for action type 1, with success true when the data code is "0"; bean and its data are
     * non-null here.
     */
    public abstract void cpAuthResultCall(boolean success, CPAuthResultBean bean);

    /**
     * Called for action type 2; success is true only when the data code is "0" and unbindQQ then
     * succeeds, and bean and its data are non-null.
     */
    public abstract void cpUnbindResultCall(boolean success, CPAuthResultBean bean);


}

/*
 * Gives a web page a JavaScript-callable method that fetches a sign-on ticket for the current
 * session. getTicket sends an asynchronous, session-bound request through a lazily created
 * Business instance. It then completes the bridge handler with either a success response carrying
 * the parsed payload or an error response. Of the host lifecycle callbacks, only destroy acts: it
 * releases the Business, so a later call builds a fresh one.
 */
package com.calverex.smart.privatecloud.plug.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class TicketJSComponent extends JSComponent implements LifecycleEventListener {

    /**
     * Created on first use by getBusiness, then released and cleared in onHostDestroy, so each
     * host lifetime works with its own instance.
     */
    private Business mBusiness;

    public TicketJSComponent(HybridContext context) {
        super(context);
    }

    public Business getBusiness() {
        if (mBusiness == null) {
            mBusiness = new Business();
        }

        return mBusiness;
    }

    @Override
    public String getName() {
        return "plugin.ticket";
    }

    /**
     * The args parameter is not read; the request needs a logged-in session, and its reply arrives
     * asynchronously on the listener.
     */
    @JavascriptInterface
    public void getTicket(Object args, CompletionHandler<Object> handler) {
        ThingApiParams apiParams = new ApiParams("thing.m.user.sso.ticket.getbysid", "1.0");
        apiParams.setSessionRequire(true);
        getBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String o, String errorMessage) {
                ErrorResponseData errorData = new ErrorResponseData();
                errorData.setSuccess(false);
                // Every failure reports the fixed code 1501, carrying only the server's message
                // from bizResponse.
                errorData.setErrorCode(1501);
                errorData.setErrorMsg(bizResponse.errorMsg);
                handler.complete(JSON.toJSON(errorData));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String jsonObject, String errorMessage) {
                ResponseData responseData = new ResponseData();
                responseData.setSuccess(true);
                // The reply string is parsed so the page receives structured JSON data instead of
                // a quoted string.
                responseData.setData(JSON.parse(jsonObject));
                handler.complete(JSON.toJSON(responseData));
            }
        });
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostDestroy() {
        if (null != mBusiness) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }

    @Override
    public void onHostStop() {

    }
}

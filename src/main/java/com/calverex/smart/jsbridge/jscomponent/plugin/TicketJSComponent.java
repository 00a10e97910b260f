/*
 * Exposes one bridge call, getTicket, under the name plugin.ticket. It asks the backend for a
 * ticket that needs a logged-in session and returns the result to the web page through the
 * completion handler. A Business instance, created on first use, sends the request asynchronously.
 * Its failure callback turns the response's error code and message into an error payload. Its
 * success callback parses the result string as JSON and wraps it in a success payload.
 * onHostDestroy releases that Business and clears the field.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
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
    private static final String TAG = "TicketJSComponent";

    /**
     * Null until getBusiness first runs, and null again after onHostDestroy releases it.
     */
    private Business mBusiness;

    public TicketJSComponent(HybridContext mContext) {
        super(mContext);
    }

    /**
     * Creates the helper whenever the field is null, including after onHostDestroy, so a later
     * getTicket call gets a fresh instance.
     */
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

    @JavascriptInterface
    public void getTicket(final Object args, final CompletionHandler<Object> handle) {
        ThingApiParams apiParams = new ApiParams("tuya.m.user.sso.ticket.getbysid", "1.0");
        // Marks the request as session-bound; the result type is String so the body can be parsed
        // as JSON in onSuccess.
        apiParams.setSessionRequire(true);
        getBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(final BusinessResponse bizResponse, String bizResult, String apiName) {
                L.e(TAG, "getTicket failed-- " + " bizResponse.errorCode: " + bizResponse.errorCode
                        + " bizResponse.errorMsg: " + bizResponse.errorMsg);
                ErrorResponseData errorResponse = new ErrorResponseData();
                errorResponse.setSuccess(false);
                try {
                    // The server error code arrives as a string. If parseInt throws
                    // NumberFormatException, for example on text or a null code, the fixed code
                    // 1501 is sent instead.
                    errorResponse.setErrorCode(Integer.parseInt(bizResponse.errorCode));
                } catch (NumberFormatException e) {
                    errorResponse.setErrorCode(1501);
                }
                errorResponse.setErrorMsg(bizResponse.errorMsg);
                handle.complete(JSON.toJSON(errorResponse));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                L.e(TAG, "getTicket success");
                ResponseData responseData = new ResponseData();
                responseData.setSuccess(true);
                // Parses the raw body into a JSON object or array, so the page gets structured
                // data instead of one quoted string.
                responseData.setData(JSON.parse(bizResult));
                handle.complete(JSON.toJSON(responseData));
            }
        });
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostStop() {

    }

    @Override
    public void onHostDestroy() {
        // Destroys the helper and clears the field, so getBusiness rebuilds it if the component is
        // called again.
        if (mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }
}

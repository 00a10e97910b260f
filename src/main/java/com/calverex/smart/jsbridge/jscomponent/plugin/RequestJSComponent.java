/*
 * Forwards API calls from the page to the native network layer and returns the result to JS.
 * apiRequest reads the api name "a", the version "v" and the "postData" object from its argument
 * and builds ApiParams that require a session. FusionRegionGwRequester then runs the request
 * through a Business that is created lazily. The result listener completes the JS handler with
 * either success plus the parsed result, or an error with the server's code and message.
 * onHostDestroy releases the Business, and a later request creates a new one.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.fusion.gateway.region.FusionRegionGwRequester;
import com.calverex.smart.jsbridge.base.LifecycleEventListener;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class RequestJSComponent extends JSComponent implements LifecycleEventListener {

    private static final String TAG = "RequestJSComponent";

    private Business mBusiness;

    public RequestJSComponent(HybridContext context) {
        super(context);
    }

    @JavascriptInterface
    public void apiRequest(final Object paramsObj, final CompletionHandler<Object> handler) {
        // The string form of paramsObj must be JSON, and a null paramsObj throws here before any
        // request is sent.
        JSONObject postDataJson = JSON.parseObject(paramsObj.toString());
        String apiName = postDataJson.getString("a");
        String apiVersion = postDataJson.getString("v");
        JSONObject postData = postDataJson.getJSONObject("postData");
        ApiParams apiParams = new ApiParams(apiName, apiVersion);
        apiParams.setPostData(postData);
        // Every request is marked as needing a session.
        apiParams.setSessionRequire(true);
        FusionRegionGwRequester fusionGwRequester = new FusionRegionGwRequester(apiParams);
        // The actual asyncRequest is wrapped in a lambda handed to the requester, which runs it.
        fusionGwRequester.request(() -> getBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                L.e(TAG, "apiRequest failed--  bizResponse.errorCode: " + bizResponse.errorCode + " bizResponse.errorMsg: " + bizResponse.errorMsg);
                ErrorResponseData responseData = new ErrorResponseData();
                responseData.setSuccess(false);
                try {
                    // Error codes that are not numeric fall back to 1501. For example, "1001"
                    // gives 1001, while a text or null code gives 1501.
                    responseData.setErrorCode(Integer.parseInt(bizResponse.errorCode));
                } catch (NumberFormatException e) {
                    responseData.setErrorCode(1501);
                }

                responseData.setErrorMsg(bizResponse.errorMsg);
                // complete ends the JS call with the error object serialized to JSON.
                handler.complete(JSON.toJSON(responseData));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                L.e(TAG, "apiRequest success--  bizResult: " + JSON.parse(bizResult));
                ResponseData responseData = new ResponseData();
                responseData.setSuccess(true);
                // bizResult is parsed back into JSON so the page gets structured data instead of a
                // raw string.
                responseData.setData(JSON.parse(bizResult));
                handler.complete(JSON.toJSON(responseData));
            }
        }));
    }

    /**
     * The Business is created on first use; after onHostDestroy clears it, the next call builds a
     * fresh one.
     */
    public Business getBusiness() {
        if (mBusiness == null) {
            mBusiness = new Business();
        }
        return mBusiness;
    }

    @Override
    public String getName() {
        return "plugin.nativeRequest";
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // The null check is needed because no request may have created a Business yet.
        if (mBusiness != null) {
            mBusiness.onDestroy();
            mBusiness = null;
        }
    }

    @Override
    public void onHostStop() {
    }

}

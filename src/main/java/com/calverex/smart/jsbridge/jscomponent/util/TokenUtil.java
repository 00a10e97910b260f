/*
 * Fetches a web token through BrowserBusiness and keeps it in secure shared preferences under the
 * h5_container store. The stored layout has two entries: the token under WEB_TOKEN_KEY, and its
 * save time in milliseconds under a key equal to the token itself. checkTokenValidated reads both
 * back to work out the token's age, and clean wipes the store. One requestToken overload saves the
 * token and reports a boolean. The other only replies to a JavaScript bridge call and never calls
 * saveToken.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.jsbridge.business.BrowserBusiness;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.utils.SecuritySharePreferencesUtil;
import com.calverex.smart.jsbridge.utils.WebContainerHelper;
import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

public class TokenUtil {

    public static final String WEB_TOKEN_KEY = "web_token_key";
    public static final String H5_CONTAINER = "h5_container";

    /**
     * Stores a non-empty token and reports true, even when the token is empty or absent. Reports
     * false on failure. A null body reports false.
     */
    public static void requestToken(final Consumer<Boolean> callback) {
        new BrowserBusiness().getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                callback.accept(false);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                if ((jsonObject == null)) {
                    callback.accept(false);
                    return;
                }
                String token = jsonObject.getString("token");
                if (!TextUtils.isEmpty(token)) {
                    saveToken(token);
                }
                callback.accept(true);

            }
        });
    }

    public static void requestToken(BrowserBusiness business, final CompletionHandler<Object> completionHandler, final boolean isData) {
        business.getToken(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                ErrorResponseData requestErrorData = new ErrorResponseData();
                requestErrorData.setErrorCode(ErrorResponseData.REQUEST_SERVER_FAIL);
                // Unlike the other replies here, this one is sent as a JSON string rather than a
                // fastjson object.
                requestErrorData.setErrorMsg(businessResponse.getErrorMsg());
                completionHandler.complete(JSON.toJSONString(requestErrorData));
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                if ((jsonObject == null)) {
                    ErrorResponseData requestErrorData = new ErrorResponseData();
                    requestErrorData.setErrorCode(ErrorResponseData.REQUEST_SERVER_NO_DATA);
                    requestErrorData.setErrorMsg(businessResponse.getErrorMsg());
                    completionHandler.complete(JSON.toJSON(requestErrorData));
                    return;
                }
                String token = jsonObject.getString("token");
                // Only null counts as missing, so an empty token still takes the success path with
                // an empty string as data.
                if (token != null) {
                    ResponseData responseData = new ResponseData();
                    responseData.setSuccess(true);
                    if (isData) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", token);
                        responseData.setData(map);
                        // The reply is the text of a JavaScript expression: the response JSON
                        // wrapped in JSON.stringify(...), where data is a one-entry map from
                        // "token" to the token value.
                        String result = String.format("JSON.stringify(%s)", JSON.toJSON(responseData));
                        completionHandler.complete(result);
                    } else {
                        responseData.setData(token);
                        completionHandler.complete(JSON.toJSON(responseData));
                    }

                } else {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setSuccess(false);
                    errorResponseData.setErrorCode(ErrorResponseData.REQUEST_SERVER_NO_DATA);
                    errorResponseData.setErrorMsg("");
                    completionHandler.complete(JSON.toJSON(errorResponseData));
                }
            }
        });
    }

    public static boolean checkTokenValidated() {
        SecuritySharePreferencesUtil sp = SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), H5_CONTAINER);
        String key = sp.getStringValue(WEB_TOKEN_KEY, "");
        // If no time was saved, the default of 0 makes the age the whole current epoch time; for
        // example, a save at 1,000 and a check at 5,000 give an age of 4,000 ms.
        long time = System.currentTimeMillis() - sp.getLongValue(key, 0);
        // An empty or missing token returns false without consulting WebContainerHelper; otherwise
        // the result is whatever isTokenExpireTime gives for the age.
        if (!TextUtils.isEmpty(key)) {
            return WebContainerHelper.isTokenExpireTime(time);
        }
        return false;

    }

    public static void clean() {
        SecuritySharePreferencesUtil sp = SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), H5_CONTAINER);
        // Each saved token leaves its own time entry keyed by the token string, so old entries
        // stay until this clear.
        sp.clear();
    }

    public static void saveToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            SecuritySharePreferencesUtil sp = SecuritySharePreferencesUtil.getInstance(ThingSdk.getApplication(), H5_CONTAINER);
            sp.putStringValue(WEB_TOKEN_KEY, token);
            // The token string itself is the key for its save time, which checkTokenValidated
            // finds through the token read back from WEB_TOKEN_KEY.
            sp.putLongValue(token, System.currentTimeMillis());
        }
    }

}

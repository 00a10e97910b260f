/*
 * Gives web pages a string key-value store under "plugin.kv", backed by PreferencesUtil. Every key
 * from the page is stored with PREFIX_KV in front, so get, set and remove all agree on the stored
 * name. set takes an org.json JSONObject with "k" and "v"; get and remove take the bare key as a
 * String. Bad input is answered with an ErrorResponseData carrying RESPONSE_ARGS_INVALID.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.runtime.HybridContext;

import org.json.JSONException;
import org.json.JSONObject;

public class KVJSComponent extends JSComponent {

    /**
     * For example, the page key "token" is stored as "hybridtoken".
     */
    public static final String PREFIX_KV = "hybrid";

    public KVJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.kv";
    }

    @JavascriptInterface
    public ResponseData set(Object args) {
        // Only an org.json JSONObject is accepted; a JSON string or a fastjson JSONObject is
        // rejected here.
        if (!(args instanceof JSONObject)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        JSONObject jsonArgs = (JSONObject) args;
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        try {
            // getString throws JSONException when "k" or "v" is missing, which lands in the catch
            // below.
            String key = PREFIX_KV + jsonArgs.getString("k");
            String value = jsonArgs.getString("v");
            // The length test passes only when "k" added at least one character, so an empty key
            // is refused. An empty value is also refused, so "" is never stored.
            if(key.length() > PREFIX_KV.length() && !TextUtils.isEmpty(value)) {
                PreferencesUtil.set(key, value);
            } else {
                ErrorResponseData errorResponseData = new ErrorResponseData();
                errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                return errorResponseData;
            }

        } catch (JSONException e) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

    @JavascriptInterface
    public ResponseData get(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        if(args instanceof  String && !TextUtils.isEmpty(args.toString())) {
            // A key that was never set reads back as "", and success is still true.
            String value = PreferencesUtil.getString(PREFIX_KV + args.toString(), "");
            responseData.setData(value);

        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

    @JavascriptInterface
    public ResponseData remove(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        if(args instanceof  String && !TextUtils.isEmpty(args.toString())) {
            // Removing a key that is not present still reports success.
            PreferencesUtil.remove(PREFIX_KV + args.toString());

        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

}

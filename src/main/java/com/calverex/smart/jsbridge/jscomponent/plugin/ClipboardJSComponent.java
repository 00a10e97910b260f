/*
 * Lets web pages write to and read from the system clipboard through ClipboardUtil, under the
 * bridge name "plugin.clipboard". Each call is answered with a ResponseData returned directly from
 * the method.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.webkit.JavascriptInterface;

import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.jscomponent.util.ClipboardUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class ClipboardJSComponent extends JSComponent {
    public ClipboardJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.clipboard";
    }

    @JavascriptInterface
    public ResponseData write(Object args) {
        ResponseData responseData = new ResponseData();
        responseData.setSuccess(true);

        if (args != null) {
            // A non-null argument must be a String, and any other type fails the cast. A null
            // argument gets an error with success false and RESPONSE_ARGS_INVALID.
            String data = (String) args;
            ClipboardUtil.writeToClipboard(mContext, data);

        } else {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setSuccess(false);
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }

        return responseData;
    }

    @JavascriptInterface
    public ResponseData read(Object args) {
        ResponseData responseData;
        String data = "";
        try {
            responseData = new ResponseData();
            responseData.setSuccess(true);
            data = ClipboardUtil.readFromClipBoard(mContext);
        } catch (Exception e) {
            responseData = new ErrorResponseData();
            ((ErrorResponseData)responseData).setErrorMsg(e.getMessage());
        }
        // This runs after the try, so a failed read still carries data: the empty string it
        // started with, next to the exception's message.
        responseData.setData(data);

        return responseData;
    }
}

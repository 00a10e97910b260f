/*
 * Exposes page-level actions to JS under plugin.page: closing the current page or pages with given
 * tags, loading URLs, moving through WebView history, opening external links or routes, tagging
 * the page and reloading. Every method first checks for a HybridContext and returns a
 * container-invalid error if it is missing. goBackOrForward is the exception and just returns.
 * Actions on the page's own WebView go to the component manager on the UI thread as an id pair:
 * webview_component plus an action id. batchClose posts close events for page tags on the SDK
 * event bus. All methods except goBackOrForward answer at once, so success means the action was
 * dispatched, not that it finished.
 */
package com.calverex.smart.jsbridge.jscomponent.plugin;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.anno.ThingWebPlugin;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;
import com.calverex.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.jsbridge.jscomponent.util.PageUtil;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.sdk.ThingSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ThingWebPlugin(pluginName = "plugin.page")
public class PageJSComponent extends JSComponent {

    public static final String WEB_PLUGIN_PAGE_NAME = "plugin.page";
    /**
     * Error code that goBackOrForward sends when the WebView reports that the requested history
     * step cannot be taken.
     */
    private static final int OUT_OF_PAGES_INDEX = 2011;

    public PageJSComponent(HybridContext hybridContext) {
        super(hybridContext);
    }

    @Override
    public String getName() {
        return WEB_PLUGIN_PAGE_NAME;
    }


    /**
     * 批量关闭webview。
     *
     * @param args flags
     */
    @JavascriptInterface
    public ResponseData batchClose(Object args) {
        ResponseData responseData = new ResponseData();

        if (mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }
        // Args must arrive as an org.json JSONObject holding a flags array of page tags.
        if (!(args instanceof JSONObject)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        JSONObject argJson = (JSONObject) args;
        try {
            // getJSONArray throws JSONException when flags is missing or is not an array, and that
            // is answered with args-invalid.
            JSONArray jsonArray = argJson.getJSONArray("flags");
            // An empty flags array posts nothing and returns a response whose success was never
            // set to true.
            if (jsonArray != null && jsonArray.length() > 0) {
                responseData.setSuccess(true);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Empty tags are skipped. For example, flags ["a","","b"] posts close events
                    // for a and b only.
                    String pageTag = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(pageTag)) {
                        // Each tag becomes a WebPageCloseEventModel on the SDK event bus; which
                        // pages close depends on the bus subscribers.
                        ThingSdk.getEventBus().post(new WebPageCloseEventModel(pageTag));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
            return errorResponseData;
        }
        return responseData;
    }

    @JavascriptInterface
    public ResponseData close(Object o) {
        ResponseData data = new ResponseData();
        if (mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }

        data.setSuccess(true);
        // Closing is left to PageUtil with the hybrid context, after success has already been set.
        PageUtil.finishActivity(mContext);

        return data;
    }

    @JavascriptInterface
    public ResponseData openUrl(final Object url) {
        ResponseData data = new ResponseData();
        if (mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }
        // Loading is posted to the UI thread, so the returned success only means the load was
        // queued.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The raw url argument is passed unchanged to the webview component's load action.
                mContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_load_url_action,  url);
            }
        });
        data.setSuccess(true);

        return data;
    }

    @JavascriptInterface
    public void goBackOrForward(final Object page, final CompletionHandler<Object> handler) {
        if (mContext == null) {
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The go-page action's result is unboxed to a boolean: true answers success, and
                // false answers OUT_OF_PAGES_INDEX.
                boolean b = (boolean) mContext.getComponentManager().doAction(R.id.webview_component, R.id.webview_go_page_action, page);
                ResponseData responseData = new ResponseData();
                if (b) {
                    responseData.setSuccess(true);
                } else {
                    ErrorResponseData errorResponseData = new ErrorResponseData();
                    errorResponseData.setErrorCode(OUT_OF_PAGES_INDEX);
                    responseData = errorResponseData;
                }
                // The handler is completed only here, on the UI thread. With no context the method
                // returns without ever completing it.
                handler.complete(JSON.toJSON(responseData));
            }
        });
    }


    @JavascriptInterface
    public ResponseData openExternalLink(Object arg) {
        ResponseData data = new ResponseData();
        // A null or empty link takes precedence over a missing context when picking the code. For
        // example, a null arg with no context gives args-invalid.
        if (mContext == null || arg == null || TextUtils.isEmpty((String) arg)) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(arg == null || TextUtils.isEmpty((String) arg) ? ErrorResponseData.RESPONSE_ARGS_INVALID : ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }

        String link = (String) arg;
        PageUtil.openExternalLink(mContext, link);
        data.setSuccess(true);

        return data;
    }


    @JavascriptInterface
    public ResponseData openRouter(Object obj) {
        ResponseData data = new ResponseData();
        if (mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }

        data.setSuccess(true);
        // The argument is cast to String and passed to PageUtil.openRouter; success is set before
        // routing starts.
        PageUtil.openRouter(mContext, (String) obj);
        return data;
    }

    @JavascriptInterface
    public ResponseData setFlag(Object obj) {
        ResponseData data = new ResponseData();
        if (mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }
        // String.valueOf turns any argument into a tag, so a null argument stores the text "null".
        String pageTag = String.valueOf(obj);

        // The tag is kept on the hybrid context; batchClose's flags carry page tags of this kind.
        mContext.setPageTag(pageTag);
        data.setSuccess(true);
        return data;
    }


    @JavascriptInterface
    public ResponseData reload(Object arg) {
        ResponseData data = new ResponseData();
        if (mContext == null) {
            ErrorResponseData errorResponseData = new ErrorResponseData();
            errorResponseData.setErrorCode(ErrorResponseData.RESPONSE_WEB_CONTAINER_INVALID);
            return errorResponseData;
        }
        data.setSuccess(true);
        // The token state is cleared on the calling thread before the reload is queued, so the
        // reload always starts after it.
        TokenUtil.clean();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloading goes through the webview component's reload action id with a null
                // argument.
                mContext.getComponentManager().doAction(R.id.webview_component, R.id.webbview_reload_action, null);
            }
        });
        return data;
    }
}

/*
 * Connects a TMSWebView to the SDK core's account, device-binding and audio-recording services.
 * The host app supplies device data, tokens and two listener interfaces through setters. The
 * constructor registers a page-lifecycle listener and a JS bridge listener under the service name
 * "DDApi". Page calls arrive in onJsCallNativeFunc, which tries the configured JsHandles first and
 * then a fixed dispatch by name into login, token refresh, binding, recording and settings
 * handlers. Replies go back to the page as "javascript:" strings built from a callback name, raw
 * arguments and an optional h5Id, always evaluated on the main thread. Account and device fields
 * are written as cookies for the user-center base URL before every loadURL and after each
 * successful login or token refresh.
 */
package com.tencent.ai.tvs.web;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EUserAttrType;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.audio.AudioRecordManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.ai.tvs.web.dmsdk.ITskm;
import com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.tencent.ai.tvs.web.util.DeviceInfoUtil;
import com.tencent.ai.tvs.web.util.UriPathUtil;
import com.tencent.codec.base64.Base64;
import com.tencent.yunxiaowei.webviewsdk.R;

import java.io.File;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TVSWebController {

    /**
     * Both come from DmSdkProvider when the object is built and may be null. Every method that
     * touches core or authDelegate checks core != null first, because authDelegate is set from
     * core and is null whenever core is.
     */
    private final ICore core = DmSdkProvider.getCore();
    private final ITskm tskm = DmSdkProvider.getTskm();
    /**
     * Only handleCloudDDAppState writes this field; other handlers read "id" straight from their
     * JSON. It starts empty, so a reply that uses it before any app-state request omits the id
     * argument.
     */
    private String h5Id = "";
    /**
     * 用于标记录音权限对话框是否已经展示过了
     */
    private boolean recordPermissionDialogShown = false;

    /**
     * Final and set once in the constructor; null exactly when core is null, so no null check of
     * its own is needed after a core check.
     */
    private final AuthDelegate authDelegate;

    private final TMSWebView webView;
    private BusinessEventListener businessEventListener;
    private UIEventListener uiEventListener;
    /**
     * Chooses how loadURL opens a page: true (the default) uses openUrlByCacheMode, false uses
     * openUrl.
     */
    private boolean loadCacheOnDisconnected = true;

    /**
     * Both values reach the page through getAccountJson and through cookies. A null value leaves
     * the JSON key out, because org.json's put removes a key given null, and setDMCookies skips
     * that cookie pair.
     */
    private String tvsToken;
    private String appExtra;

    /**
     * Read by binding operations, cookies, the account JSON and the agent. While it is null,
     * requestBindingOp does nothing, so set it before loading pages.
     */
    private TVSDevice device;
    /**
     * Passed unchanged to requestCloudDDAuth; null until setDDAuthRedirectUrl is called.
     */
    private String ddAuthRedirectUrl;

    /**
     * loadURL rewrites user-center URLs so that their "debug" query parameter matches this flag.
     */
    private boolean enableDebugFlag = false;

    /**
     * Pending file-chooser callback. onShowFileChooser sets it, and onPickFileResult answers and
     * clears it. A newer chooser request answers the old one with null before replacing it.
     */
    private ValueCallback<Uri[]> filePathCallback = null;

    /**
     * Handed to every custom JsHandle so it can read the current device and reply to the page in
     * the same retCode-first format as the built-in handlers.
     */
    private WebControllerAgent agent = new WebControllerAgent() {
        @Override
        public TVSDevice getDevice() {
            return device;
        }

        @Override
        public void sendCallback(String func, int retCode, String param, String h5Id) {
            DMLog.i("TVSWebController", "sendCallback: func = " + func + ", retCode = "
                    + retCode + ", param = " + param + ", h5Id = " + h5Id);
            // Goes through execCallbackFunctionV2, so a JsHandle may reply from any thread; the
            // script is posted to the main thread when needed.
            execCallbackFunctionV2(func, retCode, param, h5Id);
        }
    };

    /**
     * Registered under "DDApi" in the constructor. The private helpers read "callback" and "id"
     * with optString, which returns an empty string for a missing key, so a request without an id
     * is answered without the id argument.
     */
    private ITMSWebViewJsListener jsListener = new ITMSWebViewJsListener() {
        /**
         * 手机QQ登陆
         */
        private void handleQQLogin(JSONObject jsonData) {
            String jsCallback = jsonData.optString("callback");
            String h5Id = jsonData.optString("id");

            invokeLogin(ELoginPlatform.QQOpen, jsCallback, h5Id);
        }

        /**
         * 手机QQ TVSToken刷新
         */
        private void handleQQVerify(JSONObject jsonData) {
            String jsCallback = jsonData.optString("callback");
            String h5Id = jsonData.optString("id");

            invokeQQTokenVerify(jsCallback, h5Id);
        }

        /**
         * 校验并刷新微信TVSToken
         */
        private void handleWxRefresh(JSONObject jsonData) {
            String jsCallback = jsonData.optString("callback");
            String h5Id = jsonData.optString("id");

            invokeWxTokenVerify(jsCallback, h5Id);
        }

        /**
         * 微信登陆
         */
        private void handleWxLogin(JSONObject jsonData) {
            String jsCallback = jsonData.optString("callback");
            String h5Id = jsonData.optString("id");

            invokeLogin(ELoginPlatform.WX, jsCallback, h5Id);
        }

        /**
         * 获取tvsToken和openid
         */
        private void handleGetAccountInfo(JSONObject jsonData) {
            invokeExecCallbackFunction(jsonData.optString("callback"), getAccountJson().toString(),
                    jsonData.optString("id"));
        }

        /**
         * 解绑
         */
        private void handleUnbind() {
            // 未启用绑定时直接注销
            if (core != null && !TVSWeb.getConfiguration().isEnableBinding()) {
                // With binding disabled, unbinding just means logging out and closing. The
                // invokeBindingOp call below then does nothing past its checks, since
                // requestBindingOp also requires binding to be enabled.
                authDelegate.tvsLogout();
                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.requireCloseWebView();
                }
            }
            // With binding enabled, the real unbind goes through core.unbindPushDevice; logout and
            // closing happen only in its success callback.
            invokeBindingOp(EManageType.UNBIND_TYPE);
        }

        private int checkRecordPermission() {
            // Checking with this process's pid and uid reports whether the app already holds
            // RECORD_AUDIO; it does not ask the user for it.
            return webView.getContext().checkPermission(Manifest.permission.RECORD_AUDIO,
                    Process.myPid(), Process.myUid());
        }

        private void requestCloudDDAuth2() {
            // Does nothing when tskm is unavailable. No reply goes to the page in either case; any
            // result must come through tskm itself.
            if (tskm != null) {
                tskm.requestCloudDDAuth(device, getRunningActivityName(), ddAuthRedirectUrl);
            }
        }

        private boolean isCloudDDInstalled() {
            PackageInfo packageInfo = null;
            try {
                // Whether the lookup returns decides the result; GET_SIGNATURES only adds
                // signature data. A missing package throws, the catch below swallows it, and the
                // method returns false.
                packageInfo = webView.getContext().getApplicationContext().getPackageManager().
                        getPackageInfo("com.tencent.ai.dobby", PackageManager.GET_SIGNATURES);
                DMLog.i("TVSWebController", "isCloudDDInstalled: " + "packageInfo is null ? " +
                        "[" + (packageInfo == null) + "]");
            } catch (Exception e) {
                e.printStackTrace();
                DMLog.e("TVSWebController", "isCloudDDInstalled: " + "Failed to get " +
                        "CloudDingDang package info: " + e.getMessage());
            }
            return packageInfo != null;
        }

        private String getRunningActivityName() {
            String runningActivity = "";
            try {
                ActivityManager activityManager = (ActivityManager)
                        webView.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. An empty list makes get(0)
                // throw, and the catch turns that into an empty name.
                RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
                runningActivity = runningTaskInfo.topActivity.getClassName();
                DMLog.i("TVSWebController", "getRunningActivityName: " + "runningActivity = "
                        + "[" + runningActivity + "]");
            } catch (Exception e) {
                e.printStackTrace();
                DMLog.e("TVSWebController", "getRunningActivityName: Failed with " +
                        "exception: " + e.getMessage());
            }
            return runningActivity;
        }

        /**
         * 保存手机号
         */
        private void handleSetPhone(JSONObject jsonData) {
            // The number comes from "data"; a missing key saves an empty string. Nothing is sent
            // back to the page.
            if (core != null) {
                String phoneNumber = jsonData.optString("data");
                authDelegate.tvsSetPhoneNumber(phoneNumber);
            }
        }

        /**
         * 提供模拟第三方数据的桥梁
         */
        private void handleProxyData(JSONObject jsonData) {
            // Without a business listener the payload is dropped unparsed, so no error report is
            // sent either.
            BusinessEventListener l = businessEventListener;
            if (l != null) {
                try {
                    // getJSONObject throws when "data" is missing or not an object. That case is
                    // logged and reported as ExceptionReport 20003 instead of reaching the
                    // listener.
                    l.onReceiveProxyData(jsonData.getJSONObject("data"));
                } catch (JSONException e) {
                    DMLog.e("TVSWebController", "jsHandleProxyData: Fail to parse proxy data: "
                        + jsonData);
                    NewReportManager.getInstance().send(new ExceptionReport(
                        20003,
                        "fail to parse proxy data " + jsonData
                    ));
                }
            }
        }

        private void handleStartRecordAudio(JSONObject jsonData) {
            try {
                String jsCallback = jsonData.optString("callback");
                // Reply codes: 0 means recording started, -2 means startRecord returned false, and
                // -1 means the permission is missing. Example: without the permission the page
                // receives {"code":-1,"msg":"no record audio permission"}, and the notice dialog
                // appears at most once per controller.
                int code;
                String msg;
                if (checkRecordPermission() == PackageManager.PERMISSION_GRANTED) {
                    if (AudioRecordManager.getInstance().startRecord()) {
                        code = 0;
                        msg = "ok";
                    } else {
                        code = -2;
                        msg = "inter error";
                    }
                } else { // 没有录音权限
                    code = -1;
                    msg = "no record audio permission";
                    showNoRecordPermissionDialog();
                }

                JSONObject object = new JSONObject();
                object.put("code", code);
                object.put("msg", msg);
                // Replies in the plain format, callback(json), with the id appended when it is
                // non-empty.
                invokeExecCallbackFunction(jsCallback, object.toString(), jsonData.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
                DMLog.e("TVSWebController", "jsStartRecordAudio: Fail to parse json: " +
                        jsonData);
            }
        }

        private void handleStopRecordAudio(JSONObject jsonData) {
            try {
                String jsCallback = jsonData.optString("callback");
                // The page gets {"audioData":""} both when the permission is missing and when
                // stopRecord returns null. Without the permission, stopRecord is never called.
                String base64 = "";
                if (checkRecordPermission() == PackageManager.PERMISSION_GRANTED) {
                    byte[] data = AudioRecordManager.getInstance().stopRecord();
                    if (data != null) {
                        // Base64 turns every 3 raw bytes into 4 ASCII characters. For example, a
                        // 3-byte buffer becomes a 4-character string in the reply.
                        base64 = new String(Base64.encode(data));
                    }
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("audioData", base64);
                invokeExecCallbackFunction(jsCallback, jsonObject.toString(), jsonData.optString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
                DMLog.e("TVSWebController", "jsStopRecordAudio: Fail to parse json: " +
                        jsonData);
            }
        }

        private void handleCloudDDAppState(JSONObject jsonData) {
            try {
                String jsCallback = jsonData.optString("callback");
                // Unlike the other handlers, this one stores the id in the shared field and
                // replies in the retCode-first format. Example: with id "p1" and the package
                // present, the script is cb(0, {"cloudappstate":true}, 'p1').
                setH5Id(jsonData.optString("id"));
                boolean isDDAppInstalled = isCloudDDInstalled();

                JSONObject object = new JSONObject();
                object.put("cloudappstate", isDDAppInstalled);
                execCallbackFunctionV2(jsCallback, 0, object.toString(),
                        getH5Id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 从网页上得到来自网页的回调
         */
        @Override
        public boolean onJsCallNativeFunc(String funcName, JSONObject jsonData) {
            // Returns true when the call was handled and false for unknown names. Configured
            // JsHandles run first, in iteration order, and the first one to return true wins, so a
            // custom handle can take over any built-in name.
            DMLog.i("TVSWebController", "onJsCallNativeFunc: funcName = ["
                + funcName + "], funcParam = [" + jsonData + "]");

            // 自定义的JsHandle优先处理
            for (JsHandle handler : TVSWeb.getConfiguration().getJsHandles()) {
                if (handler.onJsFunc(funcName, jsonData, agent)) {
                    return true;
                }
            }

            if ("wxlogin".equals(funcName)) {
                // 微信登陆
                handleWxLogin(jsonData);
                return true;
            } else if ("wxrefresh".equals(funcName)) {
                // 校验并刷新微信TVSToken
                handleWxRefresh(jsonData);
                return true;
            } else if ("qqlogin".equals(funcName)) {
                // 手机QQ登陆
                handleQQLogin(jsonData);
                return true;
            } else if ("qqverify".equals(funcName)) {
                // 手机QQ TVSToken刷新
                handleQQVerify(jsonData);
                return true;
            } else if ("unbind".equals(funcName)) {
                // 解绑
                handleUnbind();
                return true;
            } else if ("getAccountInfo".equals(funcName)) {
                // 获取tvsToken和openid
                handleGetAccountInfo(jsonData);
                return true;
            } else if ("setPhone".equals(funcName)) {
                // 保存手机号
                handleSetPhone(jsonData);
                return true;
            } else if ("setHomeLoc".equals(funcName)) {
                // setHomeLoc and setCompanyLoc are reported as handled, but their data is not used
                // and no reply is sent.
                return true;
            } else if ("setCompanyLoc".equals(funcName)) {
                return true;
            } else if ("proxydata".equals(funcName)) {
                // 提供模拟第三方数据的桥梁
                handleProxyData(jsonData);
                return true;
            } else if ("finishactivity".equals(funcName)) {
                // Only asks the host to close the page; nothing is sent back to the script.
                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.requireCloseWebView();
                }
                return true;
            } else if ("startRecordAudio".equals(funcName)) {
                handleStartRecordAudio(jsonData);
                return true;
            } else if ("stopRecordAudio".equals(funcName)) {
                handleStopRecordAudio(jsonData);
                return true;
            } else if ("settings".equals(funcName)) {
                // Forwards the "data" string to the UI listener without parsing it.
                invokeWebpageSettings(jsonData);
                return true;
            } else if ("tvstokenrefresh".equals(funcName)) {
                // Refreshes no token here; it only reports to the host with a null platform and
                // code -233000.
                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.onTokenRefreshResult(null, -233000);
                }
                return true;
            } else if ("reqCloudDDAuth".equals(funcName)) {
                // No reply is sent to the page from here.
                requestCloudDDAuth2();
                return true;
            } else if ("reqCloudDDAppState".equals(funcName)) {
                handleCloudDDAppState(jsonData);
                return true;
            }
            // Returning false tells the web view that this service did not handle the name.
            return false;
        }
    };

    /**
     * Turns TMSWebView events into UIEventListener calls. Each callback copies the listener field
     * into a local first, so the null check and the call use the same object.
     */
    private ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            UIEventListener l = uiEventListener;
            if (l != null) {
                l.onLoadStarted(url);
                // Progress restarts at 0 on each page start, and onPageFinished sends 100, so the
                // host sees a full 0 to 100 sweep for every page.
                l.onLoadProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            DMLog.i("TVSWebController", "onPageFinished: webView = ["
                + view + "], s = [" + url + "]");

            // 已登录时查询绑定关系
            if (TVSWebController.this.core != null && TVSWebController.this.core.isTokenExist()) {
                invokeBindingOp(EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }

            UIEventListener l = uiEventListener;
            if (l != null) {
                l.onLoadProgress(100);
                l.onLoadFinished(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            UIEventListener l = uiEventListener;
            if (l != null) {
                l.onLoadError();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            UIEventListener l = uiEventListener;
            if (l != null) {
                // 默认标题
                l.onReceiveTitle(TVSWeb.getConfiguration().isDefaultTitle() ? webView.getContext()
                        .getString(R.string.tvs_usercenter_defaulttitle) : title);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 网页的SSL证书错误的处理
            UIEventListener l = uiEventListener;
            // An SSL error reaches the host the same way as a load error.
            if (l != null) {
                l.onLoadError();
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            UIEventListener l = uiEventListener;
            if (l != null) {
                l.onLoadProgress(newProgress);
            }
        }

        @Override
        public void onScrollToBottom() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UIEventListener l = uiEventListener;
            // Without a UI listener this returns false, so the web view loads the URL itself.
            return l != null && l.shouldOverrideUrlLoading(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Returning null intercepts nothing, so every request goes to the network as usual.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                          WebResourceRequest webResourceRequest) {
            return null;
        }

        // 文件选择器
        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
                                         String acceptType) {
            // A chooser still waiting for a result is answered with null before its callback is
            // replaced, so the earlier page request finishes.
            if (TVSWebController.this.filePathCallback != null) {
                TVSWebController.this.filePathCallback.onReceiveValue(null);
            }
            TVSWebController.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (!acceptType.isEmpty()) {
                intent.setType(acceptType);
            } else {
                intent.setType("image/*");
            }
            BusinessEventListener l = businessEventListener;
            if (l != null) {
                // The host must start this chooser intent and pass its result to onPickFileResult.
                // Without a business listener no chooser appears, and the callback stays pending
                // until the next chooser request.
                l.onPickFile(Intent.createChooser(intent, "File Chooser"));
            }
            // Returning true tells the web view that this controller now owns the callback and
            // will answer it.
            return true;
        }

        @Override
        public boolean onJsCallNativeFunc(String funcName, JSONObject jsonData) {
            // Native calls are handled only by jsListener, which is registered as a service; this
            // listener claims none.
            return false;
        }
    };

    /**
     * Moves script evaluation onto the main thread. Methods that touch the page compare the
     * current thread id with the main looper's thread id and post themselves when they differ.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Discards the result of evaluateJavascript. resetLoginState, execCallbackFunction and
     * execCallbackFunctionV2 each use one of these three identical no-ops.
     */
    private static void ignoreJsResult(String result) {

    }

    private static void ignoreJsResultV2(String result) {

    }

    private static void ignoreJsResultV3(String result) {

    }

    /**
     * 重置登录状态
     */
    private void resetLoginState() {
        // Auth callbacks may arrive on another thread. In that case this method re-posts itself
        // and returns, so the script runs on the main thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(this::resetLoginState);
            return;
        }
        if (webView != null) {
            // Calls the page's resetloginState() function with no arguments, so the page must
            // define that function.
            webView.evaluateJavascript("javascript:" + "resetloginState()",
                TVSWebController::ignoreJsResult);
        }
    }

    /**
     * 设置设备信息
     */
    @Deprecated
    public void setDeviceInfo(TVSDeviceBindType bindType, String deviceType,
                              String deviceOEM, String productId, String deviceSN) {
        // Builds a TVSDevice from the separate fields; guid is not set here.
        TVSDevice device = new TVSDevice();
        device.bindType = bindType;
        device.deviceType = deviceType;
        device.deviceOEM = deviceOEM;
        device.productID = productId;
        device.dsn = deviceSN;
        setDeviceInfo(device);
    }

    public void setDeviceInfo(TVSDevice device) {
        DMLog.i("TVSWebController", "setDeviceInfo: device = ["
                + device + "]");
        // Stores the reference as given. The next binding operation, cookie write or account JSON
        // reads it, including any later changes to the same object.
        this.device = device;
    }

    public void setTVSToken(String tvsToken) {
        DMLog.i("TVSWebController", "setTVSToken");
        // Takes effect in cookies only at the next setDMCookies call (loadURL, or a successful
        // login or refresh). The value is deliberately not written to the log.
        this.tvsToken = tvsToken;
    }

    public void setAppExtra(String appExtra) {
        DMLog.i("TVSWebController", "setAppExtra: appExtra = ["
                + appExtra + "]");
        this.appExtra = appExtra;
    }

    /**
     * 显示无录音权限提示。只显示一次
     */
    private void showNoRecordPermissionDialog() {
        // The flag is set before the listener check. If no UI listener exists at the first
        // failure, the notice is never shown later for this controller.
        if (!recordPermissionDialogShown) {
            recordPermissionDialogShown = true;

            // 准备提示信息
            Context context = webView.getContext();
            UIEventListener l = uiEventListener;
            if (l != null) {
                String title = context.getString(R.string.no_record_permission_title);
                String message = context.getString(R.string.no_record_permission_text);
                String yesLabel = context.getString(R.string.no_record_permission_btn);

                // Passes an OK label only, with no click listener. There is no built-in
                // AlertDialog fallback here, unlike the binding dialog, and showDialog's return
                // value is ignored.
                l.showDialog(title, message, yesLabel, null, null, null);
            }
        }
    }

    /**
     * 用户登录
     */
    private void requestLogin(ELoginPlatform platform, String jsCallback, String h5Id) {
        DMLog.i("TVSWebController", "requestLogin: platform = ["
                + platform + "], jsCallback = [" + jsCallback + "], h5Id = ["
                + h5Id + "]");

        // Without core nothing happens, and the page's callback is never called.
        if (core != null) {
            TVSCallback callback = new TVSCallback() {
                @Override
                public void onSuccess() {
                    // Cookies are rewritten first, so requests the page makes after receiving the
                    // callback already carry the new account.
                    setDMCookies(device);
                    // The WX and QQOpen branches take the same steps in a different order: WX
                    // shows the toast before replying, QQOpen replies first.
                    if (platform == ELoginPlatform.WX) {
                        // 显示登陆成功
                        Toast.makeText(webView.getContext(), R.string.tvs_login_success,
                            Toast.LENGTH_SHORT).show();

                        // token和openid返回给js
                        invokeExecCallbackFunction(jsCallback, getAccountJson().toString(), h5Id);

                        BusinessEventListener l = businessEventListener;
                        if (l != null) {
                            // The binding query after login runs only when a business listener is
                            // set.
                            l.onLoginResult(platform, 0);
                            // 登陆后查询绑定关系
                            invokeBindingOp(EManageType.QUERY_BIND_ACCOUNT_TYPE);
                        }
                    } else if (platform == ELoginPlatform.QQOpen) {
                        // token和openid返回给js
                        invokeExecCallbackFunction(jsCallback, getAccountJson().toString(), h5Id);

                        // 登陆成功
                        Toast.makeText(webView.getContext(), R.string.tvs_login_success,
                            Toast.LENGTH_SHORT).show();
                        BusinessEventListener l = businessEventListener;
                        if (l != null) {
                            l.onLoginResult(platform, 0);
                            // 登陆后查询绑定关系
                            invokeBindingOp(EManageType.QUERY_BIND_ACCOUNT_TYPE);
                        }
                    }
                }

                @Override
                public void onError(int errCode) {
                    // Error -233003 only resets the page's login state, with no toast and no
                    // listener call. A WX error shows a toast, resets and notifies; a QQOpen error
                    // shows a toast and notifies but does not reset.
                    if (errCode == -233003) {
                        resetLoginState();
                    } else if (platform == ELoginPlatform.WX) {
                        Toast.makeText(webView.getContext(), R.string.tvs_login_error,
                                Toast.LENGTH_SHORT).show();
                        resetLoginState();

                        BusinessEventListener l = businessEventListener;
                        if (l != null) {
                            l.onLoginResult(platform, errCode);
                        }
                    } else if (platform == ELoginPlatform.QQOpen) {
                        Toast.makeText(webView.getContext(), R.string.tvs_login_error,
                                Toast.LENGTH_SHORT).show();
                        BusinessEventListener l = businessEventListener;
                        if (l != null) {
                            l.onLoginResult(platform, errCode);
                        }
                    }
                }
            };

            // 内部调用登陆接口
            if (platform == ELoginPlatform.WX) {
                // Only WX and QQOpen start a login; for any other platform the callback is built
                // but never used.
                authDelegate.tvsWXLogin(callback);
            } else if (platform == ELoginPlatform.QQOpen) {
                authDelegate.tvsQQOpenLogin(callback);
            }
        }
    }

    /**
     * 微信tvstoken刷新
     */
    private void requestWxTokenVerify(String jsCallback, String h5Id) {
        DMLog.i("TVSWebController", "requestWxTokenVerify: jsCallback = ["
                + jsCallback + "], h5Id = [" + h5Id + "]");

        // Without core the page is told "error" at once, and the business listener is not
        // notified.
        if (core == null) {
            execCallbackFunction(jsCallback, "error", h5Id);
            return;
        }

        // 内部调用微信token刷新接口
        authDelegate.tvsWXTokenRefresh(new TVSCallback() {
            @Override
            public void onSuccess() {
                setDMCookies(device);
                invokeExecCallbackFunction(jsCallback, "success", h5Id);

                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.onTokenRefreshResult(ELoginPlatform.WX, 0);
                }
            }

            @Override
            public void onError(int errCode) {
                invokeExecCallbackFunction(jsCallback, "error", h5Id);
                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.onTokenRefreshResult(ELoginPlatform.WX, errCode);
                    // The web view is closed on a refresh failure only when isRefreshErrorFinish
                    // is configured and a business listener exists.
                    if (TVSWeb.getConfiguration().isRefreshErrorFinish()) {
                        l.requireCloseWebView();
                    }
                }
            }
        });
    }

    /**
     * 手机QQtokenverify
     */
    private void requestQQTokenVerify(String jsCallback, String h5Id) {
        DMLog.i("TVSWebController", "requestQQTokenVerify: jsCallback = ["
                + jsCallback + "], h5Id = [" + h5Id + "]");
        if (this.core == null) {
            execCallbackFunction(jsCallback, "error", h5Id);
            return;
        }

        authDelegate.tvsQQTokenVerify(new TVSCallback() {
            @Override
            public void onSuccess() {
                setDMCookies(device);
                invokeExecCallbackFunction(jsCallback, "success", h5Id);

                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.onTokenRefreshResult(ELoginPlatform.QQOpen, 0);
                }
            }

            @Override
            public void onError(int errCode) {
                invokeExecCallbackFunction(jsCallback, "error", h5Id);
                BusinessEventListener l = businessEventListener;
                if (l != null) {
                    l.onTokenRefreshResult(ELoginPlatform.QQOpen, errCode);
                    if (TVSWeb.getConfiguration().isRefreshErrorFinish()) {
                        l.requireCloseWebView();
                    }
                }
            }
        });
    }

    /**
     * 设备绑定操作
     */
    private void requestBindingOp(EManageType type) {
        DMLog.i("TVSWebController", "requestBindingOp: type = ["
                + type + "]");

        if (this.core != null) {
            // A null platform means no account is signed in, so no binding operation runs.
            ELoginPlatform platform = authDelegate.getAccountInfo().getPlatform();
            DMLog.i("TVSWebController", "requestBindingOp: platform = ["
                    + platform + "]");

            if (platform == null) {
                return;
            }
            DMLog.i("TVSWebController", "requestBindingOp: mDevice = ["
                    + device + "]");
            // A null device or disabled binding drops the request without any callback to the page
            // or the host.
            if (device != null && TVSWeb.getConfiguration().isEnableBinding()) {
                if (EManageType.BIND_TYPE == type) {
                    // 绑定
                    core.bindPushDevice(device, new TVSCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(int errCode) {
                        }
                    });
                } else if (EManageType.UNBIND_TYPE == type) {
                    // 解绑！
                    core.unbindPushDevice(device, new TVSCallback() {
                        @Override
                        public void onSuccess() {
                            // After a successful unbind the account is logged out, then the host
                            // is asked to close the page.
                            authDelegate.tvsLogout();
                            BusinessEventListener l = businessEventListener;
                            if (l != null) {
                                l.requireCloseWebView();
                            }
                        }

                        @Override
                        public void onError(int errCode) {
                        }
                    });
                } else if (EManageType.QUERY_BIND_ACCOUNT_TYPE == type) {
                    // 查询类型
                    core.getBoundAccount(device, new TVSCallback1<TVSAccountInfo>() {
                        @Override
                        public void onSuccess(TVSAccountInfo bindAccountInfo) {
                            // 绑定帐号处理
                            checkBoundAccount(bindAccountInfo);
                        }

                        @Override
                        public void onError(int errCode) {
                            // 查询失败，重新绑定
                            invokeBindingOp(EManageType.BIND_TYPE);
                        }

                        private void checkBoundAccount(TVSAccountInfo bindAccountInfo) {
                            String bindAccount = bindAccountInfo.getOpenID();
                            String currentAccount = authDelegate.getAccountInfo().getOpenID();

                            // The dialog appears only when the device is bound to a different
                            // non-null openid. Example: bound "A" and current "B" shows the
                            // dialog; bound "B", or a null bound id, does nothing.
                            if (bindAccount != null && !bindAccount.equals(currentAccount)) {
                                // 该设备已绑定其他帐号时提示用户保留或替换
                                Context context = webView.getContext();
                                String title = context.getString(R.string.tvs_alertdialog_title);
                                String message = context.getString(R.string.tvs_alertdialog_msg);
                                String yesLabel = context.getString(R.string.tvs_alertdialog_btn_keep);
                                String noLabel = context.getString(R.string.tvs_alertdialog_btn_replace);

                                UIEventListener l = uiEventListener;
                                // The host's showDialog is tried first. With no UI listener, or
                                // when it returns false, a built-in AlertDialog is shown; it can't
                                // be cancelled or dismissed by an outside touch, so the user must
                                // pick a button.
                                if (l == null || !l.showDialog(title, message, yesLabel, this::onKeepClicked, noLabel, this::onReplaceClicked)) {
                                    Dialog dialog = new AlertDialog.Builder(context)
                                            .setTitle(title)
                                            .setMessage(message)
                                            .setPositiveButton(yesLabel, this::onKeepClicked)
                                            .setNegativeButton(noLabel, this::onReplaceClicked)
                                            .setCancelable(false).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                }
                            }
                        }

                        /**
                         * 替换为当前帐号
                         */
                        private void onReplaceClicked(DialogInterface dialog, int which) {
                            // 绑定逻辑
                            invokeBindingOp(EManageType.BIND_TYPE);
                        }

                        private void onKeepClicked(DialogInterface dialog, int which) {
                            // 关闭页面
                            BusinessEventListener l = businessEventListener;
                            if (l != null) {
                                l.requireCloseWebView();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取帐号信息JSON
     */
    private JSONObject getAccountJson() {
        // Account fields are added only when core exists. fromModelType is "0" for WX and "1" for
        // QQOpen; for any other platform the id and token fields are left out, but the avatar and
        // nickname are still added.
        DMLog.i("TVSWebController", "getAccountInfo");
        JSONObject args = new JSONObject();
        try {
            if (core != null) {
                TVSAccountInfo account = authDelegate.getAccountInfo();
                DMLog.i("TVSWebController", "getAccount: accountInfo = ["
                        + account + "]");

                TVSUserInfo userInfo = authDelegate.getUserInfo();
                DMLog.i("TVSWebController", "getAccount: userInfo = ["
                        + userInfo + "]");

                if (ELoginPlatform.WX == account.getPlatform()) {
                    args.put("fromModelType", String.valueOf(0));
                    args.put("openid", account.getOpenID());
                    args.put("accesstoken", account.getAccessToken());
                    args.put("appid", account.getAppId());
                    args.put("qbid", account.getTvsID());
                } else if (ELoginPlatform.QQOpen == account.getPlatform()) {
                    args.put("fromModelType", String.valueOf(1));
                    args.put("openid", account.getOpenID());
                    args.put("accesstoken", account.getAccessToken());
                    args.put("appid", account.getAppId());
                    args.put("qbid", account.getTvsID());
                }

                args.put("avatarUrl", userInfo.getHeadImgUrl());
                args.put("nickname", userInfo.getNickName());
            }

            DMLog.i("TVSWebController", "getAccount: mDevice = ["
                    + device + "]");
            // A null device yields empty strings here, while setDMCookies writes fixed literal
            // values instead.
            args.put("productid", device != null ? device.productID : "");
            args.put("devid", device != null ? device.dsn : "");
            args.put("devguid", device != null ? device.guid : "");
            args.put("devoem", device != null ? device.deviceOEM : "");
            args.put("devtype", device != null ? device.deviceType : "");
            args.put("tvstoken", tvsToken);
            args.put("appextradata", appExtra);

            // "from" is "dingdang" when the host package is one of the three listed names and "dm"
            // otherwise; setDMCookies uses the same rule.
            boolean isIntFromDM = false;
            if (!"com.tencent.dingdang.speakermgr".equals(webView.getContext().getPackageName())
                && !"com.tencent.ai.dobbydemo".equals(webView.getContext().getPackageName())
                && !"com.tencent.ai.dobby".equals(webView.getContext().getPackageName())) {
                isIntFromDM = true;
            }
            args.put("from", isIntFromDM ? "dm" : "dingdang");

            args.put("dmversioninfo", DeviceInfoUtil.getDmVersionInfo());
            args.put("packageName", webView.getContext().getPackageName());
            args.put("appversion", DeviceInfoUtil.getAppVersion(webView.getContext()));

            String phonemodel = DeviceInfoUtil.getPhoneBrand()
                    + " " + DeviceInfoUtil.getPhoneModel();
            args.put("phonemodel", phonemodel);

            args.put("sysversion", DeviceInfoUtil.getSystemVersion());
            args.put("platform", DeviceInfoUtil.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return args;
    }

    /**
     * 执行回调函数！
     */
    private void invokeExecCallbackFunction(String jsCallback, String args, String h5Id) {
        // A thin forwarder. execCallbackFunction posts this wrapper when it is called off the main
        // thread, and the posted call re-enters on the main thread and passes the check.
        execCallbackFunction(jsCallback, args, h5Id);
    }

    private void invokeExecCallbackFunctionV2Wrapper(String jsCallback, int retCode, String args,
                                                     String h5Id) {
        execCallbackFunctionV2(jsCallback, retCode, args, h5Id);
    }

    /**
     * 执行回调函数！
     */
    private void execCallbackFunction(String func, String args, String h5Id) {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> invokeExecCallbackFunction(func, args, h5Id));
            return;
        }
        // Long arguments are cut to 1000 characters in the log only; for example, a 1500-character
        // payload logs its first 1000 characters.
        DMLog.i("TVSWebController", "execCallbackFunction funcName = ["
                + func + "], funcParam = [" + (args == null ? null :
                (args.length() > 1000 ? args.substring(0, 1000) : args)) + "], h5Id = ["
                + h5Id + "]");
        String jsStr;
        // args is inserted raw and must be a valid JS expression; h5Id is wrapped in single
        // quotes. Example: cb, {"ok":1} and "" give javascript:cb({"ok":1}); with h5Id "p1" the
        // result is javascript:cb({"ok":1}, 'p1').
        if ("".equals(h5Id)) {
            jsStr = "javascript:" + func + "(" + args + ")";
        } else {
            jsStr = "javascript:" + func + "(" + args + ", '" + h5Id + "')";
        }
        DMLog.d("TVSWebController", "execCallbackFunction: script = ["
                + jsStr + "]");
        if (webView != null) {
            webView.evaluateJavascript(jsStr, TVSWebController::ignoreJsResultV2);
        }
    }

    /**
     * 执行回调函数！
     */
    private void execCallbackFunctionV2(String func, int retCode, String args, String h5Id) {
        // Same main-thread rule as execCallbackFunction: off the main thread it posts the wrapper
        // and returns.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            mainHandler.post(() -> invokeExecCallbackFunctionV2Wrapper(func, retCode, args, h5Id));
            return;
        }
        DMLog.i("TVSWebController", "execCallbackFunctionV2 funcName = ["
            + func + "], retCode = " + retCode + "], funcParam = [" + (args == null ? null :
            (args.length() > 1000 ? args.substring(0, 1000) : args)) + "], h5Id = ["
            + h5Id + "]");
        String jsStr;
        if ("".equals(h5Id)) {
            // retCode always comes first. Example: cb, 0, {"a":1} and "p1" give javascript:cb(0,
            // {"a":1}, 'p1'); with an empty id the result is javascript:cb(0, {"a":1}).
            jsStr = "javascript:" + func + "(" + retCode + ", " + args + ")";
        } else {
            jsStr = "javascript:" + func + "("  + retCode + ", " + args + ", '" + h5Id + "')";
        }
        DMLog.d("TVSWebController", "execCallbackFunctionV2: script = [" + jsStr + "]");
        if (webView != null) {
            webView.evaluateJavascript(jsStr, TVSWebController::ignoreJsResultV3);
        }
    }

    /**
     * These invoke methods only forward to the matching request methods, which hold the checks and
     * callbacks.
     */
    private void invokeQQTokenVerify(String jsCallback, String h5Id) {
        requestQQTokenVerify(jsCallback, h5Id);
    }

    private void invokeLogin(ELoginPlatform login, String jsCallback, String h5Id) {
        requestLogin(login, jsCallback, h5Id);
    }

    private void invokeBindingOp(EManageType type) {
        requestBindingOp(type);
    }

    private void invokeWxTokenVerify(String jsCallback, String h5Id) {
        requestWxTokenVerify(jsCallback, h5Id);
    }

    /**
     * 设备绑定操作类型
     */
    public enum EManageType {
        /**
         * requestBindingOp handles each type differently: BIND_TYPE binds the device, UNBIND_TYPE
         * unbinds it and then logs out, and QUERY_BIND_ACCOUNT_TYPE compares the bound account
         * with the current one.
         */
        BIND_TYPE,
        UNBIND_TYPE,
        QUERY_BIND_ACCOUNT_TYPE
    }

    /**
     * 获取H5Id
     */
    private String getH5Id() {
        return h5Id;
    }

    /**
     * 设置H5Id
     */
    private String setH5Id(String value) {
        // Returns the value just stored, so a caller can set and use the id in one expression.
        h5Id = value;
        return h5Id;
    }

    private void invokeWebpageSettings(JSONObject jsonObj) {
        DMLog.i("TVSWebController", "jsWebpageSettings: jsonObj = [" + jsonObj
                + "]");
        // A missing "data" key sends an empty string to requireUISettings.
        String data = jsonObj.optString("data");
        UIEventListener l = uiEventListener;
        if (l != null) {
            l.requireUISettings(data);
        }
    }

    /**
     * Installed as the web view's dialog listener in the constructor. It offers a single OK button
     * and returns false when no UI listener exists, leaving the web view to handle the dialog.
     */
    private boolean showDialog2(String title, String message, DialogInterface.OnClickListener yesListener) {
        String yesLabel = webView.getResources().getString(android.R.string.ok);
        UIEventListener l = uiEventListener;
        return l != null && l.showDialog(title, message, yesLabel, yesListener, null, null);
    }

    private void stopRecording() {
        // Releases the recorder so audio started by one page does not keep recording after
        // navigation or a reload.
        AudioRecordManager.getInstance().releaseRecord();
    }

    /**
     * Rewrites the user-center cookies from the current account, device and app data. Every value
     * is written twice, under its bare name and with a "dmsdk_" prefix.
     */
    private void setDMCookies(TVSDevice device) {
        DMLog.i("TVSWebController", "setDMCookies: device = [" + device + "]");
        Context context = webView.getContext();
        CookieManager cookieManager = CookieManager.getInstance();
        // None of the cookie strings below sets an expiry, so all of them are session cookies.
        // Removing session cookies first drops the previous account's values, and flush persists
        // the removal.
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
        String userCenterBaseUrl = EnvManager.getInstance().getUserCenterBaseUrl();
        cookieManager.setAcceptCookie(true);

        if (core != null) {
            TVSAccountInfo account = authDelegate.getAccountInfo();
            // fromModelType is the platform's enum ordinal for QQOpen or WX and -1 otherwise. It
            // therefore depends on ELoginPlatform's declaration order, whereas getAccountJson uses
            // the fixed strings "0" and "1".
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "fromModelType" + "="
                    + (account.getPlatform() == ELoginPlatform.QQOpen || account.getPlatform() == ELoginPlatform.WX ? account.getPlatform().ordinal() : -1));
            cookieManager.setCookie(userCenterBaseUrl, "fromModelType" + "="
                    + (account.getPlatform() == ELoginPlatform.QQOpen || account.getPlatform() == ELoginPlatform.WX ? account.getPlatform().ordinal() : -1));
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "openid" + "=" + account.getOpenID());
            cookieManager.setCookie(userCenterBaseUrl, "openid" + "=" + account.getOpenID());
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "accesstoken" + "=" + account.getAccessToken());
            cookieManager.setCookie(userCenterBaseUrl, "accesstoken" + "=" + account.getAccessToken());
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "appid" + "=" + account.getAppId());
            cookieManager.setCookie(userCenterBaseUrl, "appid" + "=" + account.getAppId());
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "qbid" + "=" + account.getTvsID());
            cookieManager.setCookie(userCenterBaseUrl, "qbid" + "=" + account.getTvsID());
        }

        // A null device makes each device cookie carry the fixed literal shown, not an empty
        // value.
        cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "productid" + "=" + (device == null ? "productid" : device.productID ));
        cookieManager.setCookie(userCenterBaseUrl, "productid" + "=" + (device != null ? device.productID : "productid"));

        cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "devid" + "=" + (device == null ? "dsn" : device.dsn));
        cookieManager.setCookie(userCenterBaseUrl, "devid" + "=" + (device != null ? device.dsn : "dsn"));

        cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "devguid" + "=" + (device == null ? "guid" : device.guid));
        cookieManager.setCookie(userCenterBaseUrl, "devguid" + "=" + (device != null ? device.guid : "guid"));

        cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "devoem" + "=" + (device == null ? "GGMM" : device.deviceOEM));
        cookieManager.setCookie(userCenterBaseUrl, "devoem" + "=" + (device != null ? device.deviceOEM : "GGMM"));

        cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "devtype" + "=" + (device == null ? "SPEAKER" : device.deviceType));
        cookieManager.setCookie(userCenterBaseUrl, "devtype" + "=" + (device != null ? device.deviceType : "SPEAKER"));

        cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "dmversioninfo" + "=" + DeviceInfoUtil.getDmVersionInfo());
        cookieManager.setCookie(userCenterBaseUrl, "dmversioninfo" + "=" + DeviceInfoUtil.getDmVersionInfo());

        // These token and extra-data cookies are written only when the field is non-null.
        if (tvsToken != null) {
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "tvstoken" + "=" + (device == null ? "tvstoken" : tvsToken));
            cookieManager.setCookie(userCenterBaseUrl, "tvstoken" + "=" + (device != null ? tvsToken : "tvstoken"));
        }

        if (appExtra != null) {
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "appextradata" + "=" + (device == null ? "appExtraInfo" : appExtra));
            cookieManager.setCookie(userCenterBaseUrl, "appextradata" + "=" + (device != null ? appExtra : "appExtraInfo"));
        }

        // Package, version and phone fields need the web view's context and are skipped when it is
        // null.
        if (context != null) {
            boolean isIntFromDM = false;
            if (!"com.tencent.dingdang.speakermgr".equals(context.getPackageName())
                && !"com.tencent.ai.dobbydemo".equals(context.getPackageName())
                && !"com.tencent.ai.dobby".equals(context.getPackageName())) {
                isIntFromDM = true;
            }
            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "from" + "=" + (isIntFromDM ? "dm" : "dingdang"));
            cookieManager.setCookie(userCenterBaseUrl, "from" + "=" + (isIntFromDM ? "dm" : "dingdang"));

            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "packageName" + "=" + context.getPackageName());
            cookieManager.setCookie(userCenterBaseUrl, "packageName" + "=" + context.getPackageName());

            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "appversion" + "=" + DeviceInfoUtil.getAppVersion(context));
            cookieManager.setCookie(userCenterBaseUrl, "appversion" + "=" + DeviceInfoUtil.getAppVersion(context));

            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "phonemodel" + "=" + DeviceInfoUtil.getPhoneBrand()
                    + " " + DeviceInfoUtil.getPhoneModel());
            cookieManager.setCookie(userCenterBaseUrl, "phonemodel" + "="
                + DeviceInfoUtil.getPhoneBrand() + " " + DeviceInfoUtil.getPhoneModel());

            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "sysversion" + "=" + DeviceInfoUtil.getSystemVersion());
            cookieManager.setCookie(userCenterBaseUrl, "sysversion" + "=" + DeviceInfoUtil.getSystemVersion());

            cookieManager.setCookie(userCenterBaseUrl, "dmsdk_" + "platform" + "=" + DeviceInfoUtil.getPlatform());
            cookieManager.setCookie(userCenterBaseUrl, "platform" + "=" + DeviceInfoUtil.getPlatform());
        }
    }

    private String buildUserCenterUrl(EUserAttrType type) {
        // Appends a fixed path for the given type to the environment's base URL. For example,
        // INFOSETTING gives base + "/dingdang_info.html".
        String BASE_URL = EnvManager.getInstance().getUserCenterBaseUrl();

        switch (type) {
            case HOMEPAGE:
                // HOMEPAGE, like any unlisted type that falls to default, returns the base URL
                // unchanged.
                BASE_URL += "";
                break;
            case CPOPERATION:
                BASE_URL += "/diamond_get.html";
                break;
            case INFOSETTING:
                BASE_URL += "/dingdang_info.html";
                break;
            case AGREEMENT:
                BASE_URL += "/doc/dingdang_agreement.html";
                break;
            case PRIVACY:
                BASE_URL += "/doc/privacy.html";
                break;
            case FEEDBACK:
                BASE_URL += "/feedback.html";
                break;
            case RECHARGE:
                BASE_URL += "/recharge.html";
                break;
            case AGREEMENT_V1:
                BASE_URL += "/doc/dingdang_agreement_v1.html";
                break;
            case AUTH:
                BASE_URL += "/v2p/login.html";
                break;
            case QQ_MUSIC:
                BASE_URL += "/v2m/music";
                break;
            case IOT:
                BASE_URL += "/smartHome";
                break;
            case TSKAUTHMGR:
                BASE_URL += "/v2m/cooperation/skillAuthManager";
                break;
            case QQMUSIC_QRLOGIN:
                BASE_URL += "/v2/opt/music/login";
                break;
            case MUSIC_CTRL:
                BASE_URL += "/v2m/musicControl";
                break;
            case MUSIC_CTRL_MUSICACCTEXPIRE:
                BASE_URL += "/v2m/musicControl/musicAccountExpire";
                break;
            default:
                break;
        }
        return BASE_URL;
    }

    public TVSWebController(TMSWebView webView) {
        this.webView = webView;
        // 允许混合内容
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setListener(webViewListener);
        webView.setShowDialogListener(this::showDialog2);
        // Field initializers have already run at this point, so both listeners and the agent exist
        // before they are registered.
        webView.registerService("DDApi", jsListener);
        this.authDelegate = (core != null) ? core.getAuthDelegate() : null;
    }

    public void setBusinessEventListener(BusinessEventListener listener) {
        DMLog.i("TVSWebController", "setBusinessEventListener: "
            + "businessEventListener = [" + listener + "]");
        this.businessEventListener = listener;
    }

    public void setUIEventListener(UIEventListener listener) {
        DMLog.i("TVSWebController", "setUIEventListener: "
            + "uiEventListener = [" + listener + "]");
        this.uiEventListener = listener;
    }

    public void setDDAuthRedirectUrl(String url) {
        DMLog.i("TVSWebController", "setDDAuthRedirectUrl: "
                + "url = [" + url + "]");
        ddAuthRedirectUrl = url;
    }

    public boolean isEnableDebugFlag() {
        return enableDebugFlag;
    }

    public void setEnableDebugFlag(boolean enableDebugFlag) {
        DMLog.i("TVSWebController", "setEnableDebugFlag: enableDebugFlag = ["
                + enableDebugFlag + "]");
        this.enableDebugFlag = enableDebugFlag;
    }

    public boolean isLoadCacheOnDisconnected() {
        return loadCacheOnDisconnected;
    }

    public void setLoadCacheOnDisconnected(boolean loadCacheOnDisconnected) {
        DMLog.i("TVSWebController", "setLoadCacheOnDisconnected: loadCacheOnDisconnected = ["
                + loadCacheOnDisconnected + "]");
        this.loadCacheOnDisconnected = loadCacheOnDisconnected;
    }

    public boolean goBack() {
        DMLog.i("TVSWebController", "goBack");
        // Returns whether it navigated; the recorder is released only when navigation happens.
        if (webView.canGoBack()) {
            webView.goBack();
            stopRecording();
            return true;
        }
        return false;
    }

    public void reload() {
        DMLog.i("TVSWebController", "reload");
        webView.reload();
        stopRecording();
    }

    public boolean goForward() {
        DMLog.i("TVSWebController", "goForward");
        if (webView.canGoForward()) {
            webView.goForward();
            stopRecording();
            return true;
        }
        return false;
    }

    public void stop() {
        DMLog.i("TVSWebController", "stop");
        webView.stopLoading();
    }

    public void loadPresetURLByPath(String path) {
        // A null path loads the bare base URL.
        loadURL(EnvManager.getInstance().getUserCenterBaseUrl() + ((path == null) ? ("") : (path)));
    }

    public void toPresetURL(EUserAttrType type) {
        DMLog.i("TVSWebController", "toPresetURL: type = ["
                + type + "]");
        String url = buildUserCenterUrl(type);
        loadURL(url);
    }

    public void loadURL(@NonNull String url) {
        DMLog.i("TVSWebController", "loadURL: url = [" + url + "]");
        Uri uri = Uri.parse(url);
        // The "same host" test is a plain prefix match against the base URL string.
        boolean sameHost = url.startsWith(EnvManager.getInstance().getUserCenterBaseUrl());
        boolean debug = "true".equals(uri.getQueryParameter("debug"));
        boolean enableDebug = isEnableDebugFlag();
        // The URL is rebuilt only when the flag and the page's "debug" parameter disagree.
        // Example: with the flag on, base/x?a=1 becomes base/x?a=1&debug=true; with the flag off,
        // base/x?debug=true&a=1 becomes base/x?a=1.
        if (sameHost && isEnableDebugFlag() != debug) {
            Uri.Builder uriBuilder = uri.buildUpon().clearQuery();
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String name : parameterNames) {
                if (!"debug".equals(name)) {
                    // getQueryParameter returns only the first value for a name, so repeated
                    // parameters collapse to one in the rebuilt URL.
                    uriBuilder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
            if (enableDebug) {
                uriBuilder.appendQueryParameter("debug", "true");
            }
            url = uriBuilder.build().toString();
        }
        DMLog.i("TVSWebController", "loadURL: actual url = [" + url + "]");
        // Cookies are written before opening, so the first request of the page carries them.
        setDMCookies(device);
        if (isLoadCacheOnDisconnected()) {
            webView.openUrlByCacheMode(url);
        } else {
            webView.openUrl(url);
        }
        stopRecording();
    }

    public void execJS(String funcName, String funcParam, String h5Id) {
        DMLog.i("TVSWebController", "execJS: funcName = [" + funcName
                + "], h5Id = [" + h5Id + "]");
        // A host-side entry point using the same plain format as page replies; funcParam is
        // inserted raw into the script.
        invokeExecCallbackFunction(funcName, funcParam, h5Id);
    }

    public void execJSV2(String funcName, int retCode, String funcParam, String h5Id) {
        DMLog.i("TVSWebController", "execJSV2: funcName = [" + funcName
            + "], retCode = [" + retCode + "], h5Id = [" + h5Id + "]");
        // A host-side entry point using the retCode-first format.
        execCallbackFunctionV2(funcName, retCode, funcParam, h5Id);
    }

    public void onDestroy() {
        // 清空页面
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();

        ViewParent parent = webView.getParent();
        // The view is detached from its parent before destroy(). The controller must not be used
        // after this call, since its final webView is destroyed.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.destroy();
        // Also releases the recorder, in case a page left recording running.
        AudioRecordManager.getInstance().releaseRecord();
    }

    public void onPickFileResult(int resultCode, Intent data) {
        DMLog.i("TVSWebController", "onPickFileResult: resultCode = ["
            + resultCode + "], data = [" + data + "]");

        if (filePathCallback == null) {
            return;
        }
        // The result is null when the user cancelled or no data came back; in that case the page
        // is answered with null.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        DMLog.i("TVSWebController", "onPickFileResult: result = [" + result + "]");
        if (result == null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }

        Context context = webView.getContext();
        // The content Uri is resolved to a file path. An empty path answers null, so the page
        // never receives an unresolved Uri.
        String realPath = UriPathUtil.getPath(context, result);
        if (TextUtils.isEmpty(realPath)) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
            return;
        }
        // The page receives a single file Uri. The callback is cleared so a later duplicate result
        // is ignored.
        Uri[] results = {Uri.fromFile(new File(realPath))};
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    // region 内部接口

    /**
     * 业务事件通知
     */
    public interface BusinessEventListener {
        /**
         * 登陆结果
         */
        void onLoginResult(ELoginPlatform platform, int errCode);

        /**
         * token刷新
         */
        void onTokenRefreshResult(ELoginPlatform platform, int errCode);

        /**
         * 模仿第三方数据的桥梁
         * @param proxyData 数据
         */
        void onReceiveProxyData(JSONObject proxyData);

        /**
         * Receives the chooser intent built by onShowFileChooser. The host should start it and
         * pass its outcome to onPickFileResult.
         */
        void onPickFile(Intent intent);

        /**
         * 需要关闭正在展示的WebView界面
         */
        void requireCloseWebView();
    }

    /**
     * 界面操作相关
     */
    public interface UIEventListener {
        /**
         * 开始加载指定的URL
         */
        void onLoadStarted(String url);

        /**
         * Called for both ordinary load errors and SSL certificate errors.
         */
        void onLoadError();

        /**
         * Receives 0 at page start, intermediate values while loading, and 100 when the page
         * finishes.
         */
        void onLoadProgress(int progress);

        /**
         * 加载指定的URL成功
         */
        void onLoadFinished(String url);

        /**
         * 接收到标题
         */
        void onReceiveTitle(String title);

        /**
         * Its result is returned as-is from the web view listener's shouldOverrideUrlLoading. With
         * no UI listener set, false is used.
         */
        boolean shouldOverrideUrlLoading(String url);

        /**
         * 展示一个提示对话框
         * @param title 对话框标题
         * @param message 对话框提示信息
         * @param yesLabel 必要的确认按钮
         * @param yesListener 确认点击事件实现
         * @param noLabel 可选的取消按钮。如果空则对应按钮不显示
         * @param noListener 取消点击事件实现
         * @return 是否要真的展示。如果返回false的话请自己实现dialog
         */
        boolean showDialog(String title, String message, String yesLabel,
                           @Nullable DialogInterface.OnClickListener yesListener,
                           @Nullable String noLabel, @Nullable DialogInterface.OnClickListener noListener);

        /**
         * 网页更新了UI的可设置属性
         */
        void requireUISettings(String info);
    }

    // endregion
}

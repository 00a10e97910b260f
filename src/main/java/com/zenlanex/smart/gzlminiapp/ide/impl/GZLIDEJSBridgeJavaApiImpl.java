/*
 * Connects a mini app in IDE debugging mode to the JsonRPC2 channel, forwarding API calls,
 * mini-app events, React Native bridge calls and view invocations. Mini-app events that arrive
 * before the service JS has loaded are queued in sendEventList and replayed by onServiceLoaded.
 * callNativeAsyncIdea picks its path by method name: synchronous calls return at once and
 * asynchronous ones report through a callback. Both paths end in apiResultCallbackIDE with the IDE
 * callback id. A main-thread handler shows a blocking dialog when the debug socket closes, and
 * release dismisses it and drops any posts still queued.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressLint("all")
@Keep
public class GZLIDEJSBridgeJavaApiImpl extends BaseGZLJSBridgeJavaApiImpl<Object,Object> {

    private String TAG = "IDE GZLIDEJSBridgeJavaApiImpl";

    /**
     * The one dialog this bridge tracks; alterSocketClose replaces it and release clears it.
     */
    private AlertDialog dialog;
    /**
     * Main-looper handler for dialog work; release removes everything still queued on it so a
     * dialog posted earlier does not appear afterwards.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public GZLIDEJSBridgeJavaApiImpl(MiniApp miniApp, JSHelper<Object, Object> jsHelper) throws ClassNotFoundException {
        super(miniApp, jsHelper);
    }

    @WorkerThread
    @Override
    public void release() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns early when there is no current activity or it is finishing, because the dialog needs
     * a live activity as its context.
     */
    @Override
    public void alterSocketClose() {
        if(miniApp == null || miniApp.getCurrentActivity() == null || miniApp.getCurrentActivity().isFinishing()){
            return;
        }
        // Runs on the main thread; any dialog already showing is dismissed first so only one is on
        // screen at a time.
        mainHandler.post(()->{
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Not cancelable, so the only way out is the confirm button, which exits the mini app
            // stack and then plays the close animation for the current activity.
            dialog = new AlertDialog.Builder(miniApp.getCurrentActivity()).setCancelable(false)
                    .setTitle(R.string.gzl_debug_ide_debug_over).setMessage(R.string.gzl_debug_ide_exited)
                    .setPositiveButton(R.string.gzl_debug_make_sure, (dialog, which) -> {
                        // This dialog is the lambda parameter, the clicked dialog, and it shadows
                        // the field of the same name.
                        dialog.dismiss();
                        //关闭小程序
                        MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).exitMiniApp();
                        PageAnimUtil.INSTANCE.closeMiniApp(miniApp.getCurrentActivity(), miniApp.getDevType(), miniApp.getOpenMiniAppByNTMAni());
                    }).create();
            dialog.show();

        });

    }


    /**
     * Forwards data, dataType and channel to sendEventBusMessage in that order, after logging
     * them.
     */
    @Override
    public void callbackApiEvent(Object envThis, String data, String dataType, String channel) {
        GZLLog.i(TAG, "callbackApiEvent eventName=" + data+" data="+dataType+" taskId="+channel);
        JsonRPC2.sendEventBusMessage(data,dataType,channel,null);
    }

    /**
     * Before the service JS has loaded, events are kept in arrival order; after that they go
     * straight to sendEventChannel.
     */
    @WorkerThread
    @Override
    public void callbackMiniAppEvent(Object envThis,Map<String, ?> data) {
        if(isServiceJSLoaded){
            JsonRPC2.sendEventChannel(data, null);
        }else {
            sendEventList.add(data);
        }
    }

    /**
     * Set once by onServiceLoaded; decides whether callbackMiniAppEvent sends or queues.
     */
    private boolean isServiceJSLoaded = false;
    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
        // The flag must be set before the replay loop: otherwise each replayed event would be
        // added back to sendEventList while it is being iterated, which throws
        // ConcurrentModificationException.
        isServiceJSLoaded = true;
        for (Map<String, ?> sendEvent : sendEventList) {
            callbackMiniAppEvent(null, sendEvent);
        }
    }

    /**
     * Holds mini-app events received before onServiceLoaded, in arrival order.
     */
    private final ArrayList<Map<String, ?>> sendEventList = new ArrayList<>();

    /**
     * Does nothing without a live activity.
     */
    @Override
    public void ideHotReLaunch() {
        if (miniApp == null || miniApp.getCurrentActivity() == null || miniApp.getCurrentActivity().isFinishing()) {
            return;
        }
        // destroyJSRuntime in GZLIDEV8Environment checks this flag; while it is true, that method
        // skips sending the socket close message and destroying IDEMessageService.
        setRestarting(true);
        // The route name is stored in the extra bundle before the restart is started.
        miniApp.getExtraBundle().putString("routeName", "addIDEMiniApp");
        GZLMiniAppUtil.restartMiniApp(miniApp);
    }

    @Override
    public void callNativeAsyncIdea(String moduleName, String method, String arguments,String ideCallbackId) {
        GZLLog.i(TAG, "callNativeAsyncIdea moduleName=" + moduleName+" method="+method+" arguments="+arguments);
        // The check is case-sensitive and matches anywhere in the name: "getSystemInfoSync" takes
        // the synchronous path, while "syncData" does not.
        if(method.contains("Sync")){
            String result;
            // A successful result is passed on unchanged. Any exception is turned into a JSON
            // object with errorCode "Sync api call failure" and a multi-line errorMsg naming the
            // method, module and arguments, plus the exception's toString.
            try {
                result = miniApp.universalApiSync(miniApp.getMiniAppId(),moduleName,method,arguments);
                miniApp.apiResultCallbackIDE(null,result,ideCallbackId);
            } catch (Exception e) {
                e.printStackTrace();
                StringBuilder errorStringBuild = new StringBuilder();
                errorStringBuild.append(method).append(" call failure.").append("\n");
                errorStringBuild.append("moduleName=").append(moduleName).append("\n");
                errorStringBuild.append("method=").append(method).append("\n");
                errorStringBuild.append("arguments=").append(arguments).append("\n");
                errorStringBuild.append("nativeStack=").append(e);
                Map<String, String> error = new HashMap<>();
                error.put("errorCode", "Sync api call failure");
                error.put("errorMsg", errorStringBuild.toString());
                result = JSON.toJSONString(error);
                miniApp.apiResultCallbackIDE(null,result,ideCallbackId);
                return;
            }

            return;
        }

        // Success and failure are not told apart here: both pass the raw data to the same
        // ideCallbackId and drop dataType.
        IApiResultCallback<String> apiCallback = new IApiResultCallback<String>() {
            @Override
            public void onFail(String data, String dataType) {
                miniApp.apiResultCallbackIDE(null,data,ideCallbackId);
            }

            @Override
            public void onSuccess(String data, String dataType) {
                miniApp.apiResultCallbackIDE(null,data,ideCallbackId);
            }
        };

        miniApp.universalApi(miniApp.getMiniAppId(), moduleName, method, arguments, "0", apiCallback);
    }

    /**
     * Returns null when the RN bridge is absent or closed, when there is no "extra" entry, or when
     * className is empty. Otherwise it returns whatever rnBridgeProtocol.callRNApi returns.
     */
    @Override
    public String callRNApi(Object jsonString, Object callbacks, Object extraParams) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi");
            return null;
        }

        if (isRNBridgeClosed()) {
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }
        Object callbacksTwin = null;
        if(callbacks!=null)
            callbacksTwin = jsHelper.twin(callbacks);

        Object twinObject = jsHelper.twin(jsonString);

        String moduleName = String.valueOf(jsHelper.getValue(twinObject, "plugin"));
        String methodName = String.valueOf(jsHelper.getValue(twinObject, "methodName"));
        Object extra = jsHelper.getFromArrayWithIndex(twinObject, "extra");
        if (extra != null) {
            Object extraMap = jsHelper.twin(extra);
            // A missing className becomes "" rather than "null", so it falls through to the
            // warning branch.
            String classNameStr = Objects.toString(jsHelper.getValue(extraMap, "className"), "");
            GZLLog.d(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + classNameStr);
            if (!TextUtils.isEmpty(classNameStr)) {
                Object apiCallback = callbacksTwin;
                String result = rnBridgeProtocol.callRNApi(moduleName, methodName, classNameStr, new IGZLSuccessFailCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        GZLLog.d(TAG, "onSuccess result -> " + result);
                        // The success callback id is read from the callbacks object and parsed as
                        // an int, so a non-numeric value throws NumberFormatException.
                        int callbackId = Integer.parseInt(jsHelper.getFromArrayWithIndex(apiCallback, "successCallbackId").toString());
                        // The result is read as a JSON array, and only its first element is
                        // re-serialized and sent to JS. For "[{\"a\":1},2]" the callback gets
                        // "{\"a\":1}". An empty array or a null or empty result sends null.
                        JSONArray parsed = JSON.parseArray(result);
                        Object[] resultList = parsed == null ? null : parsed.toArray();
                        if(resultList!=null&&resultList.length>0){
                            JsonRPC2.triggerCallbackForRNApi(callbackId,JSON.toJSONString(resultList[0]));
                        }else {
                            JsonRPC2.triggerCallbackForRNApi(callbackId,null);
                        }
                    }

                    @Override
                    public void onFail(String result) {
                        GZLLog.d(TAG, "onFail result -> " + result);
                        // Same handling as onSuccess, but it uses failCallbackId; only the first
                        // array element, or null, reaches JS.
                        int callbackId = Integer.parseInt(jsHelper.getFromArrayWithIndex(apiCallback, "failCallbackId").toString());
                        JSONArray parsed = JSON.parseArray(result);
                        Object[] resultList = parsed == null ? null : parsed.toArray();
                        if(resultList!=null&&resultList.length>0){
                            JsonRPC2.triggerCallbackForRNApi(callbackId,JSON.toJSONString(resultList[0]));
                        }else {
                            JsonRPC2.triggerCallbackForRNApi(callbackId,null);
                        }
                    }
                }, extraParams);

                GZLLog.d(TAG, "result => " + result);
                return result;
            } else {
                GZLLog.w(TAG, "Try callRNApi fail, because className is null");
            }
        }

        return null;
    }

    /**
     * Reads plugin and methodName from the callbackId argument and passes callbacks unchanged to
     * the RN bridge. It returns the bridge's result, or null when the bridge is absent or closed.
     */
    @Override
    public String addRNListener(Object callbackId, Object callbacks) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener");
            return null;
        }

        if (isRNBridgeClosed()) {
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }

        String moduleName = String.valueOf(jsHelper.getValue(callbackId, "plugin"));
        String methodName = String.valueOf(jsHelper.getValue(callbackId, "methodName"));

        return rnBridgeProtocol.addRNListener(moduleName, methodName, callbacks);
    }

    @Override
    public void removeRNListener(Object jsonString) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener");
            return;
        }

        if (isRNBridgeClosed()) {
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }

        // A request without callbackId is logged with its stringified form and ignored.
        if (jsHelper.getValue(jsonString, "callbackId") == null) {
            GZLLog.e(TAG, "Try get callbackId from removeRNListener = " + jsHelper.stringify(jsonString) + " fail, because callbackId is null");
            return;
        }

        // String.valueOf turns a numeric id into text, so 5 becomes "5".
        String callbackId = String.valueOf(jsHelper.getValue(jsonString, "callbackId"));
        rnBridgeProtocol.removeRNListener(callbackId);
    }

    /**
     * Logs, then passes the three arguments unchanged to MiniApp.invokeIDEA.
     */
    @Override
    public void invokeIDEA(String webViewId, String args, String ideaCallbackId) {
        GZLLog.i(TAG, "invokeIDEA webViewId=" + webViewId+" args="+args+" ideaCallbackId="+ideaCallbackId);
        miniApp.invokeIDEA(webViewId, args, ideaCallbackId);
    }
}

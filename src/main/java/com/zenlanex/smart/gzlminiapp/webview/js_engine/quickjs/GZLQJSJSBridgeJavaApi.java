/*
 * Exposes the mini-app JS bridge to a QuickJS engine by fixing the base bridge's type parameters
 * to QuickJSContext for the engine and JSObject for JS values. Each method passes its arguments
 * unchanged to BaseGZLJSBridgeJavaApiImpl and returns its result, so all behaviour, shared state
 * and call ordering live in the base class. The @WorkerThread marks show which entry points are
 * meant to run off the main thread, including the timer, event-channel, async-call and release
 * methods.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.quickjs;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.quickjs.JSObject;
import com.zenlanex.smart.gzlminiapp.quickjs.QuickJSContext;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;

import java.util.Map;

/**
 * QuickJS bridge API. Every method is redeclared here so that it is exposed on this class
 * to the JS engine.
 */
@Keep
public class GZLQJSJSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<QuickJSContext, JSObject> {
    /**
     * Holds the simple class name, "GZLQJSJSBridgeJavaApi"; as an instance field, each bridge
     * object carries its own copy.
     */
    private final String TAG = GZLQJSJSBridgeJavaApi.class.getSimpleName();

    @Override
    public String addRNListener(JSObject event, JSObject listener) {
        return super.addRNListener(event, listener);
    }

    @Override
    @WorkerThread
    public void callNativeAsync(String module, String method, String params, JSObject callback) {
        super.callNativeAsync(module, method, params, callback);
    }

    @Override
    public String callRNApi(JSObject module, JSObject method, JSObject params) {
        return super.callRNApi(module, method, params);
    }

    @Override
    public void callbackApiEvent(QuickJSContext context, String eventName, String callbackId, String data) {
        super.callbackApiEvent(context, eventName, callbackId, data);
    }

    @Override
    public void callbackAppChannelMessage(QuickJSContext context, String message) {
        super.callbackAppChannelMessage(context, message);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(QuickJSContext context, Map<String, ?> event) {
        super.callbackMiniAppEvent(context, event);
    }

    @Override
    public void onMessage(JSObject message) {
        super.onMessage(message);
    }

    @Override
    public void removeRNListener(JSObject listener) {
        super.removeRNListener(listener);
    }

    @Override
    public void serviceInvoke(String event, String params, JSObject callback) {
        super.serviceInvoke(event, params, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(JSObject channel) {
        super.setEventChannel(channel);
    }

    @Override
    public void setGlobalGZLEventHandler(JSObject handler) {
        super.setGlobalGZLEventHandler(handler);
    }

    @Override
    @WorkerThread
    public int setInterval(JSObject function, int delay, Object... args) {
        // Passing args straight on hands the same Object[] to the base varargs method rather than
        // wrapping it, so setInterval(f, 100, a, b) reaches the base class as two extra arguments,
        // not one nested array.
        return super.setInterval(function, delay, args);
    }

    @Override
    @WorkerThread
    public int setTimeout(JSObject function, int delay, Object... args) {
        // Same varargs pass-through as setInterval; the returned int is the base class's timer id,
        // which clearTimeout takes back.
        return super.setTimeout(function, delay, args);
    }

    /**
     * Only hands the mini app and the QuickJS-typed helper to the base constructor; a
     * ClassNotFoundException from the base constructor is declared rather than caught, so
     * construction fails with it.
     */
    public GZLQJSJSBridgeJavaApi(MiniApp miniApp, JSHelper<QuickJSContext, JSObject> jsHelper) throws ClassNotFoundException {
        super(miniApp, jsHelper);
    }

    @Override
    public String callNativeSync(String module, String method, String params) {
        return super.callNativeSync(module, method, params);
    }

    @Override
    @WorkerThread
    public void clearInterval(int id) {
        super.clearInterval(id);
    }

    @Override
    @WorkerThread
    public void clearTimeout(int id) {
        super.clearTimeout(id);
    }

    /**
     * Of the two engine bridges, only this QuickJS one redeclares invokeIDEA; the V8 bridge has no
     * such method.
     */
    @Override
    public void invokeIDEA(String event, String params, String callbackId) {
        super.invokeIDEA(event, params, callbackId);
    }

    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
    }

    @Override
    public void postMessage(String event, String data) {
        super.postMessage(event, data);
    }

    @Override
    @WorkerThread
    public void release() {
        super.release();
    }

    @Override
    public void reportError(String type, String message, String stack) {
        super.reportError(type, message, stack);
    }

    /**
     * result is typed Object, so whatever value the engine supplies is passed on with no
     * conversion in this class.
     */
    @Override
    public void serviceHandlerMethodCallback(String pageId, int callbackId, Object result) {
        super.serviceHandlerMethodCallback(pageId, callbackId, result);
    }

    @Override
    public void serviceInvokeNative(String event, String params, String callbackId) {
        super.serviceInvokeNative(event, params, callbackId);
    }
}

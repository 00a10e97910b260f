/*
 * Exposes the mini-app JS bridge to a V8 engine by fixing the base bridge's type parameters to V8
 * for the engine and V8Object for JS values. Each method passes its arguments unchanged to
 * BaseGZLJSBridgeJavaApiImpl and returns its result, so all behaviour, shared state and call
 * ordering live in the base class. It mirrors the QuickJS bridge except that it has no invokeIDEA
 * method and marks onServiceLoaded with @WorkerThread.
 */
package com.zenlanex.smart.gzlminiapp.webview.js_engine.wrapper_v8;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.cyrifen.smart.v8.V8;
import com.cyrifen.smart.v8.V8Object;

import java.util.Map;

/**
 * V8 bridge API. Every method is redeclared here so that it is exposed on this class
 * to the JS engine.
 */
@Keep
public class GZLWrapperV8JSBridgeJavaApi extends BaseGZLJSBridgeJavaApiImpl<V8, V8Object> {
    /**
     * Holds the simple class name, "GZLWrapperV8JSBridgeJavaApi"; as an instance field, each
     * bridge object carries its own copy.
     */
    private final String TAG = GZLWrapperV8JSBridgeJavaApi.class.getSimpleName();

    @Override
    public String addRNListener(V8Object event, V8Object listener) {
        return super.addRNListener(event, listener);
    }

    @Override
    @WorkerThread
    public void callNativeAsync(String module, String method, String params, V8Object callback) {
        super.callNativeAsync(module, method, params, callback);
    }

    @Override
    public String callRNApi(V8Object module, V8Object method, V8Object params) {
        return super.callRNApi(module, method, params);
    }

    /**
     * The V8 instance is the engine handle the base class uses to deliver the event; here it is
     * only passed through with the other arguments.
     */
    @Override
    public void callbackApiEvent(V8 v8, String eventName, String callbackId, String data) {
        super.callbackApiEvent(v8, eventName, callbackId, data);
    }

    @Override
    public void callbackAppChannelMessage(V8 v8, String message) {
        super.callbackAppChannelMessage(v8, message);
    }

    @Override
    @WorkerThread
    public void callbackMiniAppEvent(V8 v8, Map<String, ?> event) {
        super.callbackMiniAppEvent(v8, event);
    }

    @Override
    public void onMessage(V8Object message) {
        super.onMessage(message);
    }

    @Override
    public void removeRNListener(V8Object listener) {
        super.removeRNListener(listener);
    }

    @Override
    public void serviceInvoke(String event, String params, V8Object callback) {
        super.serviceInvoke(event, params, callback);
    }

    @Override
    @WorkerThread
    public void setEventChannel(V8Object channel) {
        super.setEventChannel(channel);
    }

    @Override
    public void setGlobalGZLEventHandler(V8Object handler) {
        super.setGlobalGZLEventHandler(handler);
    }

    @Override
    @WorkerThread
    public int setInterval(V8Object function, int delay, Object... args) {
        // Passing args straight on hands the same Object[] to the base varargs method rather than
        // wrapping it, so setInterval(f, 100, a, b) reaches the base class as two extra arguments,
        // not one nested array.
        return super.setInterval(function, delay, args);
    }

    @Override
    @WorkerThread
    public int setTimeout(V8Object function, int delay, Object... args) {
        // Same varargs pass-through as setInterval; the returned int is the base class's timer id,
        // which clearTimeout takes back.
        return super.setTimeout(function, delay, args);
    }

    /**
     * Only hands the mini app and the V8-typed helper to the base constructor; a
     * ClassNotFoundException from the base constructor is declared rather than caught, so
     * construction fails with it.
     */
    public GZLWrapperV8JSBridgeJavaApi(MiniApp miniApp, JSHelper<com.cyrifen.smart.v8.V8, com.cyrifen.smart.v8.V8Object> jsHelper) throws ClassNotFoundException {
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

    @Override
    @WorkerThread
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

    @Override
    public void serviceHandlerMethodCallback(String pageId, int callbackId, Object result) {
        // result is typed Object, so whatever value the engine supplies is passed on with no
        // conversion in this class.
        super.serviceHandlerMethodCallback(pageId, callbackId, result);
    }

    @Override
    public void serviceInvokeNative(String event, String params, String callbackId) {
        super.serviceInvokeNative(event, params, callbackId);
    }
}

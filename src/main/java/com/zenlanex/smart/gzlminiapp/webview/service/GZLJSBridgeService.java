/*
 * Builds the registration descriptors that expose Java methods to script under fixed names.
 * "console" is bound to a new console implementation, and "gzlServiceNativeBridge" is bound to the
 * API object the caller passes in. Each descriptor's method list is built once and cached. Later
 * calls return the same RegisterJavaInfo instance with only its javaObject replaced, so every
 * holder of an earlier reference sees the new object. The class given to the constructor is used
 * as the parameter type in many bridge method signatures.
 */
package com.zenlanex.smart.gzlminiapp.webview.service;

import com.zenlanex.smart.gzlminiapp.core.bean.RegisterJavaInfo;

import java.util.ArrayList;
import java.util.List;

public class GZLJSBridgeService {
    /**
     * Parameter type used for most non-String slots in the bridge API signatures.
     */
    private final Class<?> clz;
    private RegisterJavaInfo consoleInfo;
    private RegisterJavaInfo javaApiInfo;

    public GZLJSBridgeService(Class<?> clz) {
        this.clz = clz;
    }

    private RegisterJavaInfo.RegisterMethodInfo createInfo(String methodName, String jsMethodName, Class<?>[] argsTypes) {
        return new RegisterJavaInfo.RegisterMethodInfo(methodName, jsMethodName, argsTypes);
    }

    /**
     * After the first call, each call installs a fresh console object on the cached descriptor, so
     * any group tag set on the previous object is dropped.
     */
    public RegisterJavaInfo getConsoleInfo() {
        if (consoleInfo != null) {
            consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
            return consoleInfo;
        }

        // Seven entries whose Java and script names are identical; the five log levels take a
        // single Object[] so they match the varargs methods of the console implementation.
        List<RegisterJavaInfo.RegisterMethodInfo> methods = new ArrayList<>(8);
        methods.add(createInfo("log", "log", new Class[]{Object[].class}));
        methods.add(createInfo("debug", "debug", new Class[]{Object[].class}));
        methods.add(createInfo("info", "info", new Class[]{Object[].class}));
        methods.add(createInfo("warn", "warn", new Class[]{Object[].class}));
        methods.add(createInfo("error", "error", new Class[]{Object[].class}));
        methods.add(createInfo("group", "group", new Class[]{String.class}));
        methods.add(createInfo("groupEnd", "groupEnd", new Class[]{}));

        consoleInfo = new RegisterJavaInfo();
        consoleInfo.javaObject = new GZLJSBridgeServiceConsoleImpl();
        consoleInfo.javaObjectName = "console";
        consoleInfo.methods = methods;
        return consoleInfo;
    }

    /**
     * Cached like the console descriptor: later calls keep the first method list and only rebind
     * the target object.
     */
    public RegisterJavaInfo getJavaApiInfo(BaseGZLJSBridgeJavaApiImpl<?, ?> javaObject) throws ClassNotFoundException {
        if (javaApiInfo != null) {
            javaApiInfo.javaObject = javaObject;
            return javaApiInfo;
        }

        List<RegisterJavaInfo.RegisterMethodInfo> methods = new ArrayList<>(8);
        // Loads and initializes the class by name; if it cannot be found, ClassNotFoundException
        // propagates and nothing is cached.
        Class.forName(clz.getName());
        methods.add(createInfo("serviceInvoke", "serviceInvoke", new Class[]{String.class, String.class, clz}));
        methods.add(createInfo("callNativeSync", "callNativeSync", new Class[]{String.class, String.class, String.class}));
        methods.add(createInfo("callNativeAsync", "callNativeAsync", new Class[]{String.class, String.class, String.class, clz}));
        methods.add(createInfo("callRNApi", "callRNApi", new Class[]{clz, clz, clz}));
        methods.add(createInfo("addRNListener", "addRNListener", new Class[]{clz, clz}));
        methods.add(createInfo("removeRNListener", "removeRNListener", new Class[]{clz}));

        methods.add(createInfo("setGlobalGZLEventHandler", "setGlobalGZLEventHandler", new Class[]{clz}));
        methods.add(createInfo("setEventChannel", "setEventChannel", new Class[]{clz}));

        // new Object[0].getClass() is Object[].class, so the timer methods take (clz, int,
        // Object[]), and the clear methods take the int id alone.
        methods.add(createInfo("setTimeout", "setTimeout", new Class[]{clz, int.class, new Object[0].getClass()}));
        methods.add(createInfo("clearTimeout", "clearTimeout", new Class[]{int.class}));
        methods.add(createInfo("setInterval", "setInterval", new Class[]{clz, int.class, new Object[0].getClass()}));
        methods.add(createInfo("clearInterval", "clearInterval", new Class[]{int.class}));

        methods.add(createInfo("serviceHandlerMethodCallback", "serviceHandlerMethodCallback", new Class[]{String.class, int.class, Object.class}));
        methods.add(createInfo("reportError", "reportError", new Class[]{String.class, String.class, String.class}));
        // Registered with no parameters; it lets the script side signal readiness.
        methods.add(createInfo("onServiceLoaded", "onServiceLoaded", new Class[]{}));
        methods.add(createInfo("serviceInvokeNative", "serviceInvokeNative", new Class[]{String.class, String.class, String.class}));
        methods.add(createInfo("postMessage", "postMessage", new Class[]{String.class, String.class}));
        methods.add(createInfo("onMessage", "onMessage", new Class[]{clz}));

        javaApiInfo = new RegisterJavaInfo();
        javaApiInfo.javaObject = javaObject;
        javaApiInfo.javaObjectName = "gzlServiceNativeBridge";
        javaApiInfo.methods = methods;
        return javaApiInfo;
    }
}

// Stand-in for DSBridge's DWebView (outside library, not served by the Maven registry), on
// Android's WebView. The page calls window._dsbridge.call("namespace.method", '{"data":..,
// "_dscbstub":"cb"}'); the call reaches the @JavascriptInterface method of the object added under
// that namespace, in the form (Object) for a synchronous answer or (Object, CompletionHandler)
// for an asynchronous one. Answers go back as {"code":0,"data":..} (code -1: no such method).
package com.calverex.smart.jsbridge.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /**
     * Adds an object whose @JavascriptInterface methods the page reaches as "namespace.method".
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public boolean hasJavascriptMethod(String methodName) {
        return findMethod(methodName, true) != null || findMethod(methodName, false) != null;
    }

    /**
     * One bridge call from the page. Returns the synchronous answer as JSON; an asynchronous
     * method answers through the callback named by "_dscbstub".
     */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Object arg = null;
            String callback = null;
            if (argStr != null && !argStr.isEmpty()) {
                JSONObject args = new JSONObject(argStr);
                arg = args.opt("data");
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
            }
            String[] nameParts = splitName(methodName);
            Object target = javaScriptNamespaceInterfaces.get(nameParts[0]);
            if (target == null) {
                return ret.toString();
            }
            Method async = findMethod(methodName, true);
            if (async != null) {
                final String cb = callback;
                async.invoke(target, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(value, false);
                    }

                    private void answer(Object value, boolean complete) {
                        if (cb == null) {
                            return;
                        }
                        JSONObject data = new JSONObject();
                        try {
                            data.put("code", 0);
                            data.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(value));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        final StringBuilder script = new StringBuilder()
                                .append(cb).append("(").append(data).append(".data);");
                        if (complete) {
                            script.append("delete window.").append(cb).append(";");
                        }
                        evaluateOnMain(script.toString());
                    }
                });
                ret.put("code", 0);
                return ret.toString();
            }
            Method sync = findMethod(methodName, false);
            if (sync != null) {
                Object value = sync.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : JSONObject.wrap(toJsonValue(value)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public void evaluateJavascript(String script) {
        evaluateOnMain(script);
    }

    private void evaluateOnMain(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    private static Object toJsonValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof java.util.Map
                || value instanceof java.util.Collection) {
            return value;
        }
        try {
            return new JSONObject(com.alibaba.fastjson.JSON.toJSONString(value));
        } catch (Exception e) {
            return value.toString();
        }
    }

    private static String[] splitName(String methodName) {
        int i = methodName.lastIndexOf('.');
        if (i < 0) {
            return new String[]{"", methodName};
        }
        return new String[]{methodName.substring(0, i), methodName.substring(i + 1)};
    }

    private Method findMethod(String methodName, boolean async) {
        String[] nameParts = splitName(methodName);
        Object target = javaScriptNamespaceInterfaces.get(nameParts[0]);
        if (target == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(nameParts[1]) || m.getAnnotation(JavascriptInterface.class) == null) {
                continue;
            }
            Class<?>[] p = m.getParameterTypes();
            if (async && p.length == 2 && p[0] == Object.class && p[1] == CompletionHandler.class) {
                return m;
            }
            if (!async && p.length == 1 && p[0] == Object.class) {
                return m;
            }
        }
        return null;
    }
}

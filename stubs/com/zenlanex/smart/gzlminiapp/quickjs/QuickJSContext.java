// Stand-in for the QuickJS Android binding (native engine not available here). The same API runs
// scripts on Mozilla Rhino (org.mozilla:rhino), interpreted, with one global scope per context.
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.nio.charset.StandardCharsets;

public class QuickJSContext {
    private final ScriptableObject scope;
    private boolean destroyed;

    private QuickJSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    public static QuickJSContext create(int maxStackSize) {
        return new QuickJSContext();
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    public Object evaluate(String script) {
        return evaluate(script, null);
    }

    public Object evaluate(String script, String fileName) {
        checkAlive();
        Context cx = enter();
        try {
            return wrap(cx.evaluateString(scope, script == null ? "" : script, fileName == null ? "<eval>" : fileName, 1, null));
        } finally {
            Context.exit();
        }
    }

    /**
     * Rhino keeps no portable byte code, so the "compiled" form is the script text itself.
     */
    public byte[] compile(String script, String fileName) {
        checkAlive();
        Context cx = enter();
        try {
            cx.compileString(script, fileName == null ? "<compile>" : fileName, 1, null);
        } finally {
            Context.exit();
        }
        return script.getBytes(StandardCharsets.UTF_8);
    }

    public Object execute(byte[] code) {
        return evaluate(code == null ? "" : new String(code, StandardCharsets.UTF_8), "<bytecode>");
    }

    public void destroyContext() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public JSObject getGlobalObject() {
        return new JSObject(this, scope);
    }

    public JSObject createNewJSObject() {
        Context cx = enter();
        try {
            return new JSObject(this, cx.newObject(scope));
        } finally {
            Context.exit();
        }
    }

    public JSArray createNewJSArray() {
        Context cx = enter();
        try {
            return new JSArray(this, (NativeArray) cx.newArray(scope, 0));
        } finally {
            Context.exit();
        }
    }

    public JSObject parseJSON(String json) {
        Context cx = enter();
        try {
            Object parsed = NativeJSON.parse(cx, scope, json, (cx1, scope1, thisObj, args) -> args[1]);
            Object wrapped = wrap(parsed);
            return wrapped instanceof JSObject ? (JSObject) wrapped : null;
        } finally {
            Context.exit();
        }
    }

    Scriptable scope() {
        return scope;
    }

    private void checkAlive() {
        if (destroyed) {
            throw new IllegalStateException("QuickJSContext was destroyed");
        }
    }

    /**
     * Rhino value to the binding's Java value: objects as JSObject/JSArray/JSFunction, whole
     * numbers as Integer, undefined as null.
     */
    Object wrap(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof Function) {
            return new JSFunction(this, (Function) value);
        }
        if (value instanceof NativeArray) {
            return new JSArray(this, (NativeArray) value);
        }
        if (value instanceof Scriptable) {
            String className = ((Scriptable) value).getClassName();
            if ("String".equals(className) || "Number".equals(className) || "Boolean".equals(className)) {
                return wrap(Context.jsToJava(value, Object.class));
            }
            return new JSObject(this, (Scriptable) value);
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE && !(d == 0 && 1 / d < 0)) {
                return (int) d;
            }
            return d;
        }
        return value;
    }

    /**
     * Java value to a Rhino value.
     */
    Object unwrap(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JSObject) {
            return ((JSObject) value).scriptable;
        }
        if (value instanceof JSCallFunction) {
            final JSCallFunction function = (JSCallFunction) value;
            return new BaseFunction(scope, ScriptableObject.getFunctionPrototype(scope)) {
                @Override
                public Object call(Context cx, Scriptable callScope, Scriptable thisObj, Object[] args) {
                    Object[] javaArgs = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        javaArgs[i] = wrap(args[i]);
                    }
                    return unwrap(function.call(javaArgs));
                }
            };
        }
        if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        return Context.javaToJS(value, scope);
    }
}

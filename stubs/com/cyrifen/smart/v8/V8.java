// Stand-in for the V8 Android binding (native V8 not available here). Runs scripts on Mozilla
// Rhino (org.mozilla:rhino), interpreted, with one global scope per runtime.
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class V8 extends V8Object {
    private boolean released;

    private V8() {
        super();
        Context cx = enter();
        try {
            init(this, cx.initStandardObjects());
        } finally {
            Context.exit();
        }
    }

    public static V8 createV8Runtime() {
        return new V8();
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    public void executeVoidScript(String script, String scriptName, int lineNumber) {
        checkAlive();
        Context cx = enter();
        try {
            cx.evaluateString(scope(), script == null ? "" : script, scriptName == null ? "<v8>" : scriptName, lineNumber + 1, null);
        } finally {
            Context.exit();
        }
    }

    public Object executeScript(String script) {
        checkAlive();
        Context cx = enter();
        try {
            return wrap(cx.evaluateString(scope(), script, "<v8>", 1, null));
        } finally {
            Context.exit();
        }
    }

    @Override
    public V8 getRuntime() {
        return this;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    @Override
    public void close() {
        released = true;
    }

    Scriptable scope() {
        return scriptable;
    }

    private void checkAlive() {
        if (released) {
            throw new IllegalStateException("V8 runtime is released");
        }
    }

    /**
     * Rhino value to a binding value: objects as V8Object/V8Array/V8Function, whole numbers as
     * Integer, undefined as null.
     */
    Object wrap(Object value) {
        if (value == null || value instanceof Undefined || value == Scriptable.NOT_FOUND) {
            return null;
        }
        if (value instanceof Function) {
            return new V8Function(this, (Function) value);
        }
        if (value instanceof NativeArray) {
            return new V8Array(this, (NativeArray) value);
        }
        if (value instanceof Scriptable) {
            String className = ((Scriptable) value).getClassName();
            if ("String".equals(className) || "Number".equals(className) || "Boolean".equals(className)) {
                return wrap(Context.jsToJava(value, Object.class));
            }
            return new V8Object(this, (Scriptable) value);
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                return (int) d;
            }
            return d;
        }
        return value;
    }

    Object unwrap(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof V8Object) {
            return ((V8Object) value).scriptable;
        }
        if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Double) {
            return value;
        }
        return Context.javaToJS(value, scope());
    }

    static void put(Scriptable target, String key, Object value) {
        ScriptableObject.putProperty(target, key, value);
    }
}

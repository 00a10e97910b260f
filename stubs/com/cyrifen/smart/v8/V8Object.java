// Stand-in for the V8 Android binding (native V8 not available here): a JS object handle backed
// by a Rhino Scriptable.
package com.cyrifen.smart.v8;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.lang.reflect.Method;

public class V8Object {
    V8 runtime;
    Scriptable scriptable;
    private boolean closed;

    V8Object() {
    }

    public V8Object(V8 runtime) {
        Context cx = V8.enter();
        try {
            init(runtime, cx.newObject(runtime.scope()));
        } finally {
            Context.exit();
        }
    }

    V8Object(V8 runtime, Scriptable scriptable) {
        init(runtime, scriptable);
    }

    final void init(V8 runtime, Scriptable scriptable) {
        this.runtime = runtime;
        this.scriptable = scriptable;
    }

    public V8 getRuntime() {
        return runtime;
    }

    public Object get(String key) {
        if (key == null) {
            return null;
        }
        V8.enter();
        try {
            return runtime.wrap(ScriptableObject.getProperty(scriptable, key));
        } finally {
            Context.exit();
        }
    }

    public V8Object getObject(String key) {
        Object value = get(key);
        return value instanceof V8Object ? (V8Object) value : null;
    }

    public boolean contains(String key) {
        return key != null && ScriptableObject.hasProperty(scriptable, key);
    }

    public String[] getKeys() {
        Object[] ids = scriptable.getIds();
        String[] keys = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keys[i] = String.valueOf(ids[i]);
        }
        return keys;
    }

    public V8Object add(String key, Object value) {
        V8.enter();
        try {
            V8.put(scriptable, key, runtime.unwrap(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    /**
     * Exposes javaMethodName of target to JS as jsFunctionName.
     */
    public V8Object registerJavaMethod(final Object target, String javaMethodName, String jsFunctionName, Class<?>[] parameterTypes) {
        final Method method;
        try {
            method = target.getClass().getMethod(javaMethodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
        final Class<?>[] types = method.getParameterTypes();
        BaseFunction function = new BaseFunction(runtime.scope(), ScriptableObject.getFunctionPrototype(runtime.scope())) {
            @Override
            public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                Object[] javaArgs = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    Object arg = i < args.length ? runtime.wrap(args[i]) : null;
                    if (types[i] == String.class && arg != null && !(arg instanceof String)) {
                        arg = arg instanceof V8Object ? ((V8Object) arg).toString() : String.valueOf(arg);
                    }
                    if ((types[i] == int.class || types[i] == Integer.class) && arg instanceof Number) {
                        arg = ((Number) arg).intValue();
                    }
                    javaArgs[i] = arg;
                }
                try {
                    return runtime.unwrap(method.invoke(target, javaArgs));
                } catch (Exception e) {
                    throw Context.throwAsScriptRuntimeEx(e);
                }
            }
        };
        V8.put(scriptable, jsFunctionName, function);
        return this;
    }

    public String executeStringFunction(String name, V8Array parameters) {
        Object value = executeFunction(name, parameters);
        return value == null ? null : value.toString();
    }

    public Object executeFunction(String name, V8Array parameters) {
        Object function = ScriptableObject.getProperty(scriptable, name);
        if (!(function instanceof Function)) {
            return null;
        }
        Context cx = V8.enter();
        try {
            Object[] args = parameters == null ? new Object[0] : parameters.toRhinoArgs();
            Object result = ((Function) function).call(cx, runtime.scope(), scriptable, args);
            if (result != null && !(result instanceof Scriptable)) {
                return Context.toString(result);
            }
            return runtime.wrap(result);
        } finally {
            Context.exit();
        }
    }

    public V8Object twin() {
        return new V8Object(runtime, scriptable);
    }

    public boolean isReleased() {
        return closed || runtime.isReleased();
    }

    public void close() {
        closed = true;
    }

    public boolean isUndefined() {
        return false;
    }

    @Override
    public String toString() {
        Context cx = V8.enter();
        try {
            Object json = NativeJSON.stringify(cx, runtime.scope(), scriptable, null, null);
            return json == null ? null : json.toString();
        } finally {
            Context.exit();
        }
    }

    static boolean isArray(Object value) {
        return value instanceof NativeArray;
    }
}

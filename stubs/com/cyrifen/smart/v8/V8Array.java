// Stand-in for the V8 Android binding (native V8 not available here): a JS array handle.
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;

public class V8Array extends V8Object {

    public V8Array(V8 runtime) {
        Context cx = V8.enter();
        try {
            init(runtime, cx.newArray(runtime.scope(), 0));
        } finally {
            Context.exit();
        }
    }

    V8Array(V8 runtime, NativeArray array) {
        super(runtime, array);
    }

    public int length() {
        return (int) ((NativeArray) scriptable).getLength();
    }

    public Object get(int index) {
        V8.enter();
        try {
            return runtime.wrap(ScriptableObject.getProperty(scriptable, index));
        } finally {
            Context.exit();
        }
    }

    public V8Array push(Object value) {
        V8.enter();
        try {
            ScriptableObject.putProperty(scriptable, length(), runtime.unwrap(value));
        } finally {
            Context.exit();
        }
        return this;
    }

    Object[] toRhinoArgs() {
        int length = length();
        Object[] args = new Object[length];
        for (int i = 0; i < length; i++) {
            args[i] = ScriptableObject.getProperty(scriptable, i);
        }
        return args;
    }
}

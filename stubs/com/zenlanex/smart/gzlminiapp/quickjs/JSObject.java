// Stand-in for the QuickJS Android binding (native engine not available here): a JS object of a
// QuickJSContext, backed by a Rhino Scriptable.
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSObject {
    final QuickJSContext context;
    final Scriptable scriptable;
    private int refCount = 1;

    JSObject(QuickJSContext context, Scriptable scriptable) {
        this.context = context;
        this.scriptable = scriptable;
    }

    public QuickJSContext getContext() {
        return context;
    }

    public Object getProperty(String name) {
        QuickJSContext.enter();
        try {
            return context.wrap(ScriptableObject.getProperty(scriptable, name));
        } finally {
            Context.exit();
        }
    }

    public JSObject getJSObjectProperty(String name) {
        Object value = getProperty(name);
        return value instanceof JSObject ? (JSObject) value : null;
    }

    public void setProperty(String name, Object value) {
        QuickJSContext.enter();
        try {
            ScriptableObject.putProperty(scriptable, name, context.unwrap(value));
        } finally {
            Context.exit();
        }
    }

    public JSArray getOwnPropertyNames() {
        JSArray names = context.createNewJSArray();
        Object[] ids = scriptable.getIds();
        int index = 0;
        for (Object id : ids) {
            names.set(String.valueOf(id), index++);
        }
        return names;
    }

    public String stringify() {
        Context cx = QuickJSContext.enter();
        try {
            Object json = NativeJSON.stringify(cx, context.scope(), scriptable, null, null);
            return json == null ? null : json.toString();
        } finally {
            Context.exit();
        }
    }

    public void hold() {
        refCount++;
    }

    public void release() {
        if (refCount > 0) {
            refCount--;
        }
    }

    public boolean isReleased() {
        return refCount <= 0;
    }

    @Override
    public String toString() {
        return stringify();
    }
}

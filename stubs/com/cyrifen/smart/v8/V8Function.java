// Stand-in for the V8 Android binding (native V8 not available here): a JS function handle.
package com.cyrifen.smart.v8;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class V8Function extends V8Object {

    V8Function(V8 runtime, Function function) {
        super(runtime, function);
    }

    public Object call(V8Object receiver, V8Array parameters) {
        Context cx = V8.enter();
        try {
            Scriptable thisObj = receiver == null ? runtime.scope() : receiver.scriptable;
            Object[] args = parameters == null ? new Object[0] : parameters.toRhinoArgs();
            return runtime.wrap(((Function) scriptable).call(cx, runtime.scope(), thisObj, args));
        } finally {
            Context.exit();
        }
    }
}

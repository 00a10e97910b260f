// Stand-in for the QuickJS Android binding (native engine not available here): a JS array.
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptableObject;

public class JSArray extends JSObject {

    JSArray(QuickJSContext context, NativeArray array) {
        super(context, array);
    }

    public int length() {
        return (int) ((NativeArray) scriptable).getLength();
    }

    public Object get(int index) {
        QuickJSContext.enter();
        try {
            return context.wrap(ScriptableObject.getProperty(scriptable, index));
        } finally {
            Context.exit();
        }
    }

    public void set(Object value, int index) {
        QuickJSContext.enter();
        try {
            ScriptableObject.putProperty(scriptable, index, context.unwrap(value));
        } finally {
            Context.exit();
        }
    }
}

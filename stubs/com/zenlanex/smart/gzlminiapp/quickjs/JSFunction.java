// Stand-in for the QuickJS Android binding (native engine not available here): a JS function.
package com.zenlanex.smart.gzlminiapp.quickjs;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

public class JSFunction extends JSObject {

    JSFunction(QuickJSContext context, Function function) {
        super(context, function);
    }

    public Object call(Object... args) {
        Context cx = QuickJSContext.enter();
        try {
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = context.unwrap(args[i]);
            }
            return context.wrap(((Function) scriptable).call(cx, context.scope(), context.scope(), jsArgs));
        } finally {
            Context.exit();
        }
    }
}

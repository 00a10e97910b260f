package com.calverex.smart.jsbridge.core;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.base.component.INativeComponent;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.jsbridge.runtime.HybridContext;

/**
 * The prompt channel of the bridge: a prompt whose message names a bridge method
 * ("namespace.method") calls it with the prompt's default value as its arguments.
 */
public class PluginDispatchNativeComponent implements INativeComponent {

    @Override
    public Object doAction(HybridContext context, int actionId, Object params) {
        if (actionId == R.id.plugin_dispatch_exe_action && params instanceof Object[]) {
            Object[] args = (Object[]) params;
            String method = args.length > 1 ? (String) args[1] : null;
            String argStr = args.length > 2 ? (String) args[2] : null;
            DWebView webView = context.getContainerInstance() == null ? null : context.getContainerInstance().getWebView();
            if (webView != null && method != null && webView.hasJavascriptMethod(method)) {
                webView.call(method, argStr);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getId() {
        return R.id.plugin_dispatch_component;
    }
}

/*
 * Passes plugin activity reports on to registered listeners: function calls and their outcomes,
 * callbacks, lifecycle changes and event pushes. Each public report method takes a context id from
 * the TUNIContext's extra env, wraps the details in a report bean and hands it to event. event
 * gives the whole bean to ITUNIChainListener listeners and a report type plus parameter map to
 * every other listener.
 */
package com.calverex.android.universal.base;

import androidx.annotation.Nullable;

import com.calverex.android.universal.base.bean.TUNIEventReportBean;
import com.calverex.android.universal.base.bean.TUNILifecycleReportBean;
import com.calverex.android.universal.base.bean.TUNIMethodReportBean;
import com.calverex.android.universal.base.bean.TUNIReportBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TUNIReportUtils {

    /**
     * Report type names carried by the report beans and passed to listeners as the reportType
     * string.
     */
    public static final String TTT_FUNCTION_CALL = "TTT_FUNCTION_CALL";
    public static final String TTT_FUNCTION_CALLBACK = "TTT_FUNCTION_CALLBACK";

    public static final String TTT_PLUGIN_LIFECYCLE = "TTT_PLUGIN_LIFECYCLE";

    public static final String TTT_EVENT_PUSH = "TTT_EVENT_PUSH";

    /**
     * Listeners are called in registration order; a listener added twice is called twice, and
     * removePluginCallListener drops only its first occurrence.
     */
    private static final List<ITUNIPluginCallListener> listeners = new ArrayList<>();

    @Deprecated
    private static void event(String reportType, Map<String, Object> params) {
        for (ITUNIPluginCallListener listener : listeners) {
            listener.call(reportType, params);
        }
    }

    private static void event(TUNIReportBean reportBean) {
        for (ITUNIPluginCallListener listener : listeners) {
            // A chain listener gets the bean itself, so convertParams runs only for plain
            // listeners, once per such listener.
            if (listener instanceof ITUNIChainListener) {
                ((ITUNIChainListener)listener).call(reportBean);
            } else {
                listener.call(reportBean.getReportType(), reportBean.convertParams());
            }
        }
    }

    public static void addPluginCallListener(ITUNIPluginCallListener listener) {
        listeners.add(listener);
    }

    /**
     * A null context gives a null id; a non-null context must return a non-null extra env.
     */
    @Nullable
    private static String getContextId(TUNIContext context) {
        if (context == null) {
            return null;
        }
        return context.getExtraEnv().getEnvId();
    }

    public static void removePluginCallListener(ITUNIPluginCallListener listener) {
        listeners.remove(listener);
    }

    public static <T> void reportTTTEventPush(TUNIContext context, String pluginAlias, TUNIEvent<T> event) {
        String contextId = getContextId(context);
        event(new TUNIEventReportBean(contextId, pluginAlias, event));
    }

    /**
     * Only the failure report carries the call's parameter map.
     */
    public static void reportTTTFunctionCallFail(TUNIContext context, String pluginAlias, String methodName, String callbackId, Map<String, Object> params) {
        String contextId = getContextId(context);
        event(TUNIMethodReportBean.toInvokeFail(contextId, pluginAlias, methodName, callbackId, params));
    }

    public static void reportTTTFunctionCallSuccess(TUNIContext context, String pluginAlias, String methodName, String callbackId) {
        String contextId = getContextId(context);
        event(TUNIMethodReportBean.toInvoke(contextId, pluginAlias, methodName, callbackId));
    }

    public static void reportTTTFunctionCallback(TUNIContext context, String pluginAlias, String methodName, String callbackId, String callbackName) {
        String contextId = getContextId(context);
        event(TUNIMethodReportBean.toInvokeCB(contextId, pluginAlias, methodName, callbackId, callbackName));
    }

    public static void reportTTTLifecycle(TUNIContext context, String lifecycle) {
        String contextId = getContextId(context);
        event(new TUNILifecycleReportBean(contextId, lifecycle));
    }
}

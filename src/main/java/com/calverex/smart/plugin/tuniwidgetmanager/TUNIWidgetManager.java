/*
 * Lets a widget hosted in a mini-app remove itself when plugin code asks. widgetRemove gets the
 * host's deploy ability from the plugin context, checks the requested mode, and turns that mode
 * into an integer code for remove. Every path that returns normally ends by calling exactly one
 * callback through TUNIResultUtil.
 */
package com.calverex.smart.plugin.tuniwidgetmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.zenlanex.smart.gzlminiapp.core.api.widget.IWidgetDeployAblitity;
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwidgetmanager.bean.MiniWidgetRemoveBean;

/**
 * Widget特殊接口，可删除组件自己
 */
public class TUNIWidgetManager extends ThingBaseUniPlugin implements ITUNIWidgetManagerSpec {
    public TUNIWidgetManager(TUNIContext tuniContext) {
        super(tuniContext);
    }

    /**
     * Yields the host object only when the context is a BaseMiniContext whose mini object
     * implements IWidgetDeployAblitity; a missing context or any other type gives null.
     */
    @Nullable
    private IWidgetDeployAblitity getWidgetContext() {
        if (getUniContext() == null) {
            return null;
        }
        if (getUniContext() instanceof BaseMiniContext && ((BaseMiniContext) getUniContext()).getMiniObj() instanceof IWidgetDeployAblitity) {
            return (IWidgetDeployAblitity) ((BaseMiniContext) getUniContext()).getMiniObj();
        }
        return null;
    }

    /**
     * widget remove
     *
     * @param params          params
     * @param successCallback successCallback
     * @param errorCallback   errorCallback
     */
    @WorkerThread
    @Override
    public void widgetRemove(@NonNull MiniWidgetRemoveBean params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Without a deploy ability there is nothing to call, so the request fails with
        // INTERNAL_ERROR rather than INCORRECT_PARAM.
        IWidgetDeployAblitity widgetDeployAblitity = getWidgetContext();
        if (widgetDeployAblitity == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INTERNAL_ERROR);
            return;
        }
        // A null mode is rejected with INCORRECT_PARAM before the switch.
        if (params.mode == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // ONCE passes 0 and FOREVER passes 1 to remove, and success is reported right after remove
        // returns, without inspecting any outcome; any other mode is rejected with
        // INCORRECT_PARAM.
        switch (params.mode) {
            case ONCE:
                widgetDeployAblitity.remove(0);
                TUNIResultUtil.success(successCallback);
                break;
            case FOREVER:
                widgetDeployAblitity.remove(1);
                TUNIResultUtil.success(successCallback);
                break;
            default:
                TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM);
                break;
        }

    }


}

/*
 * Wraps a widget deployment as a channel context and resolves its Activity by unwrapping up to two
 * context layers. The page path and widget app id are read straight from the deployment object.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ContextThemeWrapper;

import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniContext;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaMiniWidgetDeploy;
import com.calverex.android.universal.base.TUNIChannelType;

public class GZLUniMiniWidgetContext extends BaseMiniContext<GodzillaMiniWidgetDeploy> {
    public GZLUniMiniWidgetContext(Context context, GodzillaMiniWidgetDeploy miniObj, TUNIChannelType channelType) {
        super(context, miniObj, channelType);
    }

    @Override
    public Activity getActivity() {
        // A ContextThemeWrapper whose base is an Activity gives that Activity. If the base is a
        // MutableContextWrapper, only its own base is checked, and the result is null when that is
        // not an Activity, without consulting super. Any other context falls through to
        // super.getActivity().
        if (getContext() instanceof ContextThemeWrapper) {
            Context baseContext = ((ContextThemeWrapper) getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            } else if (baseContext instanceof MutableContextWrapper) {
                Context activityContext = ((MutableContextWrapper) baseContext).getBaseContext();
                if (activityContext instanceof Activity) {
                    return (Activity) activityContext;
                } else {
                    return null;
                }
            }
        }
        return super.getActivity();
    }

    public String getRealPagePath() {
        return miniObj.getRealPagePath();
    }

    public String getWidgetAppId() {
        return miniObj.getMiniAppId();
    }
}

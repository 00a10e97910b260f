/*
 * Router module for mall_action; route ignores any other action and passes the bundle on to
 * invokeAction. invokeAction dispatches on the bundle's action string, and only response_wx_share
 * is handled, by passing the integer share_data to ShareHelper.onResponse.
 */
package com.calverex.smart.china.share;

import android.content.Context;
import android.os.Bundle;

import com.calverex.share.core.ShareHelper;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("mall_action")
public class ShareModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        if ("mall_action".equals(action)) {
            invokeAction(context, bundle);
        }
    }

    /**
     * Handles the "response_wx_share" action.
     */
    private void invokeAction(Context context, Bundle param) {
        // A missing action key defaults to the empty string, which falls through to the default
        // branch.
        String action = param.getString("action", "");
        switch (action) {
            case "response_wx_share":
                responseWxShare(context, param);
                break;
            default:
                break;
        }
    }

    private void responseWxShare(Context context, Bundle param) {
        // Without share_data the reply is dropped instead of reporting getInt's default of 0.
        if (context != null && param.containsKey("share_data")) {
            int resp = param.getInt("share_data");
            ShareHelper.INSTANCE.onResponse(context, resp);
        }
    }
}

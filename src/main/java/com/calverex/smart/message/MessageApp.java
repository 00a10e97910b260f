package com.calverex.smart.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Module app of the message center: the message list, its details and the push settings
 * (do-not-disturb and push switches). Screens are named, not referenced, as in the route table:
 * a screen that is not in the build opens nothing and is logged.
 */
@ThingRouter({"messageCenter", "message_setting", "push_setting", "message_details"})
public class MessageApp extends ModuleApp {

    private static final String TAG = "MessageApp";

    private static final Map<String, String> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put(MessageRouterConstants.ACTIVITY_MESSAGE_CENTER,
                "com.calverex.smart.message.base.activity.message.MessageContainerActivity");
        sActivityMap.put(MessageRouterConstants.ACTIVITY_MESSAGE_SETTING,
                "com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity");
        sActivityMap.put(MessageRouterConstants.ACTIVITY_PUSH_SETTING,
                "com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity");
        sActivityMap.put(MessageRouterConstants.ACTIVITY_MESSAGE_DETAILS,
                "com.calverex.smart.message.base.activity.message.MessageDetailsActivity");
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String activityClass = sActivityMap.get(target);
        if (context == null || activityClass == null) {
            return;
        }
        try {
            Class.forName(activityClass);
        } catch (ClassNotFoundException e) {
            L.e(TAG, "screen not in the build: " + activityClass);
            return;
        }
        Intent intent = new Intent().setClassName(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

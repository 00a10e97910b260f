package com.calverex.smart.jsbridge.jscomponent.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class PageUtil {

    /**
     * Shows or hides the tool bar: actionId is the navigator's hide or show action.
     */
    public static void setHidden(final HybridContext context, final int actionId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.navigator_component, actionId, null);
            }
        });
    }

    public static void openRouter(final HybridContext context, final String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = context.getCurrentActivity();
                UrlRouter.execute(activity != null ? activity : context, url);
            }
        });
    }

    public static void openExternalLink(final HybridContext context, final String link) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The external page opens only once the user confirms it on the intercept page.
                Intent intent = new Intent().setClassName(context.getPackageName(),
                        "com.calverex.smart.jsbridge.base.webview.WebInterceptActivity");
                intent.putExtra("interceptUrl", link);
                Activity activity = context.getCurrentActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    public static void finishActivity(final HybridContext context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = context.getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}

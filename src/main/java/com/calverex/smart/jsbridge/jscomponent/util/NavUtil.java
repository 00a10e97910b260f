package com.calverex.smart.jsbridge.jscomponent.util;

import android.view.View;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class NavUtil {

    public static void setTitle(final HybridContext context, final String title) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.navigator_component,
                        R.id.navigator_set_title_action, title);
            }
        });
    }

    public static void setToolbarBgColor(final HybridContext context, final String color) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.navigator_component,
                        R.id.navigator_set_toolbar_bg_color_action, color);
            }
        });
    }

    public static void setRightTitleWithAction(final HybridContext context, final String title,
                                               final View.OnClickListener listener) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.getComponentManager().doAction(R.id.navigator_component,
                        R.id.navigator_set_righturl_clickurl_action, new Object[]{title, listener});
            }
        });
    }
}

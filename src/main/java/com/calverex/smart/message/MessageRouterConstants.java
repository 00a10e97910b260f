package com.calverex.smart.message;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Route names of the message module and the uri the router takes for them.
 */
public class MessageRouterConstants {
    public final static String HOST = UrlRouter.getScheme() + "://";

    public final static String ACTIVITY_MESSAGE_CENTER = "messageCenter";
    public final static String ACTIVITY_MESSAGE_SETTING = "message_setting";
    public final static String ACTIVITY_PUSH_SETTING = "push_setting";
    public final static String ACTIVITY_MESSAGE_DETAILS = "message_details";

    public static String getUri(String path) {
        return HOST + path;
    }
}

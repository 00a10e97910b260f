package com.calverex.smart.feedback;

import com.calverex.smart.api.router.UrlRouter;

import java.util.Map;

public class FeedbackRouter {
    /**
     * Read once, when the class is initialized, from UrlRouter.
     */
    public final static String SCHEME = UrlRouter.getScheme();
    public final static String HOST = SCHEME + "://";
    public final static String ACTIVITY_THING_WEB = "thingweb";

    public final static String ACTIVITY_HELP_AND_FEEDBACK = "helpAndFeedBack";
    public final static String ACTIVITY_HELP_CENTER = "helpCenter";
    public final static String ACTIVITY_CHOOSE_FEEDBACK_TYPE = "chooseFeedbackType";
    public final static String ACTIVITY_ADD_FEEDBACK = "add_feedback";
    public final static String ACTIVITY_FEEDBACK_LIST = "feedback_list";

    public static String getUri(String path) {
        return getUri(HOST, path, null);
    }

    public static String getUri(String path, Map<String, String> params) {
        return getUri(HOST, path, params);
    }

    public static String getUri(String host, String path, Map<String, String> params) {

        StringBuilder uri = new StringBuilder();
        uri.append(host).append(path);
        if (params != null && params.size() > 0) {
            uri.append("?");
            for (Map.Entry<String, String> value : params.entrySet()) {
                uri.append(value.getKey()).append("=").append(value.getValue()).append("&");
            }
            uri.delete(uri.length() - 1, uri.length());
        }

        return uri.toString();
    }

}

package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.Map;
import java.util.UUID;

/** The assistant's current user and home, and its request ids. */
public class Utils {
    public static final String TAG = "THING_AIDB";

    /** The signed-in user's id as MD5 ("" when signed out): each user has a database of their own. */
    public static String getUserIdMD5() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getUid() == null ? "" : MD5Util.md5(user.getUid());
    }

    public static Long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0L : service.getCurrentHomeId();
    }

    /** Request ids start with "AIAssistant", the prefix the shared channel's messages are told by. */
    public static String createRequestId() {
        return "AIAssistant" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String getChannel(Map options) {
        Object channel = options == null ? null : options.get("channel");
        return channel == null ? null : String.valueOf(channel);
    }
}

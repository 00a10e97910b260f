// Stand-in for the IoT cloud SDK's highway helper: the access token this machine's cloud gave the
// logged-in session for highway (gateway) requests. A token belongs to one session: once the user
// logs out or another session starts, there is none until a new one is asked for.
package com.calverex.smart.android.network.util;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.UUID;

public final class ThingHighwayUtil {
    private static String tokenSid;
    private static String accessToken;

    private ThingHighwayUtil() {
    }

    private static String currentSid() {
        User user = ThingHomeSdk.getUserInstance().isLogin() ? ThingHomeSdk.getUserInstance().getUser() : null;
        return user == null ? null : user.getSid();
    }

    /** Gives the current session a token (the one it has, or a new one); null when nobody is logged in. */
    public static synchronized String issueAccessToken() {
        String sid = currentSid();
        if (sid == null) return null;
        if (accessToken == null || !sid.equals(tokenSid)) {
            tokenSid = sid;
            accessToken = UUID.randomUUID().toString().replace("-", "");
        }
        return accessToken;
    }

    public static synchronized String getAccessToken() {
        String sid = currentSid();
        return sid != null && sid.equals(tokenSid) ? accessToken : null;
    }
}

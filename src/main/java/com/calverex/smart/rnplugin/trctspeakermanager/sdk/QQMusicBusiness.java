package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

/**
 * The app cloud's record of the QQ Music account bound to the user's speakers.
 */
public class QQMusicBusiness extends Business {
    private static final String API_UNBIND_QQ = "thing.m.speaker.qqmusic.unbind";

    /** Removes the QQ account from the app cloud's speaker record. */
    public void unbindQQ(ResultListener<Boolean> listener) {
        ThingApiParams params = new ThingApiParams(API_UNBIND_QQ, "1.0");
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }
}

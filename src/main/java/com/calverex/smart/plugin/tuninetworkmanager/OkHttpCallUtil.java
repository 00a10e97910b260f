package com.calverex.smart.plugin.tuninetworkmanager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Cancels the calls of a client that carry a given tag, queued or running.
 */
class OkHttpCallUtil {

    static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}

package com.calverex.smart.thingtangramapi;

import android.content.Context;

/**
 * What the config core needs from the app: its context and main thread, and a place to report
 * config errors.
 */
public interface TangramCoreDependenceInterface {

    MicroContextInterface getMicroContextInterface();

    StatServiceInterface getStatServiceInterface();

    interface MicroContextInterface {
        Context getContext();

        void runOnUiThread(Runnable runnable);
    }

    interface StatServiceInterface {
        void event(String eventId, java.util.Map<String, String> values);
    }
}

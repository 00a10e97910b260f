// Stand-in for the IoT SDK's Optimus SDK (com.calverex.smart.optimus.sdk), which no registry
// serves: the entry that the business bundles' optimus managers hang off. It keeps the
// application it was started with. Written for the app framework.
package com.calverex.smart.optimus.sdk;

import android.app.Application;

public class ThingOptimusSdk {

    private static volatile Application sApplication;

    private ThingOptimusSdk() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}

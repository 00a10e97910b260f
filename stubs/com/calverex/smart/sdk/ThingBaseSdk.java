// Stand-in for the IoT cloud SDK's base: the application, the event bus and the phone's location.
package com.calverex.smart.sdk;

import android.app.Application;

public class ThingBaseSdk {
    private static volatile Application application;
    private static final ThingEventBus EVENT_BUS = new ThingEventBus();
    private static volatile double lat;
    private static volatile double lon;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static ThingEventBus getEventBus() {
        return EVENT_BUS;
    }

    /** Foreign unless the signed-in account of the cloud is a mainland one (phone code 86). */
    public static boolean isForeignAccount() {
        com.calverex.smart.android.user.bean.User user = com.calverex.smart.home.sdk.ThingHomeSdk.getUserInstance().getUser();
        return user == null || !"86".equals(user.getPhoneCode());
    }

    public static void setLatAndLong(String latitude, String longitude) {
        try {
            lat = Double.parseDouble(latitude);
            lon = Double.parseDouble(longitude);
        } catch (NumberFormatException | NullPointerException ignored) {
            // An unknown position keeps the last one.
        }
    }

    public static void setLatAndLong(double latitude, double longitude) {
        lat = latitude;
        lon = longitude;
    }

    public static double getLat() {
        return lat;
    }

    public static double getLon() {
        return lon;
    }
}

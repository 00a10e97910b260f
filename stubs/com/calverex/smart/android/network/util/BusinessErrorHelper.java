// Stand-in for the IoT cloud SDK's error-code helper: sorts a request's error code into the kind of
// tip the app shows. Callers name one code, "103", when the phone has no network (type 1); this
// machine's cloud answers no request with a certificate (3) or unreachable-cloud (2) fault, so
// every other code is an ordinary business error (-1), shown with the cloud's own message.
package com.calverex.smart.android.network.util;

public class BusinessErrorHelper {
    public static final String CODE_NETWORK_UNAVAILABLE = "103";

    public static int getErrorTypeByCode(String errorCode) {
        if (CODE_NETWORK_UNAVAILABLE.equals(errorCode)) {
            return 1;
        }
        return -1;
    }
}

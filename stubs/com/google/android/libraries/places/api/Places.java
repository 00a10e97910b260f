// Stand-in for the Google Places SDK's entry point (com.google.android.libraries.places:places,
// whose server is Google's): the client answers from this machine's place list (LocalPlaceServer).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static volatile String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        if (context == null) throw new NullPointerException("context");
        apiKey = key == null ? "" : key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (!isInitialized()) throw new IllegalStateException("Places must be initialized first.");
        return new LocalPlaceServer.Client();
    }
}

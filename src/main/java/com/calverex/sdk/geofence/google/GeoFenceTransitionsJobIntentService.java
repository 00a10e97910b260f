/*
 * Receives geofence transition intents as background work and passes each triggering fence, with
 * its transition type, to GeoFenceTriggerManager. enqueueWork schedules an intent, and
 * onHandleWork parses it into a GeofencingEvent. Error events are logged with a readable message;
 * otherwise the fence list goes to handleGeoFence.
 */
package com.calverex.sdk.geofence.google;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.GeoFenceProtectedJobIntentService;
import androidx.core.app.JobIntentService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeoFenceTransitionsJobIntentService extends GeoFenceProtectedJobIntentService {

    private static final String TAG = "GeoFenceTransitionsJobIntentService";

    /**
     * Uses the fixed job id 111, so every geofence intent is queued as work for this one service
     * class.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Intent intent) {
        JobIntentService.enqueueWork(context, GeoFenceTransitionsJobIntentService.class, 111, intent);
    }

    /**
     * Codes 1000 to 1002 get specific messages; any other code falls back to the generic
     * unavailable message.
     */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case 1000:
                return "Geofence service is not available now";
            case 1001:
                return "Your app has registered too many geofences";
            case 1002:
                return "You have provided too many PendingIntents to the addGeofences() call";
            default:
                return " Unknown error: the Geofence service is not available now";
        }
    }

    /**
     * Forwards each triggered geofence to the trigger manager and logs their request ids.
     */
    private void handleGeoFence(List<Geofence> list, int geofenceTransition) {
        // Get the geofence that were triggered. A single event can trigger multiple geofences.
        List<String> triggeringGeofencesIdsList = new ArrayList<>();
        for (Geofence geofence : list) {
            triggeringGeofencesIdsList.add(geofence.getRequestId());
            GeoFenceTriggerManager.getInstance().trigger(geofenceTransition, geofence);
        }

        // Logs the ids together after every fence has been forwarded, for example [home, office].
        L.d(TAG, "1: " + Arrays.toString(triggeringGeofencesIdsList.toArray()));
    }

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        // Any exception while parsing or forwarding is caught and logged at debug level, so a bad
        // intent ends this work item without propagating out of the service.
        try {
            GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
            // A null event, for example from an intent without geofencing data, is dropped
            // silently.
            if (geofencingEvent == null) {
                return;
            }
            if (geofencingEvent.hasError()) {
                String errorMessage = getErrorString(geofencingEvent.getErrorCode());
                L.e(TAG, errorMessage);
                return;
            }

            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            handleGeoFence(geofencingEvent.getTriggeringGeofences(), geofenceTransition);
        } catch (Exception ex) {
            L.d(TAG, "google geofence callback fail\uff1a" + ex.getLocalizedMessage());
        }
    }
}

package com.calverex.smart.map.generalmap;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.map.starter.ThingMapStarter;

/**
 * Activity: Main entrance Activity Features: Demonstrates basic location selection and geofence setting
 * functions Related classes: ThingMapStarter - Base map component starter
 */
public class MapModuleEntrance extends AppCompatActivity {

    private static final String TAG = "MapModuleEntrance";

    /**
     * A value of 0,0 means nothing has been picked yet. These fields are shared by both buttons,
     * so a point picked in one flow seeds the other.
     */
    private double latitude = 0d;
    private double longitude = 0d;
    private int geofenceRadius = 0;
    private String locationName = "";

    /**
     * Start the base map to select a location point It uses the ThingMapStarter as an entry point, supports location
     * selection, and customizes the UI style
     */
    private void startMap(boolean isGeoFence) {
        // Auto-locate is turned on here but may be switched off below. That later call decides.
        ThingMapStarter thingMapStarter = new ThingMapStarter(this).setTitle("Select Location")
                .setAutoLocate(true)
                .showConfirmButton(true)
                .setConfirmButtonText("Custom Confirm Button")
                .setGeofence(isGeoFence)
                .setCustomMarkerIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon_hot))
                .setCallback(result -> {
                    // Business logic processing: Get the location selected by the user
                    latitude = result.getLatitude();
                    longitude = result.getLongitude();
                    locationName = result.getAddress();
                    // Only this callback updates the stored values. A launch without a confirmed
                    // pick leaves the previous values in place.
                    geofenceRadius = result.getGeofenceRadiusMeters();

                    L.d(TAG,
                            "MapResult: " + "[\n" +
                                    "Address: " + locationName + "\n" +
                                    "Coordinate: " + latitude + "," + longitude + "\n" +
                                    "Geofence radius: " + geofenceRadius + " meters\n" +
                                    "]");

                });
        // A pick at exactly 0,0 looks unset, so the map would auto-locate instead of reopening
        // there.
        if (latitude != 0d || longitude != 0d) {
            thingMapStarter.setLocation(latitude, longitude, locationName);
            thingMapStarter.setAutoLocate(false);
        }
        if (isGeoFence) {
            // On the first launch this passes a radius of 0. The 100-meter minimum is passed on
            // alongside it.
            thingMapStarter.setGeofenceRadiusMeters(geofenceRadius)
                    .setGeofenceMinRadiusMeters(100);

        }
        thingMapStarter.start();
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thing_map_debug_module_entrance);
        // Set the listener for the Select Location button.
        findViewById(R.id.selectLocationButton).setOnClickListener(v -> startMap(false));

        // Set the listener for the Set Geofence button.
        findViewById(R.id.setGeofenceButton).setOnClickListener(v -> startMap(true));
    }
}

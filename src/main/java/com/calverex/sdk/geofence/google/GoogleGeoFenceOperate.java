/*
 * Registers and removes circular geofences through the Play services GeofencingClient, and keeps
 * the inherited local record of registered fence ids in step with it. To add a fence it builds a
 * Geofence from a LocationInfo, checks ACCESS_FINE_LOCATION and skips ids already recorded. It
 * then removes any fence with the same id and adds the new one with a shared broadcast
 * PendingIntent aimed at GeoFenceReceiver, recording the id on success. Bulk adds turn each
 * ThingGeoFence's JSON extra info and expression into a LocationInfo and a transition mask.
 * Removing one id or all fences updates the local record only after the client reports success.
 */
package com.calverex.sdk.geofence.google;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.calverex.sdk.geofence.BaseThingGeoFence;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IThingGeoFenceOperate;
import com.calverex.smart.sdk.api.OnThingGeoFenceStatusListener;
import com.calverex.smart.sdk.bean.LocationInfo;
import com.calverex.smart.sdk.bean.ThingGeoFence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleGeoFenceOperate extends BaseThingGeoFence implements IThingGeoFenceOperate {

    private static final String TAG = "GoogleGeoFenceOperate";

    public static final int ERROR_NONE = 0;
    /**
     * Filled in on first use by whichever add or remove path finds it null, then reused.
     */
    private GeofencingClient mGeoFencingClient;
    private static volatile GoogleGeoFenceOperate mGoogleGeoFence;

    /**
     * Application context taken when the singleton is built; used for permission checks and for
     * the PendingIntent.
     */
    private Context mContext = ThingBaseSdk.getApplication();

    @Override
    public void addAllGeoFence(List<ThingGeoFence> thingGeoFenceList) {
        // Defaults the initial trigger to GEOFENCE_TRANSITION_ENTER for every fence in the list.
        addAllGeoFence(thingGeoFenceList, Geofence.GEOFENCE_TRANSITION_ENTER);
    }

    @Override
    public void addGeoFence(int transitionType, LocationInfo locationInfo, OnThingGeoFenceStatusListener listener) {
        // transitionType selects the transitions to watch; the initial trigger defaults to
        // GEOFENCE_TRANSITION_ENTER.
        addGeoFence(transitionType, Geofence.GEOFENCE_TRANSITION_ENTER, locationInfo, listener);
    }

    @Override
    public void addAllGeoFence(List<ThingGeoFence> thingGeoFenceList, int initialTriggerType) {
        // Each fence is added on its own with a listener that only logs, so a bad entry is skipped
        // without stopping the rest, and no overall result is returned.
        for (ThingGeoFence thingGeoFence : thingGeoFenceList) {
            addGeoFence(thingGeoFence,initialTriggerType);
        }
    }

    /**
     * listener must be non-null, because the permission, already-registered and exception branches
     * call it without a check. The built fence never expires.
     */
    @Override
    public void addGeoFence(int transitionType, int initialTriggerType, LocationInfo locationInfo, OnThingGeoFenceStatusListener listener) {
        try {
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(locationInfo.getGeoFenceId())
                    .setCircularRegion(locationInfo.getLat(), locationInfo.getLng(), locationInfo.getGeoFenceRadius())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .e(transitionType)
                    .build();
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                L.d(TAG, Manifest.permission.ACCESS_FINE_LOCATION + " is denied");
                listener.onFail(new Exception(Manifest.permission.ACCESS_FINE_LOCATION + " is denied"));
                return;
            }
            // An id already in the local record is reported as success without contacting the
            // client again.
            if (isExistGeoFenceByLocal(locationInfo.getGeoFenceId())) {
                L.d(TAG, locationInfo.getGeoFenceId() + " is already register");
                listener.onSuccess();
                return;
            }
            // Removing first clears any earlier registration under the same id. Both outcomes
            // continue to the add, so a failed removal does not block registration.
            removeGeoFence(locationInfo.getGeoFenceId(), new OnThingGeoFenceStatusListener() {
                @Override
                public void onFail(Exception e) {
                    addGeoFence(geofence,initialTriggerType,locationInfo,listener);
                }

                @Override
                public void onSuccess() {
                    addGeoFence(geofence,initialTriggerType,locationInfo,listener);
                }
            });
        } catch (Exception e) {
            listener.onFail(e);
        }
    }

    /**
     * Checks the permission again right before addGeofences, which needs ACCESS_FINE_LOCATION; the
     * id enters the local record only in the success callback.
     */
    private void addGeoFence(Geofence geofence, int initialTriggerType, LocationInfo locationInfo, OnThingGeoFenceStatusListener listener) {
        if (mGeoFencingClient == null) {
            mGeoFencingClient = LocationServices.b(mContext);
        }
        if (ContextCompat.checkSelfPermission(
                ThingBaseSdk.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onFail(new Exception("ACCESS_FINE_LOCATION is false"));
            return;

        }
        mGeoFencingClient.addGeofences(getGeoFencingRequest(geofence,initialTriggerType), getGeoFencePendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        L.d(TAG, locationInfo.getGeoFenceId() + " geofence add success");
                        addGeoFenceByLocal(locationInfo.getGeoFenceId());
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        L.d(TAG, locationInfo.getGeoFenceId() + " geofence add fail " + e.toString());
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }
                });
    }

    private void addGeoFence(ThingGeoFence thingGeoFence, int initialTriggerType) {
        // An entry without an id, parseable extra info, a center or both coordinates is skipped
        // silently. expr must be non-null because it is read unconditionally.
        if (thingGeoFence.getFenceId() == null) {
            return;
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setGeoFenceId(thingGeoFence.getFenceId());

        ConditionExtraInfoBean fenceInfo = JSON.parseObject(thingGeoFence.getExtraInfo(), ConditionExtraInfoBean.class);
        if (fenceInfo == null) {
            return;
        }
        Map<String, Double> center = fenceInfo.getCenter();
        if (center == null) {
            return;
        }
        Double latitude = center.get("latitude");
        Double longitude = center.get("longitude");
        if (latitude == null || longitude == null) {
            return;
        }
        locationInfo.setLat(latitude);
        locationInfo.setLng(longitude);
        locationInfo.setGeoFenceRadius(fenceInfo.getRadius());

        String expr = thingGeoFence.getExpr();
        int type;
        //地理围栏属性
        if (expr.contains("inside") || expr.contains("outside")) {
            type = Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
        } else if (expr.contains("enter")) {
            type = Geofence.GEOFENCE_TRANSITION_ENTER;
        } else {
            type = Geofence.GEOFENCE_TRANSITION_EXIT;
        }
        addGeoFence(type, initialTriggerType, locationInfo, new OnThingGeoFenceStatusListener() {
            @Override
            public void onFail(Exception e) {
                // GEOFENCE_TRANSITION_ENTER is 1, so only an enter-only mask logs " enter"; masks
                // 2 and 3 both log " exit".
                L.d(TAG, locationInfo.getGeoFenceId() + (type == 1
                        ? " enter" : " exit")
                        + " add GeoFence Fail");
            }

            @Override
            public void onSuccess() {
                L.d(TAG, locationInfo.getGeoFenceId() + (type == 1
                        ? " enter" : " exit")
                        + " add GeoFence success");
            }
        });
    }


    private PendingIntent mGeoFencePendingIntent;

    private GoogleGeoFenceOperate() {

    }

    /**
     * Cached so every add and removeAllGeoFence use the same PendingIntent; removing by that
     * intent removes all fences registered with it.
     */
    private PendingIntent getGeoFencePendingIntent() {
        if (mGeoFencePendingIntent != null) {
            return mGeoFencePendingIntent;
        }

        Intent intent = new Intent(mContext, GeoFenceReceiver.class);
        int flag;
        // Android 12 (API 31) requires an explicit mutability flag; MUTABLE lets Play services add
        // the transition data to the broadcast intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return mGeoFencePendingIntent = PendingIntent.getBroadcast(
                mContext, 0, intent, flag);
    }

    private GeofencingRequest getGeoFencingRequest(Geofence geofence, int initialTriggerType) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // Each request carries a single fence, so initialTriggerType is chosen per fence.
        builder.setInitialTrigger(initialTriggerType);
        builder.addGeofence(geofence);
        return builder.build();
    }

    public static IThingGeoFenceOperate getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the lock ensures only one instance is created.
        if (mGoogleGeoFence == null) {
            synchronized (GoogleGeoFenceOperate.class) {
                if (mGoogleGeoFence == null) {
                    mGoogleGeoFence = new GoogleGeoFenceOperate();
                }
            }
        }
        return mGoogleGeoFence;
    }

    @Override
    public int getGeoFenceCount() {
        // Counts the local record, not the fences the client currently holds.
        return getGeoFenceIds().size();
    }

    @Override
    public void removeAllGeoFence(OnThingGeoFenceStatusListener listener) {
        try {
            if (mGeoFencingClient == null) {
                mGeoFencingClient = LocationServices.b(mContext);
            }
            mGeoFencingClient.removeGeofences(getGeoFencePendingIntent())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (listener != null) {
                                listener.onFail(e);
                            }
                            L.d(TAG, "geofence remove all fail " + e.toString());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            // The local record is cleared only after the client confirms, and
                            // after the listener has run.
                            clearLocalGeoFenceIds();
                            L.d(TAG, "geofence remove all success");
                        }
                    });
        } catch (Exception e) {
            listener.onFail(e);
        }
    }

    @Override
    public void removeGeoFence(String fenceId, OnThingGeoFenceStatusListener listener) {
        try {
            if (mGeoFencingClient == null) {
                mGeoFencingClient = LocationServices.b(mContext);
            }
            List<String> list = new ArrayList<>();
            // A null id is passed as an empty string so the list never holds null; the local
            // record is updated only on success.
            list.add(fenceId != null ? fenceId : "");
            mGeoFencingClient.removeGeofences(list)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (listener != null) {
                                listener.onFail(e);
                            }
                            L.d(TAG, fenceId + " geofence remove fail" + e.toString());
                        }

                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                            removeGeoFenceByLocal(fenceId);
                            L.d(TAG, fenceId + " geofence remove success");
                        }

                    });
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(e);
            }
        }
    }

}

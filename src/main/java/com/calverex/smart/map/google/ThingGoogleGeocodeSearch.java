/*
 * Reverse-geocodes a batch of coordinates off the UI thread with Android's Geocoder and hands the
 * results back on the UI thread. Each point's latitude and longitude are copied into a
 * ThingLatLonAddress, which then gets the first match's full address and a shorter sub-address.
 * The results are collected in input order and delivered together in one callback. Nothing is
 * delivered if the activity is finishing by the time the work ends.
 */
package com.calverex.smart.map.google;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Google搜索地址
 * Google Search Address
 */
public class ThingGoogleGeocodeSearch {


    public void getLocationAddress(final Activity activity, final List<ThingLatLonPoint> points, final OnThingGeocodeSearchListener listener) {

        // This list is filled only by the worker thread and read on the UI thread after the loop
        // has ended.
        final List<ThingLatLonAddress> list = new ArrayList<>(points.size());

        ThreadEnv.computation().execute(new Runnable() {
            @Override
            public void run() {
                for (ThingLatLonPoint point : points) {
                    // The activity serves as the Geocoder's Context, so it stays referenced until
                    // the whole batch finishes.
                    Geocoder geocoder = new Geocoder(activity);
                    ThingLatLonAddress latLonAddress = new ThingLatLonAddress();
                    latLonAddress.setLatitude(point.latitude);
                    latLonAddress.setLongitude(point.longitude);
                    try {
                        // At most one result is requested; a point with no match stays in the list
                        // with only its coordinates set.
                        List<Address> addressList = geocoder.getFromLocation(latLonAddress.latitude, latLonAddress.longitude, 1);
                        if (null != addressList) {
                            if (addressList.size() > 0) {
                                Address address = addressList.get(0);
                                int maxLine = address.getMaxAddressLineIndex();
                                int size = maxLine + 1;
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < size; i++) {
                                    builder.append(address.getAddressLine(i));
                                    if (i < maxLine) {
                                        builder.append(" ");
                                    }
                                }
                                latLonAddress.setAddress(builder.toString());
                                latLonAddress.setSubAddress(joinParts(address.getSubLocality(), address.getThoroughfare(), address.getSubThoroughfare()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // One failing point aborts the whole batch. The error callback runs on the
                        // UI thread, and onThingRegeocodeSearched never fires.
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onThingRegeocodeError();
                                }
                            });
                        }
                        return;
                    }
                    list.add(latLonAddress);
                }
                // This is skipped when the activity is finishing, and in that case the listener
                // hears nothing at all.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onThingRegeocodeSearched(list);
                        }
                    });
                }
            }
        });
    }

    /**
     * Joins the non-null parts with one space, e.g. (null, "Main St", "12") gives "Main St 12".
     * Empty strings are not skipped, and all nulls give "".
     */
    private static String joinParts(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

}

/*
 * Sends a geocoding search to the platform API and hands the matched places to the listener as a
 * list of LocationPoi objects. The keywords are always sent as the address. Proximity and country
 * are added only when latitude is non-empty, so an empty or null latitude means an unbiased
 * search.
 */
package com.calverex.smart.map.google.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.map.google.bean.LocationPoi;

import java.util.ArrayList;

public class GeoMapBoxBusiness extends Business {


    private static final String API_GEOCODING_SEARCH="thing.app.giscenter.geocoding.search";


    public void search(String keywords, String latitude, String longitude, ResultListener<ArrayList<LocationPoi>>listener){
        ThingApiParams apiParams=new ApiParams(API_GEOCODING_SEARCH,"2.0");
        apiParams.putPostData("address",keywords);
        if(!TextUtils.isEmpty(latitude)){
            // Callers pass the "lng,lat" bias as latitude and the country code as longitude.
            apiParams.putPostData("proximity",latitude);
            apiParams.putPostData("country",longitude);
        }
        // The result comes back through the listener rather than as a return value.
        asyncArrayList(apiParams,LocationPoi.class,listener);
    }
}

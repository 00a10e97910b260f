package com.calverex.smart.map.mvp.model;

import com.calverex.smart.map.bean.ThingSearchAddressResult;

/**
 * An address search backend: searches, place details and the search history, reported to the
 * presenter's handler.
 */
public interface IMapSearchAddressModel {
    void search(String keyword, double latitude, double longitude, String city, String countryCode);

    void getPlaceDetail(ThingSearchAddressResult address);

    void addHistoryRecord(ThingSearchAddressResult result);

    void clearHistoryRecords();

    void getHistoryRecords();

    void onDestroy();
}

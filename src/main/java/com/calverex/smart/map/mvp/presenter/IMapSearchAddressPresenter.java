package com.calverex.smart.map.mvp.presenter;

import com.calverex.smart.map.bean.ThingSearchAddressResult;

/**
 * The address search page's presenter.
 */
public interface IMapSearchAddressPresenter {
    void search(String keyword, double latitude, double longitude, String city, String countryCode);

    void search(String keyword, String city);

    void addHistoryRecord(ThingSearchAddressResult result);

    void clearHistoryRecords();

    void getHistoryRecords(boolean isRefresh);

    void getSelectedAddressDetail(ThingSearchAddressResult address);

    void loadMoreSearchResults();
}

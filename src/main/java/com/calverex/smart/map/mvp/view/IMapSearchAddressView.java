package com.calverex.smart.map.mvp.view;

import com.calverex.smart.map.bean.ThingSearchAddressResult;

import java.util.List;

/**
 * The address search page as its presenter reports to it.
 */
public interface IMapSearchAddressView {
    void onSelectAddress(ThingSearchAddressResult address);

    void showSelectAddressFailure();

    void updateHistoryRecordsData(List<ThingSearchAddressResult> data, boolean hasMore);

    void updateSearchResultsData(List<ThingSearchAddressResult> data, boolean hasMore);
}

/*
 * Connects the address search view to a search model chosen by map type or, when no type is given,
 * by whether the account is foreign. The model answers asynchronously through mHandler, and
 * handleMessage routes codes 1 to 6 into the history buffer, the search-result buffer or straight
 * to the view. Each buffer update replaces the stored list, recomputes the page count and shows
 * page 1; later load-more calls enlarge the visible prefix ten items at a time. The model may be
 * null, in which case every call that goes to it does nothing.
 */
package com.calverex.smart.map.mvp.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.constant.MapType
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel
import com.calverex.smart.map.mvp.view.IMapSearchAddressView
import com.calverex.smart.sdk.ThingBaseSdk

/**
 * 地址搜索
 */
class MapSearchAddressPresenter(
    private val context: Context,
    private val view: IMapSearchAddressView,
    mapType: Int? = null,
) : BasePresenter(context), IMapSearchAddressPresenter {

    /**
     * Resolved once, on first access. AMAP and unknown types take the domestic path, which itself
     * falls back to the foreign model when no Amap service exists; MapBox uses the MapBox model
     * from the Google map service.
     */
    private val searchModel by lazy {
        if (mapType == null) {
            if (ThingBaseSdk.isForeignAccount()) {
                L.d(TAG, "Foreign account, get foreign search model")
                getForeignSearchModel()
            } else {
                L.d(TAG, "Domestic account, get domestic search model")
                getDomesticSearchModel()
            }
        } else {
            when (mapType) {
                MapType.AMAP.mapType -> {
                    getDomesticSearchModel()
                }
                MapType.Google.mapType -> {
                    getForeignSearchModel()
                }
                MapType.MapBox.mapType -> {
                    getMapBoxSearchModel()
                }
                else -> {
                    getDomesticSearchModel()
                }
            }
        }
    }

    /**
     * 历史记录
     */
    private val historyRecordsPageSize = 10
    /**
     * Cached history from the model; historyRecordsPageNum is the ceiling of size / 10, and
     * historyRecordsCurrentPage is the last page shown.
     */
    private val historyRecordsData = arrayListOf<ThingSearchAddressResult>()
    private var historyRecordsPageNum = 0
    private var historyRecordsCurrentPage = 0

    /**
     * 搜索结果
     */
    private val searchResultsPageSize = 10
    /**
     * Same paging scheme as the history fields, applied to the latest search results.
     */
    private val searchResultsData = arrayListOf<ThingSearchAddressResult>()
    private var searchResultsPageNum = 0
    private var searchResultsCurrentPage = 0

    internal fun getDomesticSearchModel(): IMapSearchAddressModel? {

        val mapService: AbsAmapService? = MicroServiceManager.getInstance().findServiceByInterface(
            AbsAmapService::class.java.name
        )

        // With no Amap service registered, a domestic request can still end up with the
        // Google-backed model, or with null if that is missing too.
        var model: IMapSearchAddressModel? = if (mapService != null) {
            L.d(TAG, "Amap map service yes")
            mapService.getMapSearchAddressModel(context, mHandler)
        } else {
            L.d(TAG, "Amap map service no, try getting foreign search model")
            getForeignSearchModel()
        }

        L.d(TAG, if (model == null) "Domestic search model no" else "Domestic search model yes")

        return model
    }

    internal fun getForeignSearchModel(): IMapSearchAddressModel? {
        val mapService: AbsGoogleMapService? = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsGoogleMapService::class.java.name)

        L.d(TAG, if (mapService == null) "no google map service" else "got google map service")

        val model = mapService?.getMapSearchAddressModel(context, mHandler)

        L.d(TAG, if (model == null) "Foreign search model no" else "Foreign search model yes")

        return model
    }

    internal fun getMapBoxSearchModel(): IMapSearchAddressModel? {
        L.i(TAG, "getMapBoxSearchModel")

        // The MapBox model comes from the Google map service, so without that service this returns
        // null.
        val mapService: AbsGoogleMapService? = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsGoogleMapService::class.java.name)

        L.d(TAG, if (mapService == null) "no google map service" else "got google map service")

        val model = mapService?.getMapBoxSearchAddressModel(context, mHandler)

        L.d(TAG, if (model == null) "mapbox Foreign search model no" else "mapbox Foreign search model yes")

        return model
    }

    override fun search(keyword: String, latitude: Double, longitude: Double, city: String?, countryCode: String?) {
        searchModel?.search(keyword, latitude, longitude, city, countryCode)
    }

    override fun search(keyword: String, city: String?) {
        // An empty keyword clears the search results (the view receives an empty list with no more
        // pages) and shows the first page of history again.
        if (keyword.isEmpty()) {
            handleSearchResultData(null)
            setHistoryRecordsDataToView(1)
        } else {
            // A city-only search passes zero coordinates and no country code.
            search(keyword, 0.0, 0.0, city, null)
        }
    }


    private fun handleHistoryRecordData(data: List<ThingSearchAddressResult>?) {
        historyRecordsData.clear()
        historyRecordsData.addAll(data ?: emptyList())
        // Ceiling division: 23 records give 2 + 1 = 3 pages, 20 give 2, and 0 give 0.
        historyRecordsPageNum = (historyRecordsData.size / historyRecordsPageSize
                + if (historyRecordsData.size % historyRecordsPageSize == 0) 0 else 1)
        setHistoryRecordsDataToView(1)
    }

    private fun handleSearchResultData(data: List<ThingSearchAddressResult>?) {
        searchResultsData.clear()
        searchResultsData.addAll(data ?: emptyList())
        searchResultsPageNum = (searchResultsData.size / searchResultsPageSize
                + if (searchResultsData.size % searchResultsPageSize == 0) 0 else 1)
        setSearchResultsDataToView(1)
    }

    private fun setHistoryRecordsDataToView(page: Int) {
        // Shows the first page × 10 items, not just one page: with 23 records, page 2 shows items
        // 0 to 19 with more = true, while page 3 gives end 30 ≥ 23, so the whole list is sent with
        // more = false.
        val end = historyRecordsPageSize * page
        if (end >= historyRecordsData.size) {
            view.updateHistoryRecordsData(historyRecordsData, false)
        } else {
            view.updateHistoryRecordsData(historyRecordsData.subList(0, end), true)
        }
        // The current page only advances up to pageNum, so repeated load-more past the end keeps
        // it there; with 0 records pageNum is 0 and the current page stays unchanged.
        if (page <= historyRecordsPageNum) {
            historyRecordsCurrentPage = page
        }
    }

    private fun setSearchResultsDataToView(page: Int) {
        val end = searchResultsPageSize * page
        if (end >= searchResultsData.size) {
            view.updateSearchResultsData(searchResultsData, false)
        } else {
            view.updateSearchResultsData(searchResultsData.subList(0, end), true)
        }
        if (page <= searchResultsPageNum) {
            searchResultsCurrentPage = page
        }
    }

    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        searchModel?.addHistoryRecord(result)
    }

    override fun clearHistoryRecords() {
        searchModel?.clearHistoryRecords()
    }

    /**
     * A refresh reloads history through the model, and the reply arrives as code 1; otherwise the
     * next page of the cached list is shown with no storage access.
     */
    override fun getHistoryRecords(isRefresh: Boolean) {
        if (isRefresh) {
            searchModel?.getHistoryRecords()
        } else {
            setHistoryRecordsDataToView(historyRecordsCurrentPage + 1)
        }
    }

    override fun getSelectedAddressDetail(address: ThingSearchAddressResult) {
        searchModel?.getPlaceDetail(address)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // 1: history records loaded, 3: history record added
            1,
            3,
            -> handleHistoryRecordData((msg.obj as Result).obj as List<ThingSearchAddressResult>?)
            // 2: history records cleared
            2 -> handleHistoryRecordData(null)
            // 4: search results
            4 -> handleSearchResultData((msg.obj as Result).obj as List<ThingSearchAddressResult>?)
            // 5: place detail loaded
            5 -> view.onSelectAddress(
                (msg.obj as Result).obj as ThingSearchAddressResult
            )
            // 6: place detail failed
            6 -> view.showSelectAddressFailure()
        }
        // Runs after the local dispatch, so the base handler's return value decides whether the
        // message counts as handled.
        return super.handleMessage(msg)
    }

    override fun loadMoreSearchResults() {
        // Shows one more page of cached search results; the model is not queried again.
        setSearchResultsDataToView(searchResultsCurrentPage + 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading searchModel here forces the lazy service lookup if it has not run yet.
        searchModel?.onDestroy()
    }

    companion object {
        private const val TAG = "MapSearchAddressPresenter"
        private const val DEFAULT_PAGE_SIZE = 10
    }
}

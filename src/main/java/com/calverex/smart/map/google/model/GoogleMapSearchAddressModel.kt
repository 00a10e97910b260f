/*
 * Runs address autocomplete and coordinate lookups through the Places SDK and reports them through
 * the base model's resultSuccess and resultError callbacks. The constructor initializes Places
 * only if it is not already initialized, using an API key from the app manifest. The PlacesClient
 * is created lazily before each request and then reused. A search and a later getPlaceDetail share
 * one autocomplete session token, and getPlaceDetail ends that session by swapping in a fresh
 * token. Search outcomes always arrive as code 4, even on failure, and detail outcomes arrive as
 * code 5 on success or 6 otherwise.
 */
package com.calverex.smart.map.google.model

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.mvp.model.BaseMapSearchAddressModel

class GoogleMapSearchAddressModel(
    ctx: Context,
    handler: SafeHandler
) : BaseMapSearchAddressModel(ctx, handler) {
    companion object {
        private const val TAG = "ThingSearch-GoogleMapSearchAddressModel"
    }

    /**
     * Stays null while creation fails, so checkPlacesClient tries creation again on every later
     * request.
     */
    private var placesClient: PlacesClient? = null

    /**
     * Shared by the searches and the place-detail request of one session, and replaced once a
     * place-detail request ends that session.
     */
    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Initialization failures are only logged, so construction does not throw from here.
     */
    init {
        if (Places.isInitialized()) {
            L.d(TAG, "Places SDK already inited")
        } else {
            try {
                Places.initialize(mContext.applicationContext, getGoogleMapKey())
                L.i(TAG, "Places SDK init success")
            } catch (throwable: Exception) {
                L.e(TAG, "Places SDK init exception: ${throwable.localizedMessage}", throwable)
            }
        }
    }

    private fun checkPlacesClient() {
        if (placesClient == null) {
            placesClient = createPlacesClient()
        }
    }

    /**
     * The elvis reuses an existing client, and any Throwable from createClient is logged and
     * turned into null.
     */
    private fun createPlacesClient(): PlacesClient? = try {
        placesClient ?: Places.createClient(mContext)
    } catch (t: Throwable) {
        L.e(TAG, "Create PlacesClient exception: ${t.localizedMessage}", t)
        null
    }

    /**
     * Reads the key from the application's manifest meta-data. Any failure, including a missing
     * meta-data bundle, is logged and yields an empty string instead of throwing.
     */
    private fun getGoogleMapKey(): String {
        return try {
            val packageManager: PackageManager = mContext.packageManager
            val applicationInfo: ApplicationInfo =
                packageManager.getApplicationInfo(mContext.packageName, PackageManager.GET_META_DATA)
            applicationInfo.metaData.getString("com.google.android.geo.API_KEY","")
        } catch (e: Throwable) {
            L.e(TAG, "get google map key error ${e.message}")
            ""
        }
    }

    override fun onDestroy() {

    }

    /**
     * Fetches only the LAT_LNG field for the address's placeId, writes the coordinates into the
     * passed object itself and returns that same object with code 5.
     */
    override fun getPlaceDetail(address: ThingSearchAddressResult) {
        checkPlacesClient()
        val request: FetchPlaceRequest =
            FetchPlaceRequest.builder(address.placeId, listOf(Place.Field.LAT_LNG))
                .setSessionToken(sessionToken)
                .build()
        // The token is replaced before the client check, so the session ends even when no request
        // is sent, and the next search starts a new one.
        sessionToken = AutocompleteSessionToken.newInstance()
        // With no client, no request is made and the error callback fires.
        if (placesClient == null) { resultError(6, "", ""); return }
        placesClient?.fetchPlace(request)
            ?.addOnSuccessListener { response ->
                val loc = response.place.latLng
                if (loc == null) {
                    L.e(TAG, "Get place detail by placeId success, but lat lng is null")
                    resultError(6, "", "")
                } else {
                    L.e(TAG, "Get place detail by placeId success, lat lng is not null")
                    with(address) {
                        latitude = loc.latitude
                        longitude = loc.longitude
                    }
                    resultSuccess(5, address)
                }
            }?.addOnFailureListener { error ->
                L.e(TAG, "Get place detail by placeId failed: ${error.localizedMessage}", error)
                resultError(6, "", "")
            }
    }

    override fun search(
        keyword: String,
        lat: Double,
        lon: Double,
        city: String?,
        countryCode: String?
    ) {
        L.i(
            TAG,
            "Search start: keyword = $keyword  , lat = $lat, lon = $lon, city = $city, countryCode = $countryCode"
        )
        // The token is captured once so this request uses the current session; only getPlaceDetail
        // replaces it.
        val searchToken = sessionToken
        // Only the keyword and countryCode shape the request, which is restricted to addresses;
        // lat, lon and city are logged but not sent. A null countryCode becomes an empty string.
        val request =
            FindAutocompletePredictionsRequest.builder().setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(searchToken).setQuery(keyword).setCountry(countryCode ?: "")
                .build()
        checkPlacesClient()
        // The list is filled only inside the success listener, so the failure path and the
        // no-client path both deliver it empty.
        val resultList: MutableList<ThingSearchAddressResult> = mutableListOf()
        if (placesClient == null) { resultSuccess(4, resultList); return }
        placesClient?.findAutocompletePredictions(request)?.addOnSuccessListener { response ->
            L.d(
                TAG,
                "Search success, result size: ${response.autocompletePredictions.size}"
            )
            // Each result keeps the prediction's placeId, which getPlaceDetail later needs to
            // fetch coordinates. Passing null to the text getters returns the text without
            // styling.
            for (prediction: AutocompletePrediction in response.autocompletePredictions) {
                val placeId: String = prediction.placeId
                // 匹配到的地址的主文本，示例：中湖滨路
                val address: String = prediction.getPrimaryText(null).toString()
                // 匹配到的地址的次要文本，示例：上海市黄浦区中湖滨路
                val subAddress: String = prediction.getFullText(null).toString()
                resultList.add(
                    ThingSearchAddressResult(
                        placeId,
                        address,
                        subAddress
                    )
                )
            }
            resultSuccess(4, resultList)

        }?.addOnFailureListener { error ->
            L.e(
                TAG,
                "Search exception: ${error.localizedMessage}",
                error
            )
            resultSuccess(4, resultList)

        }

    }
}

/*
 * Runs address search through GeoMapBoxBusiness and turns the returned points of interest into
 * address beans that carry coordinates, delivered through the base model's callbacks. search drops
 * the city and hands the keyword, coordinates and country to requestMapBox, which delivers every
 * outcome as code 4. getPlaceDetail makes no request and hands back the address it receives,
 * unchanged, with code 5.
 */
package com.calverex.smart.map.google.model

import android.content.Context
import android.text.TextUtils

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.google.bean.LocationPoi
import com.calverex.smart.map.google.business.GeoMapBoxBusiness
import com.calverex.smart.map.mvp.model.BaseMapSearchAddressModel

import java.util.ArrayList

class MapBoxSearchAddressModel(
    ctx: Context,
    handler: SafeHandler,
) : BaseMapSearchAddressModel(ctx, handler) {

    private val TAG: String = "ThingSearch-MapBoxSearchAddressMode"

    override fun getPlaceDetail(address: ThingSearchAddressResult) {
        return resultSuccess(
            5,
            address
        )
    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

    override fun search(keyword: String, lat: Double, lon: Double, city:String?, countryCode: String?) {
        requestMapBox(keyword, lat, lon,countryCode)
    }

    private fun requestMapBox(address: String, lat: Double, lng: Double, country: String?) {
        L.i(TAG,"requestMapBox address=$address,lat=$lat,lng=$lng,countryCode=$country")
        // A bias point is sent only when both coordinates are nonzero, formatted as "lng,lat". For
        // example, lat 31.2 with lng 121.5 gives "121.5,31.2", while lat 0.0 with any lng sends an
        // empty location.
        var location = ""
        if (lng != 0.0 && lat != 0.0) {
            location = "$lng,$lat"
        }
        // A new business object is created for each search, and its listener calls back into this
        // model.
        val mBusiness = GeoMapBoxBusiness()
        mBusiness.search(
            address,
            location,
            country?:"",
            object : Business.ResultListener<ArrayList<LocationPoi>> {
                override fun onFailure(
                    bizResponse: BusinessResponse,
                    arrayList: ArrayList<LocationPoi>,
                    s: String
                ) {
                    // A failure is logged and an empty result is delivered so the caller is not left waiting.
                    L.e(TAG,"searchAddress onFailure  msg=${bizResponse.errorMsg}")
                    resultSuccess(4, ArrayList<ThingLatLonAddress>())
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse,
                    arrayList: ArrayList<LocationPoi>,
                    s: String
                ) {
                    val list = ArrayList<ThingLatLonAddress>()
                    arrayList.forEach {
                        val bean = ThingLatLonAddress()
                        // Points of interest missing a location or a short name are dropped rather
                        // than added with empty fields.
                        if (!TextUtils.isEmpty(it.location) && !TextUtils.isEmpty(it.shortPlaceName)) {
                            try {
                                // location is formatted as "lng,lat"
                                val tmp = it.location.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                bean.latitude = tmp[1].toDouble()
                                bean.longitude = tmp[0].toDouble()

                                bean.address = it.shortPlaceName
                                bean.subAddress = it.placeName
                                list.add(bean)
                            } catch (e: Exception) {
                                L.d(TAG,"searchAddress onSuccess")
                            }
                        }
                    }
                    return resultSuccess(4, list)

                }
            },
        )

    }
}

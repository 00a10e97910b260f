package com.calverex.smart.map.marker

import android.os.Parcelable

/**
 * A custom marker icon handed to the map page in its start bundle.
 */
interface IThingMapMarkerIcon : Parcelable

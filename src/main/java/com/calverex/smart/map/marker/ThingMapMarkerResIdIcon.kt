/*
 * Carries a drawable resource id as a parcelable marker icon. The id is written as a single int
 * and read back by the Parcel constructor that CREATOR calls, so writer and reader must keep this
 * one-field layout in step.
 */
package com.calverex.smart.map.marker

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

class ThingMapMarkerResIdIcon(
    @DrawableRes
    val resId: Int,
): IThingMapMarkerIcon {

    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest ?: return
        dest.writeInt(resId)
    }

    companion object CREATOR : Parcelable.Creator<ThingMapMarkerResIdIcon> {
        override fun createFromParcel(parcel: Parcel): ThingMapMarkerResIdIcon {
            return ThingMapMarkerResIdIcon(parcel)
        }

        override fun newArray(size: Int): Array<ThingMapMarkerResIdIcon?> {
            return arrayOfNulls(size)
        }
    }
}

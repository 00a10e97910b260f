/*
 * Wraps an optional Bitmap as a parcelable marker icon. writeToParcel stores the bitmap as a
 * nested Parcelable, and the Parcel constructor, reached through CREATOR, reads it back with the
 * Bitmap class loader, so both sides must keep that single-field layout.
 */
package com.calverex.smart.map.marker

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class ThingMapMarkerBitmapIcon(
    val bitmap: Bitmap?,
): IThingMapMarkerIcon {

    constructor(parcel: Parcel) : this(parcel.readParcelable<Bitmap>(Bitmap::class.java.classLoader))

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // A null destination parcel writes nothing.
        dest ?: return
        dest.writeParcelable(bitmap, flags)
    }

    companion object CREATOR : Parcelable.Creator<ThingMapMarkerBitmapIcon> {
        override fun createFromParcel(parcel: Parcel): ThingMapMarkerBitmapIcon {
            return ThingMapMarkerBitmapIcon(parcel)
        }

        override fun newArray(size: Int): Array<ThingMapMarkerBitmapIcon?> {
            return arrayOfNulls(size)
        }
    }
}

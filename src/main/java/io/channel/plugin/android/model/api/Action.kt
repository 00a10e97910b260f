package io.channel.plugin.android.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * An action a message carries (a button's or a link's), handed to the chat that opens with it.
 */
data class Action(val type: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            override fun createFromParcel(source: Parcel) = Action(source.readString())

            override fun newArray(size: Int) = arrayOfNulls<Action>(size)
        }
    }
}

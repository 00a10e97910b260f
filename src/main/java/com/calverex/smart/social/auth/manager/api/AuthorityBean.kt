/*
 * Describes one authorized platform, parsed from JSON by fastjson field names and passed between
 * components as a Parcelable. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both together.
 */
package com.calverex.smart.social.auth.manager.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**  授权信息 bean
 *
 */
@Keep
data class AuthorityBean(
    @JSONField(name = "time")
    val time: Number? = 0,
    @JSONField(name = "icon")
    val icon: String? = "",
    @JSONField(name = "clientType")
    val clientType: String? = "",
    @JSONField(name = "status")
    val status: Int? = 0,
    @JSONField(name = "platformName")
    val platformName: String? = "",
    @JSONField(name = "widgetUrl")
    val widgetUrl: String? = "",
) : Parcelable {
    /**
     * time and status are read with readValue, which keeps null, and cast with as?, so a value of
     * another type becomes null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Number::class.java.classLoader) as? Number,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(time)
        parcel.writeString(icon)
        parcel.writeString(clientType)
        // writeValue keeps a null status distinct from 0.
        parcel.writeValue(status)
        parcel.writeString(platformName)
        parcel.writeString(widgetUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<AuthorityBean> {
        override fun createFromParcel(parcel: Parcel): AuthorityBean {
            return AuthorityBean(parcel)
        }

        override fun newArray(size: Int): Array<AuthorityBean?> {
            return arrayOfNulls(size)
        }
    }
}

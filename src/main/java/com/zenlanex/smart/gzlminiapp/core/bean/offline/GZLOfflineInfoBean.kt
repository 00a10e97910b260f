package com.zenlanex.smart.gzlminiapp.core.bean.offline

import android.os.Parcel
import android.os.Parcelable
import com.alibaba.fastjson.JSON

/**
 * Offline resources shipped with the app: mini programs by app id, entry codes to app ids, the
 * JS SDK and the container's base i18n. Parcelled as its JSON text.
 */
class GZLOfflineInfoBean() : Parcelable {
    var miniprograms: Map<String, GZLOfflineMiniAppBean>? = null
    var entrycodeMapping: Map<String, String>? = null
    var jssdk: OfflineSource? = null
    var baseI18n: OfflineI18n? = null

    /**
     * A packed resource: the archive's asset path and its info file.
     */
    class OfflineSource {
        var sourcePath: String? = null
        var infoPath: String? = null
    }

    /**
     * Language files, Chinese and English.
     */
    class OfflineI18n {
        var zh: String? = null
        var en: String? = null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(JSON.toJSONString(this))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GZLOfflineInfoBean> = object : Parcelable.Creator<GZLOfflineInfoBean> {
            override fun createFromParcel(source: Parcel): GZLOfflineInfoBean =
                JSON.parseObject(source.readString(), GZLOfflineInfoBean::class.java) ?: GZLOfflineInfoBean()

            override fun newArray(size: Int): Array<GZLOfflineInfoBean?> = arrayOfNulls(size)
        }
    }
}

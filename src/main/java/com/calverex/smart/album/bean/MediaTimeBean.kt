package com.calverex.smart.album.bean

/**
 * The date header above the media of one day.
 */
class MediaTimeBean(var title: String? = null) : IMediaBean {
    override val itemType: Int
        get() = 0
}

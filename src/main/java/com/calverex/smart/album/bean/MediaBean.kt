package com.calverex.smart.album.bean

import android.content.ContentResolver
import android.net.Uri
import com.alibaba.fastjson.annotation.JSONField
import com.calverex.smart.album.extend.parseDuration

/**
 * A photo or video of the album. createTime is in milliseconds, duration in milliseconds.
 */
class MediaBean : IMediaBean {
    var name: String? = null
    /** Not written to JSON: a Uri's canonical form is another Uri, without end. */
    @get:JSONField(serialize = false)
    var mediaUri: Uri? = null
    var mimeType: String? = null
    var createTime: Long = 0L
    var duration: Long = 0L
    var resolution: String? = null
    var isSelect: Boolean = false

    val isImage: Boolean
        get() = MimeType.isImage(mimeType)

    val isVideo: Boolean
        get() = MimeType.isVideo(mimeType)

    val isFileUri: Boolean
        get() = mediaUri?.scheme == ContentResolver.SCHEME_FILE

    val durationString: String
        get() = duration.parseDuration()

    override val itemType: Int
        get() = if (isVideo) 2 else 1
}

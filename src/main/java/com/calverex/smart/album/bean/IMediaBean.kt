package com.calverex.smart.album.bean

/**
 * An entry of the album grid: a date header (item type 0) or a photo/video.
 */
interface IMediaBean {
    val itemType: Int
}

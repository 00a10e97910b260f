/*
 * Holds a selected range in milliseconds; its duration is end minus start.
 */
package com.calverex.smart.thingsmart_videocutter.bean

/**
 * 选区信息
 */
class ClipInfo(
    var startClipMillSec: Long = 0,
    var endClipMillSec: Long = 0,
) {
    fun getClipDuration(): Long = endClipMillSec - startClipMillSec
}

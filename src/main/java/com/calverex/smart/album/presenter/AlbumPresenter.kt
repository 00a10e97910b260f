package com.calverex.smart.album.presenter

import android.content.Context
import com.calverex.smart.album.bean.IMediaBean
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.bean.MediaTimeBean
import com.calverex.smart.album.contract.AlbumContract
import com.calverex.smart.album.utils.AlbumTools
import com.calverex.smart.album.utils.DateFormatUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Loads the album's photos and videos (albums by name, folders by path), newest first, under a
 * header per day, and deletes the selected ones.
 */
open class AlbumPresenter(
    val context: Context,
    val view: AlbumContract.View,
    private val albumNames: Array<String?>?,
    private val absolutePaths: Array<String?>?
) {
    protected val albumTools = AlbumTools(context)
    private var mediaBeans: List<MediaBean> = emptyList()

    open fun queryMedia() {
        albumTools.queryMedia(
            context,
            albumNames?.filterNotNull()?.toTypedArray(),
            absolutePaths?.filterNotNull()?.toTypedArray()
        ) { list ->
            mediaBeans = list
            view.updateData(withDayHeaders(list))
        }
    }

    private fun withDayHeaders(list: List<MediaBean>): List<IMediaBean> {
        val format = SimpleDateFormat(DateFormatUtils.getYMDFormat(context), Locale.getDefault())
        val result = ArrayList<IMediaBean>()
        var lastDay: String? = null
        for (bean in list) {
            val day = format.format(bean.createTime)
            if (day != lastDay) {
                result.add(MediaTimeBean(day))
                lastDay = day
            }
            result.add(bean)
        }
        return result
    }

    fun hasSelectFiles(): Boolean = mediaBeans.any { it.isSelect }

    /** Deletes the selected media, then lists the album again. */
    fun deleteSelectFiles() {
        val uris = mediaBeans.filter { it.isSelect }.mapNotNull { it.mediaUri }
        albumTools.deleteFiles(context, uris) { queryMedia() }
    }

    open fun onDestroy() {
        albumTools.cancelQuery()
    }
}

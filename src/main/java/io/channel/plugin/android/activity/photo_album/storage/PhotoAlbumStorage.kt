/*
 * Keeps one album of photo items in memory and hands out an integer ticket for it, so another
 * screen can fetch it later by id. Each save replaces the album and bumps the counter, so only the
 * newest ticket retrieves anything.
 */
package io.channel.plugin.android.activity.photo_album.storage

import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.model.rest.Message

import io.channel.plugin.android.activity.photo_album.model.PhotoAlbumData
import io.channel.plugin.android.activity.photo_album.model.PhotoAlbumItem

import java.util.ArrayList

object PhotoAlbumStorage {
    private var data: PhotoAlbumData? = null
    private var idCounter: Int = 0

    @JvmStatic
    fun save(message: Message): Int {
        return save(listOf(message))
    }

    @JvmStatic
    fun save(messages: List<Message>): Int {
        // Messages for which PhotoAlbumItem.from yields null are dropped; an empty list still
        // stores an empty album and issues a new id.
        data = PhotoAlbumData(ArrayList<PhotoAlbumItem>().also {
            messages.forEach {message ->
                PhotoAlbumItem.from(message)?.let { item ->
                    it.add(item)
                }
            }
        })
        return ++idCounter
    }

    @JvmStatic
    fun getData(id: Int): PhotoAlbumData? {
        val photoAlbumData = data
        // Older ids fail: after saves returning 1 and 2, getData(1) is null.
        return if (idCounter == id) {
            photoAlbumData
        } else null
    }

    @JvmStatic
    fun getFiles(id: Int): List<File>? {
        return getData(id)?.allFiles
    }
}

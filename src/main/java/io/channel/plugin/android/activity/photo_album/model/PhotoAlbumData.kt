/*
 * Groups album images by message and maps a position in the flat list of all files back to its
 * message and to the index inside that message. allFiles is built once, on first use, and
 * findItemWithIndex walks the items while adding up their sizes.
 */
package io.channel.plugin.android.activity.photo_album.model

import com.dordavel.channel.plugin.android.model.rest.File

data class PhotoAlbumData(
    val items: List<PhotoAlbumItem>
) {
    /**
     * 전체 파일 리스트 (플랫한 리스트)
     */
    val allFiles: List<File> by lazy {
        items.flatMap { it.files }
    }

    data class ItemIndexPair(
        val item: PhotoAlbumItem,
        val indexInItem: Int  // item의 files 리스트에서의 index
    )

    private fun findItemWithIndex(fileIndex: Int): ItemIndexPair? {
        var accumulatedCount = 0
        for (item in items) {
            val itemSize = item.files.size
            // With items of 3 and 2 files, index 4 fails 4 < 3, then matches 4 < 5 with
            // indexInItem 1.
            if (fileIndex < accumulatedCount + itemSize) {
                val indexInItem = fileIndex - accumulatedCount
                return ItemIndexPair(item, indexInItem)
            }
            accumulatedCount += itemSize
        }
        return null
    }

    fun getGlobalFileIndex(file: File): Int {
        // A file whose id is not found falls back to index 0.
        return allFiles.indexOfFirst { it.id == file.id }.takeIf { it >= 0 } ?: 0
    }

    fun getItemByFileIndex(fileIndex: Int): PhotoAlbumItem? {
        return findItemWithIndex(fileIndex)?.item
    }

    fun getIndexInItem(fileIndex: Int): Int {
        return findItemWithIndex(fileIndex)?.indexInItem ?: 0
    }
}

/*
 * Shows the album's thumbnail strip and tracks which thumbnail is highlighted. setFiles replaces
 * the list, resets the selection and refreshes everything. setSelectedPosition moves the highlight
 * by rebinding only the old and new rows. Each row gets the click callback and a flag saying
 * whether it is the selected one.
 */
package io.channel.plugin.android.activity.photo_album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dordavel.channel.plugin.android.base.adapter.BaseAdapter
import com.dordavel.channel.plugin.android.databinding.ChPluginItemPhotoAlbumThumbnailBinding
import com.dordavel.channel.plugin.android.model.rest.File

class PhotoAlbumThumbnailAdapter(
    private val onThumbnailClick: (File) -> Unit
) : BaseAdapter<PhotoAlbumThumbnailViewHolder>() {

    private val files = mutableListOf<File>()
    private var selectedPosition: Int = 0

    override fun onBindViewHolder(holder: PhotoAlbumThumbnailViewHolder, position: Int) {
        holder.bind(files[position], position == selectedPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoAlbumThumbnailViewHolder {
        val binding = ChPluginItemPhotoAlbumThumbnailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PhotoAlbumThumbnailViewHolder(binding, onThumbnailClick)
    }

    override fun getItemCount(): Int = files.size

    fun setFiles(newFiles: List<File>, initialPosition: Int = 0) {
        files.clear()
        files.addAll(newFiles)
        selectedPosition = initialPosition
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // A position outside the list, or one equal to the current selection, is ignored. For
        // example, moving from 2 to 5 rebinds rows 2 and 5 and nothing else.
        if (position in files.indices && position != selectedPosition) {
            // The old position is saved before it is overwritten so that both rows can be
            // notified.
            val previousPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }
}

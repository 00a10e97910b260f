/*
 * Shows a full-screen photo viewer for album data fetched from PhotoAlbumStorage by the storage id
 * in the intent, opening on the file whose id matches the given attachment id. A ViewPager pages
 * through every file of every item in one flat list, while the thumbnail strip and profile header
 * show only the item that owns the current page. Each page change either swaps the header and
 * thumbnail set, when the page belongs to a different item, or just moves the thumbnail selection.
 * Tapping a thumbnail moves the pager, and tapping a photo fades the overlay in or out.
 */
package io.channel.plugin.android.activity.photo_album

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.viewpager.widget.ViewPager
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.action.MarketingAction
import com.dordavel.channel.plugin.android.activity.download.DownloadActivity
import com.dordavel.channel.plugin.android.databinding.ChPluginActivityPhotoAlbumBinding
import com.dordavel.channel.plugin.android.enumerate.LinkType
import com.dordavel.channel.plugin.android.enumerate.Transition
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.util.Executor
import com.dordavel.channel.plugin.android.util.IntentUtils
import com.dordavel.channel.plugin.android.util.ResUtils
import com.dordavel.channel.plugin.android.util.TimeUtils
import com.dordavel.channel.plugin.android.view.external.photoview.PhotoViewAttacher
import io.channel.plugin.android.activity.photo_album.adapter.PhotoAlbumPagerAdapter
import io.channel.plugin.android.activity.photo_album.adapter.PhotoAlbumThumbnailAdapter
import io.channel.plugin.android.activity.photo_album.model.PhotoAlbumData
import io.channel.plugin.android.activity.photo_album.model.PhotoAlbumItem
import io.channel.plugin.android.activity.photo_album.storage.PhotoAlbumStorage
import io.channel.plugin.android.base.view.BaseActivity
import io.channel.plugin.android.extension.applyWindowSystemBarPadding
import io.channel.plugin.android.extension.orElse

class PhotoAlbumActivity : BaseActivity<ChPluginActivityPhotoAlbumBinding>(),
    PhotoViewAttacher.OnPhotoTapListener {

    private var menuVisible: Boolean = true
    private var currentPhotoAlbumItem: PhotoAlbumItem? = null
    private lateinit var photoAlbumData: PhotoAlbumData
    private lateinit var photoAlbumPagerAdapter: PhotoAlbumPagerAdapter
    private lateinit var thumbnailAdapter: PhotoAlbumThumbnailAdapter
    override fun onActivityCreate(savedInstanceState: Bundle?): Boolean {
        val themedColor = ResUtils.getThemedColor(context, R.color.ch_bgtxt_absolute_black_dark)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(themedColor),
            navigationBarStyle = SystemBarStyle.dark(themedColor),
        )

        // Creation stops with false if either extra or the stored data is missing, or if the data
        // has no items, before any view is set up.
        val storageId = getInt("storageId") ?: return false
        val attachmentId = getString("attachementId") ?: return false
        photoAlbumData = PhotoAlbumStorage.getData(storageId) ?: return false
        if (photoAlbumData.items.isEmpty()) {
            return false
        }

        val files = photoAlbumData.allFiles
        // If no file has the attachment id, indexOfFirst gives -1, takeIf turns that into null,
        // and orElse falls back to 0. With file ids [a, b, c] and attachment b, the pager opens at
        // 1.
        val initIndex = files.indexOfFirst { it.id == attachmentId }.takeIf { it >= 0 }.orElse(0)

        setupSystemBars()
        // This must be set before setupThumbnailRecyclerView, which reads it to fill the strip,
        // and before the pager listener compares page items against it.
        currentPhotoAlbumItem = photoAlbumData.getItemByFileIndex(initIndex)
        setupProfile(currentPhotoAlbumItem)
        setupViewPager(initIndex, files)
        setupThumbnailRecyclerView(initIndex)
        setupClickListeners()

        return true
    }

    override fun onDestroy() {
        // Clears the pager's adapter so the pager stops referencing an adapter built with this
        // activity as its context and tap listener.
        binding.chViewPagerPhotoAlbum.adapter = null
        super.onDestroy()
    }

    private fun setupSystemBars() {
        binding.chLayoutPhotoAlbum.applyWindowSystemBarPadding(true, false)
        binding.chLayoutPhotoAlbumThumbnailContainer.applyWindowSystemBarPadding(false, true)
    }

    private fun setupViewPager(initIndex: Int, files: List<File>) {
        binding.chViewPagerPhotoAlbum.apply {
            photoAlbumPagerAdapter = PhotoAlbumPagerAdapter(
                context = this@PhotoAlbumActivity,
                files = files,
                onPhotoClick = this@PhotoAlbumActivity
            )
            adapter = photoAlbumPagerAdapter
            setCurrentItem(initIndex)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // The page chosen by setCurrentItem above was selected before this listener
                // existed, so onPageSelected never reported it. The first settled scroll (zero
                // offset) forwards that position once, and then the flag turns off.
                private var init = true
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    if (init) {
                        if (positionOffset == 0f && positionOffsetPixels == 0) {
                            // page scroll initialized
                            onPageSelected(position)
                            init = false
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    val item = photoAlbumData.getItemByFileIndex(position)
                    // Items are compared by reference, so a page counts as a new item only when
                    // the lookup returns a different object. For example, with items of 3 and 2
                    // files, moving from global position 2 to 3 crosses into the second item, at
                    // index 0 within it.
                    if (item !== currentPhotoAlbumItem) {
                        // item changed, update profile and thumbnails
                        currentPhotoAlbumItem = item
                        setupProfile(item)
                        updateThumbnailAdapter(position, item)
                    } else {
                        // item not changed, update selection of thumbnails recycler
                        val indexInItem = photoAlbumData.getIndexInItem(position)
                        thumbnailAdapter.setSelectedPosition(indexInItem)
                        binding.chRecyclerPhotoAlbumThumbnails.smoothScrollToPosition(indexInItem)
                    }
                }
            })
        }
    }

    private fun setupThumbnailRecyclerView(initIndex: Int) {
        thumbnailAdapter = PhotoAlbumThumbnailAdapter { file ->
            val target = photoAlbumData.getGlobalFileIndex(file)
            binding.chViewPagerPhotoAlbum.setCurrentItem(target)
        }
        binding.chRecyclerPhotoAlbumThumbnails.apply {
            adapter = thumbnailAdapter
        }
        currentPhotoAlbumItem?.let {
            val indexInItem = photoAlbumData.getIndexInItem(initIndex)
            thumbnailAdapter.setFiles(it.files, indexInItem)
            // Posting defers the scroll until the RecyclerView has laid out the files it was just
            // given.
            binding.chRecyclerPhotoAlbumThumbnails.post {
                binding.chRecyclerPhotoAlbumThumbnails.smoothScrollToPosition(indexInItem)
            }
        }
    }

    private fun setupProfile(item: PhotoAlbumItem?) {
        if (item != null) {
            binding.chAvatarPhotoAlbum.set(item.profile)
            // A missing profile or name falls back to the unknown-name string.
            binding.chTextPhotoAlbumName.text = item.profile?.name ?: ResUtils.getUnknown(context)
            binding.chTextPhotoAlbumTime.text = TimeUtils.formatDatetime(item.createdAt)

            updateUIVisibility(item)
        }
    }

    private fun updateUIVisibility(item: PhotoAlbumItem) {
        // hide learn more button if imageLinkUrl is not available
        binding.chButtonPhotoAlbumLearnMore.visibility = if (
            !item.marketing?.imageLinkUrl.isNullOrBlank()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // show thumbnails only if there are more than one file
        if (item.files.size > 1) {
            binding.chLayoutPhotoAlbumThumbnailContainer.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the container's space in the layout, so the screen
            // layout does not shift between single-file and multi-file items.
            binding.chLayoutPhotoAlbumThumbnailContainer.visibility = View.INVISIBLE
        }
    }

    private fun updateThumbnailAdapter(globalPosition: Int, newItem: PhotoAlbumItem?) {
        // A null item leaves the thumbnail strip as it was.
        newItem?.let { item ->
            val indexInItem = photoAlbumData.getIndexInItem(globalPosition)
            thumbnailAdapter.setFiles(item.files, indexInItem)
            binding.chRecyclerPhotoAlbumThumbnails.smoothScrollToPosition(indexInItem)
        }
    }

    private fun setupClickListeners() {
        binding.chButtonPhotoAlbumClose.setOnClickListener {
            finish()
        }
        binding.chButtonPhotoAlbumDownload.setOnClickListener {
            download()
        }
        binding.chButtonPhotoAlbumLearnMore.setOnClickListener {
            val item = currentPhotoAlbumItem
            if (item != null) {
                val marketing = item.marketing
                val link = marketing?.imageLinkUrl
                // This follows the same non-blank rule that controls the button's visibility. The
                // click event is sent first, and then the link is opened as a URL.
                if (!link.isNullOrBlank()) {
                    MarketingAction.sendClickEvent(
                        marketing, link, item.chatId
                    )
                    Executor.executeLinkAction(this, link, LinkType.URL)
                }
            }
        }
    }

    override fun onPhotoTap(view: View?, x: Float, y: Float) {
        animateOverlay()
    }

    override fun onOutsidePhotoTap() {
        animateOverlay()
    }

    private fun animateOverlay() {
        // Each tap flips the state. The view is made visible before a fade-in so the animation can
        // be seen.
        menuVisible = !menuVisible
        val alpha = if (menuVisible) 1f else 0f

        if (menuVisible) {
            binding.chLayoutPhotoAlbumImage.visibility = View.VISIBLE
        }

        binding.chLayoutPhotoAlbumImage
            .animate()
            .alpha(alpha)
            .setDuration(ANIMATION_DURATION)
            .withEndAction {
                // The flag is checked again when the fade ends, so a tap that re-shows the overlay
                // during a fade-out is not hidden afterwards.
                if (!menuVisible) {
                    binding.chLayoutPhotoAlbumImage.visibility = View.GONE
                }
            }
            .start()
    }

    private fun download() {
        // The pager's current position indexes the same flat file list the adapter was built with.
        // If getItem returns null, nothing is started.
        photoAlbumPagerAdapter.getItem(binding.chViewPagerPhotoAlbum.currentItem)?.also {
            IntentUtils.setNextActivity(this, DownloadActivity::class.java)
                .putExtra("url", it.url)
                .putExtra("filename", it.name)
                .putExtra("EXTRA_TYPE", "image")
                .setTransition(Transition.NONE)
                .startActivity()
        }
    }

    companion object {
        /**
         * Fade duration of the overlay, in milliseconds.
         */
        private const val ANIMATION_DURATION = 200L
    }
}

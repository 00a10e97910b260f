/*
 * Viewer for round-album media that uses RoundAlbumContentAdapter and overrides saving and
 * sharing. For images, both paths use the file AlbumRoundUtils.getViewBitmapSaveFile gives for the
 * bean's name instead of the bean's URI. Other media get false from onDownBeginClick and are
 * shared through an ACTION_SEND chooser.
 */
package com.calverex.smart.album.activity

import android.content.Intent
import android.net.Uri
import androidx.core.net.toFile
import com.calverex.commonFileProvider.ThingUniFileProvider
import com.calverex.smart.album.R
import com.calverex.smart.album.adapter.AlbumContentAdapter
import com.calverex.smart.album.adapter.RoundAlbumContentAdapter
import com.calverex.smart.album.bean.MediaBean
import com.calverex.smart.album.utils.AlbumRoundUtils
import com.calverex.smart.album.utils.AlbumUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.sharemanager.api.AbsShareManager
import com.calverex.smart.utils.ToastUtil
import java.io.File

class RoundAlbumContentActivity : AlbumContentActivity() {

    /**
     * It is looked up only on first use, so an AbsShareManager must be registered with
     * MicroContext before an image is shared; otherwise the !! throws.
     */
    private val shareManager: AbsShareManager by lazy { createShareManager() }

    private fun createShareManager(): AbsShareManager =
        MicroContext.getServiceManager().findServiceByInterface<AbsShareManager>(AbsShareManager::class.java.name)!!

    override fun getAdapter(): AlbumContentAdapter {
        return RoundAlbumContentAdapter(this)
    }

    /**
     * Null returns false. Images are saved from the file AlbumRoundUtils gives for the bean's
     * name, then true marks them handled here. Videos, and images without that file, return false.
     */
    override fun onDownBeginClick(bean: MediaBean?): Boolean {
        if (bean == null) {
            return false
        }
        if (bean.isImage) {
            val file: File? = AlbumRoundUtils.getViewBitmapSaveFile(this, bean.name)
            if (file != null && file.exists()) {
                val saved = AlbumUtils.saveToAlbum(this, file.absolutePath, bean.mimeType, true)
                // True is returned after either toast, so a failed save is reported only by the
                // toast.
                ToastUtil.shortToast(this, getString(if (saved) R.string.success else R.string.fail))
                return true
            }
        }
        return false
    }

    override fun shareMedia(media: MediaBean?) {
        // Images also need a non-null mediaUri, although their share uses only the saved file.
        if (media == null || media.mediaUri == null) {
            return
        }
        if (media.isImage) {
            val file: File? = AlbumRoundUtils.getViewBitmapSaveFile(
                this, media.name
            )
            if (file != null && file.exists()) {
                shareManager.doShareByImage(this, "file://" + file.getPath())
            } else {
                L.e("AlbumContentActivity", "shareMedia file is null")
                ToastUtil.showToast(this, "file is null")
            }
            return
        }
        val uri = media.mediaUri
        if (uri != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            try {
                // A file URI is wrapped by ThingUniFileProvider into a provider URI before it goes
                // into EXTRA_STREAM; other schemes, such as content, pass through unchanged.
                val contentUri: Uri? = if ("file" == uri.scheme) {
                    ThingUniFileProvider.getUriForFileWithDefaultAuthor(applicationContext, uri.toFile())
                } else {
                    uri
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                shareIntent.type = media.mimeType
                val chooser = Intent.createChooser(shareIntent, getString(R.string.action_more))
                startActivity(chooser)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

/*
 * Shows one local album photo or video for a device. Files are read from the driving recorder
 * origin directory for devId plus the item's filename. The listener getters and the
 * ILocalAlbumContentView callbacks pass work to a lazily built LocalAlbumContentPresenter, which
 * loads originals and handles deleting and downloading. currImg and currVideoView hold the views
 * last passed in by the adapter listeners, so error, reset and delete handling act on those views.
 * mProgressView is a single dialog shared by delete and download progress, and it is thrown away
 * whenever it is dismissed.
 */
package com.calverex.smart.ipc.localphotovideo.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.utils.ViewUtils
import com.calverex.smart.camera.uiview.view.CloudProgressView
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.localphotovideo.adapter.LocalAlbumContentAdapter
import com.calverex.smart.ipc.localphotovideo.bean.LocalAlbumBean
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.presenter.LocalAlbumContentPresenter
import com.calverex.smart.ipc.localphotovideo.utils.DeviceLocalAlbumTools
import com.calverex.smart.ipc.localphotovideo.view.ContentViewState
import com.calverex.smart.ipc.localphotovideo.view.ILocalAlbumContentView
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView
import java.io.File

class LocalAlbumContentActivity : AbsAlbumContentActivity(), ILocalAlbumContentView {

    companion object {
        const val TAG = "LocalAlbumContentActivity"
    }

    private var devId: String = ""
    private var albumName: String = ""
    private var mProgressView: CloudProgressView? = null
    private var currImg: DraweeView<GenericDraweeHierarchy>? = null
    private var currVideoView: LocalAlbumVideoView? = null

    /**
     * The presenter is lazy so that devId and albumName, filled in onCreate before super.onCreate,
     * are already set when it is built. Building it earlier would capture empty strings.
     */
    private val localPresenter: LocalAlbumContentPresenter by lazy {
        LocalAlbumContentPresenter(this, this, devId, albumName)
    }

    override fun getPresenter(): IAlbumContentPresenter? {
        return localPresenter
    }

    private fun hasThumbnail(): Boolean {
        if (getMCurrentMediaBean() is LocalAlbumBean) {
            val albumBean = getMCurrentMediaBean() as LocalAlbumBean
            val path =
                IPCCameraUtils.drivingRecorderThumbnailPath(devId) + albumBean.filename
            val file = File(path)
            val fileExit = file.exists()
            val imgAvailable = DeviceLocalAlbumTools.checkImgAvailable(path)
            return fileExit && imgAvailable
        }
        return false
    }

    /**
     * Reuses any existing dialog and shows it full at 100 with the given text and no cancel
     * button, for example the delete label.
     */
    private fun showProgress(text: String?) {
        if (mProgressView == null) {
            mProgressView = CloudProgressView(this@LocalAlbumContentActivity)
        }
        val progressView = mProgressView
        progressView?.isShowCancel(false)
        progressView?.setProgressWithAnimation(100, text)
        progressView?.showDialog()
    }

    override fun deleteFailed() {
        dismissProgress()
    }

    override fun deleteSuc() {
        dismissProgress()
    }

    override fun deleting() {
        showProgress(getString(R.string.ipc_cloud_delete))
    }

    /**
     * Destroying and nulling the dialog means the next showProgress or showDownloadProgress builds
     * a fresh one with its own settings.
     */
    override fun dismissProgress() {
        mProgressView?.onDestroy()
        mProgressView = null
    }

    /**
     * The share path is the origin directory plus the filename; any other bean type gives an empty
     * string.
     */
    override fun getSharePath(): String {
        if (getMCurrentMediaBean() is LocalAlbumBean) {
            val path = IPCCameraUtils.drivingRecorderOriginPath(devId)
            return path + (getMCurrentMediaBean() as LocalAlbumBean).filename
        }
        return ""
    }

    override fun getShowPhotoListener(): LocalAlbumContentAdapter.ShowPhotoListener {
        return object : LocalAlbumContentAdapter.ShowPhotoListener {
            override fun onShowPhoto(
                ig: DraweeView<GenericDraweeHierarchy>,
                mediaBean: MediaContentBean?
            ) {
                if (mediaBean is LocalAlbumBean) {
                    // Sharing is turned off while the original loads; within this class only
                    // resetVideoView turns it back on.
                    setShareButtonEnabled(false)
                    this@LocalAlbumContentActivity.currImg = ig
                    localPresenter.loadOriginImg(ig, mediaBean)
                }
            }
        }
    }

    override fun getShowVideoCoverListener(): LocalAlbumVideoView.ShowVideoCoverListener {
        return object : LocalAlbumVideoView.ShowVideoCoverListener {
            override fun onShowCover(
                ig: DraweeView<GenericDraweeHierarchy>,
                mediaBean: MediaContentBean?,
                videoView: LocalAlbumVideoView
            ) {
                if (mediaBean is LocalAlbumBean) {
                    setShareButtonEnabled(false)
                    // Both views are kept so that a later reset can bind the video file and an
                    // error can clear the image controller.
                    this@LocalAlbumContentActivity.currVideoView = videoView
                    this@LocalAlbumContentActivity.currImg = ig
                    localPresenter.loadOriginImg(ig, mediaBean)
                }
            }
        }
    }

    override fun hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no device id the activity calls finish, but execution still continues to
        // super.onCreate with devId left empty.
        if (intent == null || intent.getStringExtra("extra_camera_uuid") == null) {
            L.e(TAG, "devId is null")
            finish()
        } else {
            devId = intent.getStringExtra("extra_camera_uuid") ?: ""
        }
        val albumNameTemp = intent.getStringExtra("album_name")
        if (albumNameTemp != null) {
            albumName = albumNameTemp
        }
        // super.onCreate comes last so devId and albumName are set before anything in the base
        // onCreate can build the lazy presenter.
        super.onCreate(savedInstanceState)
    }

    override fun onDeleteMediaFinish(mediaBean: MediaContentBean) {
        // Detaches the video source and error listener before the base delete handling, so the
        // removed file is no longer played.
        currVideoView?.setVideoURI(null)
        currVideoView?.setVideoErrorListener(null)
        super.onDeleteMediaFinish(mediaBean)
    }

    /**
     * For a video, this points currVideoView at the origin file and installs an error listener,
     * then shows the video area. For a photo, it clears any video source. Any exception is only
     * logged.
     */
    override fun resetVideoView() {
        try {
            setShareButtonEnabled(true)
            if (getMCurrentMediaBean() is LocalAlbumBean) {
                val mediaBean = getMCurrentMediaBean() as LocalAlbumBean
                if (mediaBean.isVideo) {
                    val path = IPCCameraUtils.drivingRecorderOriginPath(devId) +
                            mediaBean.filename
                    val uri = Uri.fromFile(File(path))

                    currVideoView?.setVideoURI(uri)
                    currVideoView?.setVideoErrorListener(object : MediaPlayer.OnErrorListener {
                        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                            L.e(TAG, "video error: $what $extra")
                            // Only the I/O error extra (-1004, MediaPlayer.MEDIA_ERROR_IO)
                            // switches to the error state. Returning true marks every error as
                            // handled either way.
                            if (extra == -1004) {
                                currVideoView?.setVideoURI(null)
                                updateViewState(ContentViewState.ERROR)
                            }
                            return true
                        }
                    })
                    updateView(View.VISIBLE)
                } else {
                    currVideoView?.setVideoURI(null)
                    currVideoView?.setVideoErrorListener(null)
                }
            }
        } catch (e: Exception) {
            L.d(TAG, e.toString())
        }
    }

    /**
     * Builds a cancellable download dialog only when none exists. A dialog already showing, such
     * as the delete one, is left as it is.
     */
    override fun showDownloadProgress() {
        if (mProgressView == null) {
            mProgressView = CloudProgressView(this@LocalAlbumContentActivity)
            mProgressView?.isShowCancel(true)
            mProgressView?.hideProgressText(true)
            mProgressView?.setCancelTxt(getString(R.string.action_cancel))
            mProgressView?.showDialog()
            // Cancel stops the presenter's download and discards the dialog, so the next download
            // builds a new one.
            mProgressView?.setOnCancelListener {
                localPresenter.cancelDownload()
                mProgressView?.onDestroy()
                mProgressView = null
            }
        }
    }

    override fun showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true)
    }

    override fun updateProgress(progress: Int) {
        // This does nothing when no dialog exists.
        mProgressView?.setProgressWithAnimation(progress, "")
    }

    /**
     * ERROR clears the image, shows the error text, disables sharing and hides the video area.
     * NORMAL only hides the error text, and other states are ignored.
     */
    override fun updateViewState(state: ContentViewState) {
        when (state) {
            ContentViewState.ERROR -> {
                this.currImg?.setController(null)
                ViewUtils.setViewVisible(getTvError())
                setShareButtonEnabled(false)
                updateView(View.INVISIBLE)
            }

            ContentViewState.NORMAL -> {
                ViewUtils.setViewGone(getTvError())
            }

            else -> {}
        }
    }
}

/*
 * Shows one message-center photo in a zoomable drawee view and lets the user share or download it.
 * onCreate reads the device id from the intent and calls initZoomableImageView, which builds a
 * Fresco image request for a local file, an encrypted remote image (URL ending in '@' plus a key)
 * or a plain remote image, with the shared postprocessor and the flip rotation applied. The built
 * request is kept in mRequest and the source URL in mOriginUrl. The share and download buttons
 * reuse both: they fetch the decoded bitmap again on a lazily created background executor and save
 * it under an MD5-derived file name. onDestroy shuts that executor down only if it was ever
 * created.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.listener.BaseRequestListener
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.android.common.utils.HexUtil
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.utils.BitmapUtils
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.MD5Utils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityPicMessageNewBinding
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.helper.ScreenChangeHelper
import com.calverex.smart.ipc.messagecenter.presenter.CameraPhotoPresenter
import com.calverex.smart.ipc.messagecenter.utils.DownloadUtil
import com.calverex.smart.ipc.messagecenter.utils.ShareUtil
import com.calverex.smart.ipc.messagecenter.view.ICameraPhotoView
import com.calverex.smart.ipc.panel.api.dialog.IDialog
import com.calverex.smart.video.weiget.draweeview.AnimatedZoomableControllerSupport
import com.calverex.smart.video.weiget.draweeview.DoubleTapGestureListener
import java.util.concurrent.ExecutorService

/**
 * 図片詳細ページ
 */
class CameraPhotoActivity2() : BaseCameraMediaActivity2(),ICameraPhotoView {

    /**
     * Created in initPresenter after the image view is set up, used by deleteMessage, and released
     * first in onDestroy.
     */
    private var mPresenter: CameraPhotoPresenter? = null
    /**
     * Holds only the most recently shown loading dialog, because each showLoadingDialog call
     * replaces it, so hideLoadingDialog dismisses only that one.
     */
    private var loadingDialog: IDialog? = null
    /**
     * Source of the displayed image with any '@' key suffix removed. It stays empty when no URL
     * could be resolved, and then share and download stop early.
     */
    private var mOriginUrl = ""

    /**
     * Kept as an explicit Lazy so onDestroy can check isInitialized instead of creating a
     * three-thread supplier just to shut it down.
     */
    private val mExecutorSupplierLazy = lazy { DefaultExecutorSupplier(3) }
    private val mExecutorSupplier by mExecutorSupplierLazy

    /**
     * The same instance is attached to every request built here, so the bitmap fetched again for
     * sharing or saving gets the same custom resources and mirror settings as the one on screen.
     */
    private var postprocessor = CameraPostprocessor()

    /**
     * Set only when a request was actually built. The share button checks it for null, and both
     * buttons pass it to fetchDecodedImage.
     */
    internal var mRequest: ImageRequest? = null

    private var mScreenChangeHelper: ScreenChangeHelper? = null

    /**
     * Stays empty for CameraFlipMode.CLOSE and otherwise holds the mode's dpValue. It is appended
     * before hashing, so a flipped save and an unflipped save of one URL get different file names.
     */
    private var flipTypeStr = ""

    private lateinit var messageVideoBinding: CameraActivityPicMessageNewBinding

    companion object {
        const val TAG = "CameraPhotoActivity"
    }

    /**
     * A null id is dropped rather than forwarded to the presenter.
     */
    override fun deleteMessage(id: String?) {
        id?.let { mPresenter?.deleteMessage(it) }
    }

    /**
     * Left empty, so any status passed here has no effect on this screen.
     */
    override fun cloudServiceStatus(bean: CloudStatusBean?) {
    }

    override fun checkDevId() {
    }

    /**
     * Creation and show are posted to the UI thread, so this can be called from any thread.
     */
    internal fun showLoadingDialog() {
        runOnUiThread {
            loadingDialog =
                CameraDialogUtil.getInstance().getLoadingDialog(this, "", "", true, false)
            loadingDialog?.let {
                it.show()
            }
        }
    }

    /**
     * Dismisses directly without posting to the UI thread. Nothing happens when no dialog was ever
     * shown.
     */
    internal fun hideLoadingDialog() {
        loadingDialog?.let {
            it.dismiss()
        }
    }

    private fun initPresenter() {
        mPresenter = CameraPhotoPresenter(this, this)
        mPresenter!!.getCloudBannerInfo(mDevId)
    }

    /**
     * Passed on to the screen helper once the framework has handled the change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mScreenChangeHelper?.onConfigurationChanged(newConfig)
    }

    /**
     * The chosen flip mode is used three ways: as the postprocessor's mirror, as the request's
     * rotation options, and as the flipTypeStr suffix in saved file names.
     */
    private fun initZoomableImageView() {
        messageVideoBinding = binding.newuiMessageVideo
        var url = intent.getStringExtra("message_media_url")
        val scheme = intent.getStringExtra("message_media_scheme")
        val customRes = intent.getIntArrayExtra("customRes")
        // The intent extra is parsed only when the intent also carries a category with the same
        // name. Otherwise the mode is looked up for mDevId, which onCreate sets before this runs.
        val flipType: CameraFlipMode = if (intent.hasCategory("ipc_player_flip")) {
            CameraFlipMode.parse(intent.getStringExtra("ipc_player_flip"))
        } else {
            FlipUtils.getDeviceFlipType(mDevId)
        }
        if (flipType !== CameraFlipMode.CLOSE) {
            flipTypeStr = flipType.dpValue
        }
        postprocessor.customRes = customRes
        postprocessor.mirror = flipType
        messageVideoBinding.rvPic.visible()
        messageVideoBinding.ivPic.setOnClickListener(null)

        // The hex extra is read only when no direct URL was passed. Its bytes become a string in
        // the platform default charset, and a null byte array leaves url null.
        if (TextUtils.isEmpty(url)) {
            // Fall back to a hex-encoded URL
            val hexStr = intent.getStringExtra("hexUrl")
            if (!TextUtils.isEmpty(hexStr)) {
                val btArray: ByteArray? = HexUtil.hexStringToBytes(hexStr)
                url = btArray?.let { String(it) }
            }
        }
        // If url is still null, nothing below runs: no controller is set, mRequest stays null and
        // mOriginUrl stays empty.
        url?.let {
            val rotateOptions: RotationOptions? = FlipUtils.getRotateOptions(flipType)
            val zoomableController = AnimatedZoomableControllerSupport.newInstance().apply {
                maxScaleFactor = 3.0f
            }
            // Load failures only show a toast, posted to the UI thread because Fresco calls
            // request listeners off the main thread.
            val listener: BaseRequestListener = object : BaseRequestListener() {
                override fun onRequestFailure(
                    request: ImageRequest,
                    requestId: String,
                    throwable: Throwable,
                    isPrefetch: Boolean,
                ) {
                    super.onRequestFailure(request, requestId, throwable, isPrefetch)
                    runOnUiThread {
                        CameraToastUtil.showToast(this@CameraPhotoActivity2, R.string.load_error)
                    }
                }
            }
            // Only the exact scheme "file" takes the local branch. A null scheme or any other
            // scheme goes to the remote branches.
            val controller: AbstractDraweeController<*, *>? = when (scheme) {
                "file" -> {
                    // The extra is treated as a filesystem path and wrapped as a file Uri instead
                    // of being parsed.
                    val uri = Uri.Builder()
                        .scheme("file")
                        .path(it)
                        .build()
                    mOriginUrl = it
                    val controllerBuilder: AbstractDraweeControllerBuilder<*, ImageRequest, *, *> =
                        Fresco.newDraweeControllerBuilder()
                    val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setPostprocessor(postprocessor)
                        .setRequestListener(listener)
                    if (rotateOptions != null) {
                        builder.setRotationOptions(rotateOptions)
                    }
                    controllerBuilder.setImageRequest(builder.build())
                    // Reads back the request just set on the builder, so share and download reuse
                    // exactly this request.
                    mRequest = controllerBuilder.imageRequest
                    controllerBuilder.build()
                }

                else -> {
                    if (it.contains("@")) {
                        // The part after the last '@' is the decryption key
                        val index = it.lastIndexOf("@")
                        try {
                            val key = it.substring(index + 1)
                            val requestUrl = it.substring(0, index)
                            mOriginUrl = requestUrl
                            // The disk cache is turned off for this encrypted source, so the image
                            // is kept only by Fresco's memory caches.
                            val builder = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(requestUrl))
                                .setPostprocessor(postprocessor)
                                .setRequestListener(listener)
                                .disableDiskCache()
                            if (rotateOptions != null) {
                                builder.setRotationOptions(rotateOptions)
                            }
                            // The UTF-8 bytes of the key text go in with the AES/CBC/PKCS5Padding
                            // transformation. How they are applied is left to DecryptImageRequest.
                            val keyByteArray = key.toByteArray()
                            val imageRequest: ImageRequest = DecryptImageRequest(
                                builder,
                                "AES",
                                "AES/CBC/PKCS5Padding",
                                keyByteArray
                            )
                            mRequest = imageRequest
                            Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .build()
                        } catch (e: Exception) {
                            // Any exception while building yields a null controller, so no
                            // controller is attached and mRequest may remain unset.
                            e.printStackTrace()
                            null
                        }
                    } else {
                        // If parsing throws, the exception is logged and uri becomes null.
                        val uri: Uri? = try {
                            Uri.parse(it)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // Query strings are kept here. They are stripped only when file names are
                        // derived.
                        mOriginUrl = it
                        val controllerBuilder: AbstractDraweeControllerBuilder<*, ImageRequest, *, *> =
                            Fresco.newDraweeControllerBuilder()
                        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setPostprocessor(postprocessor)
                            .setRequestListener(listener)
                        if (rotateOptions != null) {
                            builder.setRotationOptions(rotateOptions)
                        }
                        controllerBuilder.setImageRequest(builder.build())
                        mRequest = controllerBuilder.imageRequest
                        controllerBuilder.build()
                    }
                }
            }
            // The aspect ratio, the zoom controller (capped at 3x scale) and the tap listener are
            // set even when no controller was built.
            messageVideoBinding.ivPic.setAspectRatio(1.77f)
            messageVideoBinding.ivPic.setZoomableController(zoomableController)
            // A null controller leaves the view's existing controller untouched.
            controller?.let {
                messageVideoBinding.ivPic.controller = controller
            }
            val doubleTapListener = DoubleTapGestureListener(messageVideoBinding.ivPic)
            messageVideoBinding.ivPic.setTapListener(doubleTapListener)
            messageVideoBinding.rvPic.visible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created first, so the configuration, pause and resume callbacks always find it.
        mScreenChangeHelper = ScreenChangeHelper(this)
        // Must be set before initZoomableImageView and initPresenter, because both read mDevId.
        mDevId = intent.getStringExtra("extra_camera_uuid")
        initZoomableImageView()
        initPresenter()
        // Share is visible when the extra is absent. Download is made visible unconditionally
        // below.
        val showShare = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener {

            // Without a built request there is nothing to fetch again, so the tap does nothing.
            if (mRequest != null) {
                if (TextUtils.isEmpty(mOriginUrl)) {
                    L.e(TAG, "ima url is empty")
                    return@setOnClickListener
                }
                var url = mOriginUrl
                if (url.contains("?")) {
                    val index = url.lastIndexOf('?')
                    url = url.substring(0, index)
                }
                val md5Url = MD5Utils.str2md5("$url$flipTypeStr")
                var filename = "$md5Url.jpg"
                // The lambda fetches the decoded, postprocessed bitmap for mRequest and writes it
                // to CACHE_PATH under the same file name passed to ShareUtil. Only after that
                // write does it call cacheCallback.onSuc.
                ShareUtil.shareCameraMedia(
                    this@CameraPhotoActivity2,
                    filename,
                    { cacheCallback ->
                        showLoadingDialog()
                        Fresco.getImagePipeline()
                            .fetchDecodedImage(mRequest, this)
                            .subscribe(object : BaseBitmapDataSubscriber() {
                                // On failure only the dialog is hidden. cacheCallback is never
                                // notified.
                                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                                    hideLoadingDialog()
                                }

                                override fun onNewResultImpl(bitmap: Bitmap?) {
                                    hideLoadingDialog()
                                    // A null bitmap also hides the dialog without writing a file
                                    // or calling onSuc.
                                    if (bitmap != null) {
                                        BitmapUtils.savePhotoToSDCard(
                                            bitmap, IPCCameraUtils.CACHE_PATH,
                                            filename
                                        )
                                        cacheCallback.onSuc()
                                    }
                                }

                            }, mExecutorSupplier.forBackgroundTasks())
                    },
                    true,
                    null
                )
            }
        }
        binding.albumDownload.visibility = View.VISIBLE
        // Unlike share, this checks only mOriginUrl and not mRequest, then derives the same hashed
        // file name.
        binding.albumDownload.setOnClickListener {
            if (TextUtils.isEmpty(mOriginUrl)) {
                L.e(TAG, "ima url is empty")
                return@setOnClickListener
            }
            var url = mOriginUrl
            if (url.contains("?")) {
                val index = url.lastIndexOf('?')
                url = url.substring(0, index)
            }
            val md5Url = MD5Utils.str2md5("$url$flipTypeStr")
            val filename = "$md5Url.jpg"
            // Same fetch-and-save flow as share, but the bitmap is written into DOWNLOAD_PATH, the
            // same directory handed to DownloadUtil.
            DownloadUtil.downloadCameraMedia(
                this@CameraPhotoActivity2,
                filename,
                IPCCameraUtils.DOWNLOAD_PATH,
                { cacheCallback ->
                    showLoadingDialog()
                    Fresco.getImagePipeline()
                        .fetchDecodedImage(mRequest, this)
                        .subscribe(object : BaseBitmapDataSubscriber() {
                            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                                hideLoadingDialog()
                            }

                            override fun onNewResultImpl(bitmap: Bitmap?) {
                                hideLoadingDialog()
                                if (bitmap != null) {
                                    BitmapUtils.savePhotoToSDCard(
                                        bitmap,
                                        IPCCameraUtils.DOWNLOAD_PATH,
                                        filename
                                    )
                                    cacheCallback.onSuc()
                                }
                            }
                        }, mExecutorSupplier.forBackgroundTasks())
                },
                true,
                null
            )
        }
    }

    override fun onDestroy() {
        // The presenter is released before the executor and before the framework teardown.
        mPresenter?.onDestroy()
        // The cast is needed because forBackgroundTasks is typed as Executor. shutdown lets
        // already queued save tasks finish but rejects any new ones.
        if (mExecutorSupplierLazy.isInitialized()) {
            (mExecutorSupplier.forBackgroundTasks() as? ExecutorService)?.shutdown()
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Passed on to the screen helper after the framework's pause handling.
        mScreenChangeHelper?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Passed on to the screen helper after the framework's resume handling.
        mScreenChangeHelper?.onResume()
    }


}

/*
 * Runs a camera preview as a native view layer and controls it through named API calls from the
 * host. createView builds a camera manager on the UI thread and blocks the caller until the camera
 * reports init success or failure, or for up to 2500 ms. change re-applies device position and
 * flash, and invoke dispatches takePhoto, startRecord, stopRecord and setZoom, replying through
 * the success or fail callbacks. Init, error, stop and timeout news goes out as events through
 * onEvent. change and invoke need the view set by createView, and stopRecord needs recording state
 * left by startRecord, including a Timer that stops the recording automatically.
 */
package com.calverex.smart.plugin.tunidlcameramanager

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.os.ConditionVariable
import android.text.TextUtils
import android.util.Size
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import androidx.camera.core.impl.utils.Exif
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.base.utils.ThingRomUtils
import com.calverex.smart.cameraview.ThingCameraViewManager
import com.calverex.smart.cameraview.api.ThingCameraLifecycleListener
import com.calverex.smart.cameraview.api.ThingCameraTakePictureCallback
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.utilscore.thingpermission.ThingPermission
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

@Keep
class DiffLayerCameraView(val ctx: TUNIContext) : BaseDiffLayerView(ctx) {
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes, passed as the file size limit of every recording's
     * output options.
     */
    private val maxVideoSizeLimit = 1024 * 1024 * 1024L

    /**
     * 2 when the devicePosition prop is "back", 1 for any other value; takePhoto also reads it to
     * decide on mirroring.
     */
    private var mCameraPosition: Int = 1

    private var mPreviewView: View? = null

    private var mCameraManager: ThingCameraViewManager? = null

    /**
     * Target pixel size for saved photos, built in createView from the resolution and the viewPos
     * aspect ratio, or taken from the first photo's frame when still null.
     */
    private var mOriginSize: Size? = null

    /**
     * Non-null while a recording started by startRecord has not been collected; the timeout task,
     * onStop and stopRecord test it.
     */
    private var mVideoRecorder: Recording? = null

    /**
     * Path of the mp4 written by the latest startRecord, read and cleared by stopRecord.
     */
    private var mLastVideoFilePath: String? = null


    private var recordingState: VideoRecordEvent? = null

    /**
     * startRecord replaces both the timer and the task, because a cancelled java.util.Timer cannot
     * schedule again and a TimerTask cannot be scheduled twice.
     */
    private var mTimer: Timer? = Timer()

    private var mTimeCountStopTask: TimerTask? = newTimeCountStopTask()

    /**
     * Opened by the Finalize event of the current recording; stopRecord blocks on it so the file
     * is complete before its metadata is read.
     */
    private var mRecordFinalized: ConditionVariable? = null

    /**
     * Runs on the Timer thread. It leaves mVideoRecorder set after stopping, so a later stopRecord
     * still finds the recording and returns its file.
     */
    private fun newTimeCountStopTask(): TimerTask = object : TimerTask() {
        @RequiresApi(21)
        override fun run() {
            if (mVideoRecorder != null) {
                onVideoTimeOutCallback()
                mVideoRecorder?.stop()
            }
        }
    }

    override fun getNativeType() = 3

    override fun getView(): View? {
        return mPreviewView
    }

    /**
     * 处理反序列化的属性值
     */
    @RequiresApi(21)
    private fun changePropsFromNativeApiData(
            nativeApiData: Map<String, *>?,
            conditionVariable: ConditionVariable?
    ): Boolean {
        // Without camera permission it only raises an error event and returns false, so createView
        // does not wait on the condition variable.
        val hasCameraPermission = hasCameraPermission()
        val isCreate = conditionVariable != null
        if(!hasCameraPermission) {
            onErrorCallback("Please request android.permission.CAMERA before your create ")
            return false
        }
        val propsMap = getParamsFormNativeApiData(nativeApiData)
        L.d(TAG,
                """${if (isCreate) "createView" else "change"}  == ${JSON.toJSONString(propsMap)}""".trimIndent()
        )

        // A missing value falls back to "font", which is not "back", so the position becomes 1.
        val devicePosition = (propsMap["devicePosition"]?.toString() ?: "font")
        mCameraPosition = if ((devicePosition == "back")) {
            2
        } else {
            1
        }

        // Default "auto" maps to mode 2 through transformFlashMode.
        val originFlashMode = propsMap["flash"]?.toString() ?: "auto"
        val flashMode = transformFlashMode(originFlashMode)
        // Only createView passes a condition variable, so only it builds the camera; change takes
        // the else branch.
        if (isCreate) {
            val builder = ThingCameraViewManager.Builder(ctx.getActivity())
            // "low" gives 480 and "high" 1080; "medium" and any other string give 720. The raw
            // string also goes to the builder.
            val resolution = propsMap["resolution"]?.toString() ?: "medium";
            val size = when (resolution) {
                "low" -> 480
                "high" -> 1080
                else -> 720
            }
            val viewPos = nativeApiData?.get("viewPos")
            var ratioH = 1f
            // ratioH is height divided by width of viewPos. For width 360 and height 640 it is
            // about 1.778, so resolution "medium" yields Size(720, 1280). A width of 0 keeps ratio
            // 1. A value that is not an Int makes the cast throw, which createView catches.
            if (viewPos != null && viewPos is Map<*, *> && viewPos["height"] as Int? != null && viewPos["width"] != null) {
                val width = viewPos["width"] as Int?
                if (width == 0) {
                    ratioH = 1f
                } else {
                    val height = viewPos["height"] as Int? ?: 1
                    ratioH = height.toFloat() / ((viewPos["width"] as Int?) ?: 1)
                }
            }
            mOriginSize = Size(size, (size * ratioH).toInt())

            // The builder runs on the UI thread while createView's thread waits on
            // conditionVariable for one of the open() calls below.
            ThreadEnv.ui().execute {
                try {
                    mCameraManager = builder.setResolution(resolution)
                            .setDevicePosition(mCameraPosition)
                            .setFlashMode(flashMode)
                            .setPreviewSize(mOriginSize!!)
                            .setMode(1)
                            .setFailCallback { code, error ->
                                // "1004" does not release the waiting createView call
                                if ("1004" != code) {
                                    conditionVariable?.open()
                                }
                                // The error event is sent for every failure code, 1004 included.
                                onErrorCallback(error)
                            }
                            .addCameraLifecycleListener(object : ThingCameraLifecycleListener {
                                // Sends initdone with maxZoom and applies the flash mode before
                                // letting createView continue, so both happen before createView
                                // reads the preview view.
                                override fun initSuccess(capabilities: Int) {
                                    initDoneCallback()
                                    mCameraManager?.toggleTorch(flashMode)
                                    conditionVariable?.open()
                                }

                                override fun switchCameraSuccess(isSuccess: Boolean) {}
                            }).bulid()
                } catch (e: Exception) {
                    e.printStackTrace()
                    onErrorCallback("Oops, Some error happen when you call thing.createCameraContext()")
                    conditionVariable?.open()
                }
            }
        } else {
            // Only the camera position and flash change; resolution and preview size keep the
            // values from createView.
            ThreadEnv.ui().execute {
                mCameraManager?.switchCamera(mCameraPosition)
            }
            // Called on the current thread rather than inside the posted block, so it can run
            // before switchCamera does.
            mCameraManager?.toggleTorch(flashMode)
        }

        // true means the request was accepted; camera creation goes on asynchronously on the UI
        // thread.
        return true
    }

    @SuppressLint("RestrictedApi")
    @TargetApi(21)
    override fun change(nativeApiData: Map<String, Any?>?) {
        // Requires a view from createView; without it an error event is sent and nothing changes.
        val prevTextureView = getView()
        if (prevTextureView == null) {
            onErrorCallback("Missing necessary view, an error may have occurred during call createView()")
            return
        }

        // The boolean result is ignored; a missing camera permission is reported only as an error
        // event.
        changePropsFromNativeApiData(nativeApiData, null)

    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(21)
    override fun invoke(nativeParams: InvokeParams, success: ITUNIChannelCallback<ThingPluginResult<Any>>?, fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) {
        val prevTextureView = getView()
        if (prevTextureView == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Missing necessary DiffLayerCameraView#view, an error may have occurred during call createView()")
            return
        }

        val params = nativeParams.params
        val apiName = nativeParams.apiName

        when (apiName) {
            API_NAME_TAKE_PHOTO -> {
                // Missing storage permission is reported through the error event, not through
                // fail.
                if (!hasStoragePermission()) {
                    onErrorCallback("Please request android.permission-group.STORAGE before your create ")
                    return
                }
                // The camera writes the JPEG to this path; picResult then rewrites the same file
                // after rotating and scaling.
                val imgFilePath = generateTempFile(".jpg")
                ThreadEnv.ui().execute {
                    mCameraManager?.takePicture(imgFilePath, object : ThingCameraTakePictureCallback {
                        override fun picResult(path: String?) {
                            if (!TextUtils.isEmpty(path)) {
                                var w = 0
                                var h = 0
                                try {
                                    // A null decode makes !! throw, which the outer catch handles,
                                    // so the unmodified file is returned with width and height 0.
                                    val frame = path?.let { BitmapFactory.decodeFile(it) }!!
                                    val matrix = Matrix()
                                    val imgFile = File(path)
                                    // EXIF values 1 to 8 are the standard orientations named in
                                    // the logs below; 0 is the undefined value.
                                    val exif = Exif.createFromFile(imgFile)
                                    val orientation = exif.orientation
                                    // With no preview size yet, the frame size becomes the target,
                                    // so non-rotating cases scale by 1.
                                    if (mOriginSize == null) {
                                        mOriginSize = Size(frame.width, frame.height)
                                    }
                                    // rotate/flip by the EXIF orientation and scale to the preview size
                                    var scaleX = mOriginSize!!.width.toFloat() / frame.width
                                    // For a 1920x1080 frame and a 720x1280 target, scaleX is 0.375
                                    // and scaleY about 1.185. For cases 5 to 8 the frame's sides
                                    // swap after rotation, so orientation 6 gives 720/1080 and
                                    // 1280/1920, both about 0.667.
                                    var scaleY = mOriginSize!!.height.toFloat() / frame.height
                                    when (orientation) {
                                        0 -> {
                                            // Front camera photos with undefined orientation on a
                                            // Huawei ROM are mirrored horizontally; the scale
                                            // values match the defaults above.
                                            if (mCameraPosition == 1 && ThingRomUtils.isHuawei()) {
                                                matrix.postScale(-1f, 1f)
                                                scaleX = mOriginSize!!.width.toFloat() / frame.width
                                                scaleY = mOriginSize!!.height.toFloat() / frame.height
                                            }
                                        }
                                        1 -> {
                                            L.d(TAG, "ORIENTATION_NORMAL")
                                        }
                                        2 -> {
                                            L.d(TAG, "ORIENTATION_FLIP_HORIZONTAL")
                                            // set* calls replace the matrix, while the postScale
                                            // at the end is appended, so the target scale acts on
                                            // the output axes after flipping or rotating.
                                            matrix.setScale(-1f, 1f)
                                        }
                                        3 -> {
                                            L.d(TAG, "ORIENTATION_ROTATE_180")
                                            matrix.setRotate(180f)
                                        }
                                        4 -> {
                                            L.d(TAG, "ORIENTATION_FLIP_VERTICAL")
                                            matrix.setScale(1f, -1f)
                                        }
                                        5 -> {
                                            L.d(TAG, "ORIENTATION_TRANSPOSE")
                                            matrix.setRotate(90f)
                                            matrix.postScale(-1f, 1f)
                                            scaleX = mOriginSize!!.width.toFloat() / frame.height
                                            scaleY = mOriginSize!!.height.toFloat() / frame.width
                                        }
                                        6 -> {
                                            L.d(TAG, "ORIENTATION_ROTATE_90")
                                            matrix.setRotate(90f)
                                            scaleX = mOriginSize!!.width.toFloat() / frame.height
                                            scaleY = mOriginSize!!.height.toFloat() / frame.width
                                        }
                                        7 -> {
                                            L.d(TAG, "ORIENTATION_TRANSVERSE")
                                            matrix.setRotate(-90f)
                                            matrix.postScale(-1f, 1f)
                                            scaleX = mOriginSize!!.width.toFloat() / frame.height
                                            scaleY = mOriginSize!!.height.toFloat() / frame.width
                                        }
                                        8 -> {
                                            L.d(TAG, "ORIENTATION_ROTATE_270")
                                            matrix.setRotate(-90f)
                                            scaleX = mOriginSize!!.width.toFloat() / frame.height
                                            scaleY = mOriginSize!!.height.toFloat() / frame.width
                                        }
                                        else -> {
                                        }
                                    }
                                    matrix.postScale(scaleX, scaleY)
                                    try {
                                        // w and h take the target size before the bitmap is
                                        // created, so an exception in the steps after them still
                                        // reports these values.
                                        w = mOriginSize!!.width
                                        h = mOriginSize!!.height
                                        // createBitmap with this matrix gives an image of about
                                        // mOriginSize pixels, which is then written over the
                                        // original file at JPEG quality 100.
                                        val rotatedBitmap = Bitmap.createBitmap(frame, 0, 0, frame.width, frame.height, matrix, true)
                                        val fos = FileOutputStream(imgFile)
                                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                        fos.flush()
                                        fos.close()
                                        if (!frame.isRecycled) {
                                            frame.recycle()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } catch (e: OutOfMemoryError) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } catch (e: OutOfMemoryError) {
                                    e.printStackTrace()
                                }
                                // Success is returned whenever a path exists, even if rotation or
                                // scaling failed and the file is unchanged.
                                TUNIResultUtil.success(success, mapOf(
                                        "tempImagePath" to path,
                                        "width" to w,
                                        "height" to h
                                ))
                            } else {
                                // Reached when picResult delivers a null or empty path.
                                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Can't get photo pith after call takePhoto")
                            }
                        }
                    })
                }
            }
            API_NAME_START_RECORD -> {
                // The timeout is in seconds; a missing or non-numeric value uses 30, so "10" gives
                // 10000 ms and nothing gives 30000 ms.
                val timeoutSecond = ((params?.get("timeout")?.toString()?.toIntOrNull())
                        ?: DEFAULT_TIME_OUT) * 1000L
                // Recording needs the video use case of the camera view; without it fail is called
                // before any file or timer is created.
                val videoCapture = mCameraManager?.getCameraView()?.videoCapture

                if (videoCapture == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Can't found video recorder")
                    return;
                }

                val videoFilePath = generateTempFile(".mp4")
                val file = File(videoFilePath);
                // Creates the temp directory if needed before the Recorder opens the file.
                file.parentFile?.mkdirs()
                mLastVideoFilePath = videoFilePath
                val outputOptions = FileOutputOptions.Builder(file)
                        .setFileSizeLimit(maxVideoSizeLimit).build()

                val finalized = ConditionVariable()
                // With no activity no recording starts and mVideoRecorder stays null, though the
                // timer and the success reply below still run.
                mVideoRecorder = ctx.getActivity()?.let {
                    // Events arrive on the IO executor; Finalize opens this recording's own
                    // condition variable, which stopRecord waits on.
                    return@let (videoCapture.output as Recorder).prepareRecording(it, outputOptions).start(ThreadEnv.ioExecutor()) {
                        if (it !is VideoRecordEvent.Status) {
                            recordingState = it
                        } else {
                            L.d(TAG, "status => ${it}")
                        }
                        when (it) {
                            is VideoRecordEvent.Finalize -> {
                                L.d(TAG, "result => ${it.outputResults.outputUri}")
                                finalized.open()
                            }
                            else -> {

                            }
                        }
                    }
                }
                // Set only once start() has returned, so it always belongs to mVideoRecorder.
                mRecordFinalized = finalized

                // Cancels any earlier timeout and creates a fresh timer and task, since cancelled
                // ones cannot be scheduled again.
                mTimer?.cancel()
                mTimeCountStopTask?.cancel()
                mTimer = Timer()
                mTimeCountStopTask = newTimeCountStopTask()
                // One-shot delay: after timeoutSecond ms the task sends timeoutCallback and stops
                // the recorder.
                mTimer?.schedule(mTimeCountStopTask, timeoutSecond)
                // Success only confirms the start; the video details are returned by stopRecord.
                TUNIResultUtil.success(success, "success")
            }
            API_NAME_STOP_RECORD -> {
                // Cancelling first keeps the timeout task from firing while the recording is being
                // stopped here.
                mTimer?.cancel()
                mTimeCountStopTask?.cancel()

                // Without an active recording the stored path is cleared and fail is called.
                if (mVideoRecorder == null) {
                    mLastVideoFilePath = null;
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "had your call startRecord before ?")
                    return;
                }
                val result = mLastVideoFilePath
                if (result != null) {
                    val file = File(result)
                    mLastVideoFilePath = null;
                    mVideoRecorder?.stop()
                    // Waits without a time limit for Finalize so the mp4 is complete. If the
                    // timeout task already stopped the recording, the variable is already open and
                    // this returns at once.
                    mRecordFinalized?.block()
                    mVideoRecorder = null;

                    if (!file.exists() || !file.isFile) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Can't found video file")
                        return;
                    }
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(result)
                    // Duration is in milliseconds; the string template turns a null into "null",
                    // which toIntOrNull maps to 0. "12500" becomes 12 seconds, as integer division
                    // truncates.
                    val durationStr = "${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)}"
                    val duration = (durationStr.toIntOrNull() ?: 0) / 1000

                    // Width and height stay strings and can hold "null" when the metadata is
                    // missing.
                    val width = "${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)}"

                    // Takes a representative frame of the video for the thumbnail.
                    val frame = retriever.frameAtTime

                    var thumb: String? = null
                    if (frame != null) {
                        try {
                            // The thumbnail sits next to the video with the extension swapped, so
                            // "/tmp/123.mp4" gives "/tmp/123.jpg".
                            val thumbPath = result.replace(".mp4", ".jpg")
                            val fos = FileOutputStream(File(thumbPath))
                            frame.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                            fos.flush()
                            fos.close()
                            L.d(TAG, "The picture is save to your phone!")
                            thumb = thumbPath
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    val height = "${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)}"
                    retriever.release()

                    // The file size in bytes comes from the channel; use closes the stream
                    // afterwards.
                    val size = FileInputStream(file).use { it.channel.size() };
                    TUNIResultUtil.success(success, mapOf(
                            "duration" to duration.toString(),
                            "errMsg" to "operateCamera:ok",
                            "height" to height,
                            "width" to width,
                            "tempVideoPath" to result,
                            "tempThumbPath" to thumb,
                            "size" to size.toString()
                    ))
                }
            }
            API_NAME_SET_ZOOM -> {
                val zoom = params?.get("zoom")?.toString()?.toFloatOrNull()
                if (zoom != null) {
                    // A missing or non-numeric zoom calls back through fail. A valid zoom
                    // calls back through success.
                    mCameraManager?.setZoom(zoom)
                    TUNIResultUtil.success(success, "success")
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "$zoom can't be null")
                }
            }
            else -> {
                // Any apiName other than the four handled here fails with UNDEFINED_METHOD.
                TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_METHOD, "Don't registered $apiName")
            }
        }
    }

    /**
     * 视图创建完毕回调
     */
    @TargetApi(21)
    override fun createView(nativeApiData: Map<String, *>?): View? {
        // Opened by initSuccess, by the fail callback except for code 1004, or by a build
        // exception; block returns after the open or after DEFAULT_INIT_TIME_OUT ms.
        val conditionVariable = ConditionVariable()
        try {
            val isCreateSuccess = changePropsFromNativeApiData(nativeApiData, conditionVariable)
            if (isCreateSuccess) {
                // wait until the camera has initialized or failed
                conditionVariable.block(DEFAULT_INIT_TIME_OUT)
            }
            // If the camera manager is not built when the wait ends, this is null, and later
            // change and invoke calls are rejected.
            mPreviewView = mCameraManager?.getCameraView()?.previewView

        } catch (e: Exception) {
            e.printStackTrace()
            conditionVariable.open()
            onErrorCallback("Oops, Some error happen when you call thing.createCameraContext()")
        }
        // Returns null when camera permission is missing, because changePropsFromNativeApiData
        // returns false before building anything.
        return mPreviewView
    }

    @TargetApi(21)
    private fun initDoneCallback() {
        // maxZoom is null when the camera view or its zoom state is not available yet.
        onEvent(ctx, EVENT_NAME_INIT_DONE, mapOf(
                "maxZoom" to mCameraManager?.getCameraView()?.zoomState?.maxZoomRatio
        ) as Map<String, Any>)
    }

    /**
     * Every error is both sent as an error event and logged.
     */
    private fun onErrorCallback(errMsg: String?) {
        onEvent(ctx, EVENT_NAME_BIND_ERROR, mapOf(
                "errMsg" to errMsg
        ) as Map<String, Any>)
        L.e(TAG, errMsg)
    }

    private fun onStopCallback() {
        onEvent(ctx, EVENT_NAME_BIND_STOP)
    }

    private fun onVideoTimeOutCallback() {
        onEvent(ctx, EVENT_NAME_TIME_OUT, emptyMap<String, Any>())
    }

    /**
     * Stops any active recording and drops the recorder reference. Any pending timeout is cancelled.
     */
    override fun onDestroy() {
        mTimer?.cancel()
        mTimeCountStopTask?.cancel()
        mTimer = null
        mTimeCountStopTask = null
        mVideoRecorder?.stop()
        mVideoRecorder = null
        super.onDestroy()
    }

    /**
     * A running recording gets a timeoutCallback event but is not stopped here; the stop event
     * follows in every case.
     */
    override fun onStop() {
        if (mVideoRecorder != null) {
            onVideoTimeOutCallback()
        }
        onStopCallback()
    }

    /**
     * The name is the current time in milliseconds plus the suffix, so two calls in the same
     * millisecond with one suffix get the same path.
     */
    private fun generateTempFile(suffix: String): String {
        return ctx.getExtraEnv().getTempDir() + File.separator + System.currentTimeMillis() + suffix
    }

    /**
     * "on" is 1, "off" 0 and "torch" 3; "auto" and any other string give 2.
     */
    private fun transformFlashMode(originFlashMode: String): Int = when (originFlashMode) {
        "on" -> 1
        "off" -> 0
        "torch" -> 3
        else -> 2
    }

    private fun hasCameraPermission() : Boolean {
        return ThingPermission.hasPermissions(wrapperContext, Manifest.permission.CAMERA)
    }

    /**
     * Both the write and read storage permissions must be granted.
     */
    private fun hasStoragePermission(): Boolean {
        return ThingPermission.hasPermissions(wrapperContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    companion object {
        internal val TAG = DiffLayerCameraView::class.java.simpleName

        /**
         * Default recording timeout in seconds when startRecord gets no usable timeout.
         */
        private const val DEFAULT_TIME_OUT = 30
        /**
         * Longest wait in milliseconds for camera init inside createView.
         */
        private const val DEFAULT_INIT_TIME_OUT = 2500L

        /**
         * apiName values dispatched by invoke.
         */
        private const val API_NAME_TAKE_PHOTO = "takePhoto"
        private const val API_NAME_START_RECORD = "startRecord"
        private const val API_NAME_STOP_RECORD = "stopRecord"
        private const val API_NAME_SET_ZOOM = "setZoom"

        /**
         * Event names sent to the host through onEvent.
         */
        private const val EVENT_NAME_BIND_STOP = "stop"
        private const val EVENT_NAME_BIND_ERROR = "error"
        private const val EVENT_NAME_TIME_OUT = "timeoutCallback"
        private const val EVENT_NAME_INIT_DONE = "initdone"
    }
}

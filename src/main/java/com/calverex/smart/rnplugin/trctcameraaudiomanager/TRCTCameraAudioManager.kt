/*
 * Bridges native audio playback, recording, download and upload to React Native JavaScript. JS
 * calls the @ReactMethod entry points, which hand work to the four helpers built in init. Helper
 * callbacks pack their results into maps and send them back as named device events through
 * RCTDeviceEventEmitter. For playback, startPlaying first downloads the URL, optionally decrypts
 * the file with a key, and then plays it, with mCurrentPlayUrl deciding which completed download
 * may play. The module registers on the SDK event bus when the host resumes with an activity, and
 * on host destroy it stops all work and unregisters.
 */
package com.calverex.smart.rnplugin.trctcameraaudiomanager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.event.ForeGroundStatusModel
import com.calverex.smart.camera.audiomanager.encryption.FileEncryptionUtil
import com.calverex.smart.camera.audiomanager.network.DownloadHelper
import com.calverex.smart.camera.audiomanager.network.UploadHelper
import com.calverex.smart.camera.audiomanager.player.AudioPlayer
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig
import com.calverex.smart.camera.audiomanager.utils.AudioFileUtils
import java.io.File
import java.io.IOException

/**
 * Acts as both the JS module and its own host lifecycle listener, so onHostResume and
 * onHostDestroy drive event-bus registration and teardown.
 */
class TRCTCameraAudioManager(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), ITRCTCameraAudioManagerSpec, LifecycleEventListener, LifecycleObserver {

    companion object {
        private const val TAG = "TRCTCameraAudioManager"
    }

    /**
     * Latest URL passed to startPlaying, and set only there; download completions compare against
     * it so only the newest request plays.
     */
    private var mCurrentPlayUrl: String? = null

    /**
     * Held only for file decryption in startPlaying.
     */
    private val mApplicationContext: Context

    private val mAudioPlayer: AudioPlayer
    private val mUploadHelper: UploadHelper
    private val mDownloadHelper: DownloadHelper
    private val mAudioRecorder: AudioRecorder

    /**
     * Helpers are created before listeners are attached, and the lifecycle listener is registered
     * so host callbacks reach this module.
     */
    init {
        mApplicationContext = reactContext

        mAudioPlayer = AudioPlayer(reactContext)
        mUploadHelper = UploadHelper(reactContext)
        mDownloadHelper = DownloadHelper(reactContext)
        mAudioRecorder = AudioRecorder(reactContext)

        reactContext.addLifecycleEventListener(this)

        // Player progress goes to JS as playingProgressUpdate, and losing audio focus is reported
        // to JS as going to the background.
        mAudioPlayer.setPlayStateChangeListener(object : AudioPlayer.PlayStateChangeListener {
            override fun onPlayStateChange(isPlay: Boolean) {
                L.i(TAG, "onPlayStateChange: $isPlay")
            }

            override fun onProgressChange(progress: Float) {
                L.i(TAG, "playingProgressUpdate: $progress")
                // WritableMap stores fractional numbers as Double, so the Float progress is
                // widened.
                val writableMap = Arguments.createMap()
                writableMap.putDouble("progress", progress.toDouble())
                playingProgressUpdate(writableMap)
            }

            override fun onAudioFocusLoss() {
                L.i(TAG, "AudioPlayer onAudioFocusLoss")
                // Sends isForeground false so JS can treat focus loss like the app leaving the
                // foreground.
                enterPhoneBackground(false)
            }
        })

        mAudioRecorder.setOnAudioRecordListener(object : AudioRecorder.OnAudioRecordListener {
            override fun onRecordingProgressUpdate(timeMillis: Long, audioBlock: AudioBlock) {
                L.i(TAG, "onRecordingProgressUpdate: $timeMillis")
                val writableMap = Arguments.createMap()
                // Elapsed time is narrowed to Int, which only overflows after about 24.8 days of
                // recording.
                writableMap.putInt("timeMillis", timeMillis.toInt())
                // Peak amplitude of the block divided by 200.0, for example a maximum of 1000 is
                // sent as 5.0.
                val amplitude = audioBlock.maxAmplitude() / 200.0
                writableMap.putDouble("amplitude", amplitude)
                recordingProgressUpdate(writableMap)
            }

            // Recorder focus loss is reported the same way as player focus loss.
            override fun onAudioFocusLoss() {
                L.i(TAG, "AudioRecorder onAudioFocusLoss")
                enterPhoneBackground(false)
            }
        })
    }

    /**
     * Wraps the three result fields into one map and emits it through the ReadableMap overload; a
     * null errMsg is stored as a null string value.
     */
    private fun downloadResult(success: Boolean, errMsg: String?, errCode: Int) {
        L.i(TAG, "downloadResult：success：$success，errMsg：$errMsg，errCode：$errCode")

        val writableMap = Arguments.createMap()
        writableMap.putBoolean("success", success)
        writableMap.putString("errMsg", errMsg)
        writableMap.putInt("errCode", errCode)
        downloadResult(writableMap)
    }

    /**
     * Every download outcome, including stale and decryption failures, reaches JS under this one
     * event name.
     */
    override fun downloadResult(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("downloadResult", event)
    }

    @ReactMethod
    override fun cancelDownload(url: String?) {
        L.i(TAG, "cancelDownload")
        // The URL is passed through unchanged, so it must match the one given to startPlaying.
        mDownloadHelper.cancelDownload(url)
    }

    override fun downloadingProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("downloadingProgressUpdate", event)
    }

    /**
     * JS must look the module up by this string, which differs from the class name.
     */
    override fun getName() = "TYRCTCameraAudioManager"

    @ReactMethod
    @Throws(IOException::class)
    override fun getAudioFileInformation(fileUrl: String?, success: Callback?, failure: Callback?) {
        L.i(TAG, "getAudioFileInformation，fileUrl：$fileUrl")

        // Any exception while reading the file goes to failure with its message, and success is
        // then never called.
        var audioFileInformation = try {
            AudioFileUtils.getAudioFileInformation(fileUrl)
        } catch (e: Exception) {
            failure?.invoke(e.message)
            return
        }
        val writableMap = Arguments.createMap()
        // Duration is narrowed to Int before being sent.
        writableMap.putInt("audioFileInformationDurationMillis", audioFileInformation.durationMillis.toInt())
        if (success == null) return
        success.invoke(writableMap)
    }

    /**
     * Shared by both focus-loss listeners and by onEvent, and emitted as enterPhoneBackground.
     */
    private fun enterPhoneBackground(isForeground: Boolean) {
        L.i(TAG, "APP is foreground $isForeground")
        val writableMap = Arguments.createMap()
        writableMap.putBoolean("isForeground", isForeground)
        if (reactApplicationContext != null) {
            reactApplicationContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit("enterPhoneBackground", writableMap)
        } else {
            L.i(TAG, "reactContext==null")
        }
    }

    /**
     * Receives foreground status from the SDK event bus once onHostResume has registered this
     * module.
     */
    fun onEvent(model: ForeGroundStatusModel) {
        enterPhoneBackground(model.isForeground)
    }

    /**
     * Recording and playback stop before the network helpers are released, and the module then
     * leaves the event bus.
     */
    override fun onHostDestroy() {
        L.i(TAG, "onHostDestroy")
        mAudioRecorder.stopRecording()
        mAudioPlayer.stopPlaying()
        mUploadHelper.onDestroy()
        mDownloadHelper.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    override fun onHostPause() {
        L.i(TAG, "onHostPause")
    }

    override fun onHostResume() {
        L.i(TAG, "onHostResume")
        // Registration happens only when an activity exists, and again on each such resume.
        if (currentActivity != null) {
            ThingSmartSdk.getEventBus().register(this)
        }
    }

    @ReactMethod
    override fun pausePlaying() {
        L.i(TAG, "pausePlaying")
        mAudioPlayer.pausePlaying()
    }

    override fun playingProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("playingProgressUpdate", event)
    }

    override fun recordingProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("recordingProgressUpdate", event)
    }

    @ReactMethod
    override fun resumePlaying() {
        L.i(TAG, "resumePlaying")
        mAudioPlayer.resumePlaying()
    }

    @ReactMethod
    override fun seekTo(progress: Float) {
        L.i(TAG, "seekTo，progress：$progress")
        mAudioPlayer.seekTo(progress)
    }

    @ReactMethod
    override fun startPlaying(url: String?, key: String?, success: Callback?, failure: Callback?) {
        L.i(TAG, "startPlaying url: $url key: $key")
        // An empty or null URL fails at once without changing mCurrentPlayUrl or starting a
        // download.
        if (TextUtils.isEmpty(url)) {
            if (failure == null) return
            failure.invoke("url is empty")
            return
        }
        // Set before the download starts, so a later startPlaying call makes this download's
        // completion stale.
        mCurrentPlayUrl = url
        mDownloadHelper.download(
                url,
                { progress ->
                    val writableMap = Arguments.createMap()
                    // Download progress is forwarded to JS as downloadingProgressUpdate.
                    writableMap.putDouble("progress", progress.toDouble())
                    downloadingProgressUpdate(writableMap)
                },
                onComplete@{ fileUrl ->
                    // Ignore downloads that finished after another URL was requested
                    if (mCurrentPlayUrl == null || mCurrentPlayUrl != url)
                        // A completion for a superseded URL is reported as a failure with code 0
                        // and is not played.
                        return@onComplete downloadResult(false, "The downloaded URL is not the currently playing URL", 0)

                    if (TextUtils.isEmpty(key)) {
                        // Without a key the downloaded file plays directly, and the JS callbacks
                        // are handed to the player.
                        val flag = mAudioPlayer.startPlaying(fileUrl, { success?.invoke() }, { _, _ -> failure?.invoke() })
                        // Whether playback started is reported as the download result, with an
                        // empty message.
                        downloadResult(flag, "", 0)
                    } else {
                        // With a key the downloaded file is decrypted first, and the decrypted
                        // file is what gets played.
                        val decryptFile = FileEncryptionUtil.decryptFile(mApplicationContext, File(fileUrl), key)
                        if (decryptFile == null || !decryptFile.exists())
                            // A missing or failed decryption result is reported with code -1.
                            return@onComplete downloadResult(false, "download success, but decrypt fail", -1)

                        val flag = mAudioPlayer.startPlaying(decryptFile.absolutePath)
                        downloadResult(flag, "", 0)
                    }
                },
                { errMsg: String, errCode: Int ->
                    downloadResult(false, errMsg, errCode)
                }
        )
    }

    @ReactMethod
    override fun startRecording(sampleRate: Float, bitWidth: Int, channelNum: Int, success: Callback?, failure: Callback?) {
        L.i(TAG, "startRecording，sampleRate：$sampleRate，bitWidth：$bitWidth，channelNum：$channelNum")

        // The sample rate is truncated to Int; only bitWidth 8 and channelNum 2 replace the
        // defaults, so values such as 16 bits or 1 channel keep AudioRecordConfig's settings.
        val audioRecordConfig = AudioRecordConfig().apply {
            samplingRate = sampleRate.toInt()
            if (bitWidth == 8) audioFormat = AudioFormat.ENCODING_PCM_8BIT
            if (channelNum == 2) channel = AudioFormat.CHANNEL_IN_STEREO
        }
        // The config is stored even when recording does not start because of a missing activity or
        // permission.
        mAudioRecorder.config = audioRecordConfig

        // Both the permission check and starting the recorder need the current activity.
        if (currentActivity != null) {
            if (ContextCompat.checkSelfPermission(currentActivity!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // A false return from the recorder is reported with the same no-permission
                // message.
                if (mAudioRecorder.startRecording(currentActivity!!)) {
                    success?.invoke()
                } else if (failure != null) {
                    failure.invoke("No recording permission")
                }
            } else {
                // The request is asynchronous, so this call fails at once and JS must call again
                // after the user grants access; request code 0.
                ActivityCompat.requestPermissions(currentActivity!!, arrayOf<String>(Manifest.permission.RECORD_AUDIO), 0)
                failure?.invoke("No recording permission")
            }
        } else {
            failure?.invoke("Activity is null")
        }
    }

    @ReactMethod
    override fun stopPlaying() {
        L.i(TAG, "stopPlaying")
        mAudioPlayer.stopPlaying()
    }

    @ReactMethod
    override fun stopRecording(success: Callback?, failure: Callback?) {
        // The recorder returns the recorded file path, and a null or empty path is treated as
        // failure.
        val str = mAudioRecorder.stopRecording()
        L.i(TAG, "stopRecording fileUrl:$str")
        if (!TextUtils.isEmpty(str)) {
            success?.invoke(str)
        } else {
            failure?.invoke("stopRecording fail")
        }
    }

    @ReactMethod
    override fun upload(url: String?, devId: String?, code: String?, name: String?) {
        L.i(TAG, "upload url:$url, devId: $devId, name:$name")
        // Any null argument makes the call return without emitting an event.
        if (url == null || devId == null || code == null || name == null) return
        mUploadHelper.upload(
                UploadHelper.AudioUploadParams(File(url), devId, code, name),
                { progress ->
                    L.i(TAG, "uploadProgressUpdate: $progress")
                    // Upload progress reaches JS as uploadProgressUpdate.
                    val writableMap = Arguments.createMap()
                    writableMap.putDouble("progress", progress.toDouble())
                    uploadProgressUpdate(writableMap)
                },
                { audioUploadData: UploadHelper.AudioUploadData ->
                    L.i(TAG, "audioUploadData:$audioUploadData")
                    // Success flag, remote url, id and error details all go to JS in a single
                    // uploadResult event.
                    val writableMap = Arguments.createMap()
                    writableMap.putBoolean("success", audioUploadData.isSuccess)
                    writableMap.putString("url", audioUploadData.url)
                    writableMap.putInt("id", audioUploadData.id)
                    writableMap.putString("errMsg", audioUploadData.errMsg)
                    writableMap.putInt("errCode", audioUploadData.errCode)
                    uploadResult(writableMap)
                }
        )
    }

    /**
     * Emitted once for each progress callback from the upload helper.
     */
    override fun uploadProgressUpdate(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("uploadProgressUpdate", event)
    }

    /**
     * Emitted once for each result callback from the upload helper.
     */
    override fun uploadResult(event: ReadableMap) {
        reactApplicationContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("uploadResult", event)
    }
}

/*
 * Embeds a native video player in a mini-app diff layer and bridges it to the mini-app in both
 * directions. createView and change read a props map, build or update a GZLVideoPlayer and its
 * optional DefaultGZLVideoPlayerController, and the player itself is the view handed back.
 * Commands from the mini-app arrive through invoke, keyed by apiName, act on the player and answer
 * through the success or fail callback. Player and controller callbacks come in through the four
 * listener interfaces and go out as named events through onEvent on ctx. The player exists only
 * between a successful createView and onDestroy, so every player call here is null-safe.
 */
package com.calverex.smart.plugin.tunidlvideomanager

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppResourceService
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getExtraId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getMiniAppId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.smart.plugin.tunidlvideomanager.bean.VideoProps
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnControlsToggleListener
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnMetadataLoadListener
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnVideoProgressListener
import com.calverex.smart.plugin.tunidlvideomanager.interfaces.OnVideoWindowModeChangedListener
import com.calverex.smart.plugin.tunidlvideomanager.videoplayer.DefaultGZLVideoPlayerController
import com.calverex.smart.plugin.tunidlvideomanager.videoplayer.GZLVideoPlayer

@Keep
class DiffLayerVideoView(private val ctx: TUNIContext) : BaseDiffLayerView(ctx),
        OnControlsToggleListener, OnVideoWindowModeChangedListener,
        OnMetadataLoadListener, OnVideoProgressListener {

    companion object {
        private const val TAG = "DiffLayerVideoView"

        /**
         * Names matched against InvokeParams.apiName in invoke; any other name fails with
         * UNDEFINED_METHOD.
         */
        private const val API_NAME_SEEK = "seek"
        private const val API_NAME_PLAY = "play"
        private const val API_NAME_PAUSE = "pause"
        private const val API_NAME_REQUEST_FULL_SCREEN = "requestFullScreen"
        private const val API_NAME_EXIT_FULL_SCREEN = "exitFullScreen"
        private const val API_NAME_PLAYBACK_RATE = "playbackRate"

        /**
         * Keys looked up in the props map handed to createView and change; the source key "src" is
         * read as a literal.
         */
        private const val PROPS_NAME_FIT_STYLE = "objectFit"
        private const val PROPS_NAME_DURATION = "duration"
        private const val PROPS_NAME_CONTROLS = "controls"
        private const val PROPS_NAME_LOOP = "loop"
        private const val PROPS_NAME_AUTO_PLAY = "autoPlay"
        private const val PROPS_NAME_AUTO_PAUSE = "autoPause"
        private const val PROPS_NAME_MUTED = "muted"
        private const val PROPS_NAME_POSTER = "poster"
        private const val PROPS_NAME_SHOW_CENTER_PLAY_BTN = "showCenterPlayBtn"
        private const val PROPS_NAME_SHOW_PLAY_BTN = "showPlayBtn"
        private const val PROPS_NAME_VSLIDE_GESTURE = "vslideGesture"
        private const val PROPS_NAME_VSLIDE_GESTURE_FULLSCREEN = "vslideGestureInFullScreen"
        private const val PROPS_NAME_SHOW_MUTE_BTN = "showMuteBtn"
        private const val PROPS_NAME_SHOW_FULLSCREEN_BTN = "showFullscreenBtn"
        private const val PROPS_NAME_INITIAL_TIME = "initialTime"

        /**
         * Event names sent to the mini-app through onEvent, each by exactly one of the private
         * helpers at the end of the class.
         */
        private const val EVENT_CONTROLS_TOGGLE = "controlstoggle"
        private const val EVENT_WAITING = "waiting"
        private const val EVENT_LOAD_PROGRESS = "progress"
        private const val EVENT_FULL_METADATA_LOADED = "loadedmetadata"
        private const val EVENT_FULL_SCREEN_STATE = "fullscreenchange"
        private const val EVENT_TIME_UPDATE = "timeupdate"
        private const val EVENT_VOLUME_CHANGE = "volumechange"
        private const val EVENT_SEEK_COMPLETE = "seekcomplete"
        private const val EVENT_KEY_ERROR = "error"

        private val SUPPORTED_RATES = arrayOf(0.5f, 0.8f, 1.0f, 1.25f, 1.5f, 2.0f)
    }

    /**
     * Null until createView builds it and null again after onDestroy; it is also the View returned
     * to the diff layer.
     */
    private var mVideoPlayer: GZLVideoPlayer? = null
    /**
     * Holds the last applied initialTime, loop and autoPlay values; the same object is updated on
     * every change call.
     */
    private var mVideoProps = VideoProps()

    /**
     * An empty or missing src sends an error event with LACK_OF_PARAM, logs it and returns null,
     * so no player is built. Otherwise changeFromProps runs with isInit true.
     */
    override fun createView(params: Map<String, *>?): View? {
        val props = getParamsFormNativeApiData(params)
        if (TextUtils.isEmpty(props["src"]?.toString())) {
            onError(TUNIPluginError.LACK_OF_PARAM.code, TUNIPluginError.LACK_OF_PARAM.msg)
            L.e(TAG, "Video props : src is empty , ${TUNIPluginError.LACK_OF_PARAM.msg}!")
            return null
        }
        changeFromProps(props)
        return mVideoPlayer
    }

    /**
     * Reapplies the props to the existing player without rebuilding it. Because src and controls
     * are used only at init, new values for them here leave the source and controller unchanged.
     * If createView failed, every player call below is skipped.
     */
    override fun change(params: Map<String, Any?>?) {
        val props = getParamsFormNativeApiData(params)
        changeFromProps(props, false)
    }

    /**
     * With isInit true, a new player is created before the props are applied. With false, only the
     * existing player and controller are updated.
     */
    private fun changeFromProps(props: Map<String, Any?>, isInit: Boolean = true) {
        val src = props["src"]?.toString()
        // Must be a real Boolean: a string such as "false" fails the cast and falls back to true.
        // The flags below go through toString and toBooleanStrictOrNull, which accept both
        // Booleans and the exact strings "true" and "false". Anything else, such as "TRUE" or "1",
        // takes the default.
        val showControls = props[PROPS_NAME_CONTROLS] as? Boolean ?: true
        // Parsed as Double then truncated, so "12.7" gives 12. Missing or non-numeric values leave
        // the controller's duration untouched.
        val totalDuration = props[PROPS_NAME_DURATION]?.toString()?.toDoubleOrNull()?.toLong()
        if (isInit) {
            // The player registers its own metadata listener. The toggle, window-mode and progress
            // listeners go only on the controller, so without controls this class does not
            // subscribe to those events.
            mVideoPlayer = GZLVideoPlayer(wrapperContext).apply {
                setPlayerType(222)
                setUp(src, null)
                setOnMetadataLoadListener(this@DiffLayerVideoView)
                controller = if (showControls) {
                    DefaultGZLVideoPlayerController(wrapperContext).also {
                        it.setOnControlsToggleListener(this@DiffLayerVideoView)
                        it.setOnVideoWindowModeChangedListener(this@DiffLayerVideoView)
                        it.setOnVideoProgressListener(this@DiffLayerVideoView)
                    }
                } else null
            }
        }

        // Null when there is no controller or it is another type, and then every controller
        // setting below is skipped.
        val controller = mVideoPlayer?.controller as? DefaultGZLVideoPlayerController
        if (totalDuration != null) {
            controller?.setTotalDuration(totalDuration.toInt())
        }
        // 播放器初始化位置
        val initialTime = (props[PROPS_NAME_INITIAL_TIME]?.toString()?.toLongOrNull() ?: 0L) * 1000
        mVideoProps.initialTime = initialTime
        // 是否循环播放
        val loop = props[PROPS_NAME_LOOP]?.toString()?.toBooleanStrictOrNull() ?: false
        mVideoProps.loopPlay = loop
        mVideoPlayer?.setLoop(loop)
        // 是否自动播放
        val autoPlay = props[PROPS_NAME_AUTO_PLAY]?.toString()?.toBooleanStrictOrNull() ?: false
        mVideoProps.autoPlay = autoPlay
        mVideoPlayer?.setAutoPlay(autoPlay)
        // 是否显示静音按钮
        val showMute = props[PROPS_NAME_SHOW_MUTE_BTN]?.toString()?.toBooleanStrictOrNull() ?: false
        controller?.showMuteIcon(showMute)
        // 静音
        val muted = props[PROPS_NAME_MUTED]?.toString()?.toBooleanStrictOrNull() ?: false
        mVideoPlayer?.setMute(muted)
        // 全屏时是否允许上下滑动
        val vslideGestureFull = props[PROPS_NAME_VSLIDE_GESTURE_FULLSCREEN]?.toString()?.toBooleanStrictOrNull() ?: true
        controller?.enableFullScreenVslideGesture(vslideGestureFull)
        // 是否允许上下滑动
        val vslideGesture = props[PROPS_NAME_VSLIDE_GESTURE]?.toString()?.toBooleanStrictOrNull() ?: false
        controller?.enableVslideGesture(vslideGesture)
        // 封面
        var poster = props[PROPS_NAME_POSTER]?.toString()
        if (!TextUtils.isEmpty(poster)) {
            // Non-http(s) paths are resolved by the mini-app resource service using the mini-app
            // id and extra id. If the service is not found, poster becomes null and the image URI
            // is set to null.
            if (!URLUtil.isNetworkUrl(poster)) {
                val service = MicroServiceManager.getInstance().findServiceByInterface<AbsMiniAppResourceService>(
                    AbsMiniAppResourceService::class.java.name
                )?.getMiniAppLocalResourcePath(ctx.getMiniAppId(), ctx.getExtraId(), poster)
                poster = service
            }
            val fileUri = poster?.let { Uri.parse(it) }
            controller?.imageView()?.setImageURI(fileUri)
        }
    }

    /**
     * Returns the same player instance that createView returned.
     */
    override fun getView(): View? = mVideoPlayer

    override fun getConfig() = NativeViewConfig()

    override fun getNativeType() = 1

    /**
     * Each branch answers once, through either success or fail. Unknown names fail with
     * UNDEFINED_METHOD.
     */
    override fun invoke(nativeParams: InvokeParams, success: ITUNIChannelCallback<ThingPluginResult<Any>>?, fail: ITUNIChannelCallback<ThingPluginResult<Any>>?) {
        val apiName = nativeParams.apiName
        val params = nativeParams.params
        when (apiName) {
            API_NAME_SEEK -> {
                // Position is in seconds and may be fractional, so 1.5 seeks to 1500 ms. A missing
                // or non-numeric value answers LACK_OF_PARAM through fail and returns before
                // seeking.
                val position = params["position"]?.toString()?.toFloatOrNull()
                    ?: return TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM, "")
                mVideoPlayer?.seekTo((position * 1000).toInt())
                TUNIResultUtil.success(success)
            }
            API_NAME_PLAY -> {
                // Play and pause act only when the current state differs. Both of them report
                // success.
                if (mVideoPlayer?.isPlaying == false) {
                    mVideoPlayer?.start()
                }
                TUNIResultUtil.success(success)
            }
            API_NAME_PAUSE -> {
                if (mVideoPlayer?.isPlaying == true) {
                    mVideoPlayer?.pause()
                }
                TUNIResultUtil.success(success)
            }
            API_NAME_REQUEST_FULL_SCREEN -> {
                mVideoPlayer?.enterFullScreen()
                TUNIResultUtil.success(success)
            }
            API_NAME_EXIT_FULL_SCREEN -> {
                mVideoPlayer?.exitFullScreen()
                TUNIResultUtil.success(success)
            }
            API_NAME_PLAYBACK_RATE -> {
                // A missing or non-numeric rate falls back to 1.0. The parsed value goes to
                // setSpeed unchanged.
                val rate = params["rate"]?.toString()?.toFloatOrNull() ?: 1.0f
                mVideoPlayer?.setSpeed(rate)
                TUNIResultUtil.success(success)
            }
            else -> {
                TUNIResultUtil.error(fail, TUNIPluginError.UNDEFINED_METHOD)
            }
        }
    }

    /**
     * The player is released before the reference is cleared. Later invoke and change calls then
     * do nothing to a player, and getView returns null.
     */
    override fun onDestroy() {
        mVideoPlayer?.release()
        mVideoPlayer = null
    }

    override fun onControlsToggle(isShow: Boolean) {
        onControlsToggleEvent(isShow)
    }

    /**
     * Both arguments come from the same check, so entering full screen is reported as horizontal
     * and leaving it as vertical.
     */
    override fun onVideoWindowModeChange(mode: Int) {
        // mode 11 is the full-screen window mode
        onFullScreenStateChange(
            mode == 11,
            mode == 11
        )
    }

    /**
     * Forwards the loaded size and duration as the loadedmetadata event.
     */
    override fun onMetadataLoaded(width: Int, height: Int, duration: Int) {
        onMetadataLoadedEvent(width, height, duration)
    }

    /**
     * Forwards the buffered amount as the progress event.
     */
    override fun onMetadataLoadProgressChanged(buffered: Int) {
        onMetadataLoadProgress(buffered)
    }

    override fun onMetadataLoadFailed(errCode: Int, errMsg: String) {
        // TODO 暂无后续处理
    }

    /**
     * Forwards buffering stalls as the waiting event.
     */
    override fun onMetadataLoadWaiting() {
        onVideoWaitingEvent()
    }

    /**
     * Forwards playback position and duration as the timeupdate event.
     */
    override fun onVideoProgressChanged(currentTime: Int, duration: Int) {
        onTimeUpdateEvent(currentTime, duration)
    }

    /**
     * Forwards the seek position as the seekcomplete event.
     */
    override fun onSeekComplete(position: Int) {
        onSeekCompleteEvent(position)
    }

    /**
     * Each helper below pairs one event name with its payload map; the map keys are the field
     * names the mini-app receives.
     */
    private fun onControlsToggleEvent(show: Boolean) {
        onEvent(ctx, EVENT_CONTROLS_TOGGLE, params = mapOf("show" to show))
    }

    private fun onVideoWaitingEvent() {
        onEvent(ctx, EVENT_WAITING, params = mapOf())
    }

    private fun onMetadataLoadProgress(buffered: Int) {
        onEvent(ctx, EVENT_LOAD_PROGRESS, params = mapOf("buffered" to buffered))
    }

    private fun onMetadataLoadedEvent(width: Int, height: Int, duration: Int) {
        onEvent(ctx, EVENT_FULL_METADATA_LOADED, params = mapOf("width" to width, "height" to height, "duration" to duration))
    }

    private fun onFullScreenStateChange(isFullScreen: Boolean, isHorizontal: Boolean) {
        // The direction value is the string "horizontal" or "vertical", not a Boolean.
        onEvent(ctx, EVENT_FULL_SCREEN_STATE, params = mapOf("fullScreen" to isFullScreen, "direction" to if (isHorizontal) "horizontal" else "vertical"))
    }

    private fun onTimeUpdateEvent(currentTime: Int, duration: Int) {
        onEvent(ctx, EVENT_TIME_UPDATE, params = mapOf("currentTime" to currentTime, "duration" to duration))
    }

    private fun onSeekCompleteEvent(position: Int) {
        onEvent(ctx, EVENT_SEEK_COMPLETE, params = mapOf("position" to position))
    }

    private fun onVolumeChangeEvent(volume: Int) {
        onEvent(ctx, EVENT_VOLUME_CHANGE, params = mapOf("volume" to volume))
    }

    /**
     * Sends the error event; createView uses it when src is missing.
     */
    private fun onError(errCode: Int, errMsg: String) {
        onEvent(ctx, EVENT_KEY_ERROR, params = mapOf("errCode" to errCode, "errMsg" to errMsg))
    }
}

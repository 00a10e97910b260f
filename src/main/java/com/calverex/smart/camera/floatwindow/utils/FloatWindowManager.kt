/*
 * Shows a single floating camera video window for one device on top of other apps. openFloatWindow
 * checks overlay permission, then initConfig builds a FloatLayout holding a CameraFloatView and
 * registers screen-off, audio-focus, logout and process-lifecycle listeners, but only when no
 * layout exists yet. Activity lifecycle callbacks record each activity's string form in
 * activityStack, and the window closes once the last tracked activity is destroyed.
 * closeFloatWindow is the shared teardown path: it unregisters those listeners and drops the
 * layout so that the next open builds a fresh one. Callers are expected to be on the main thread.
 */
package com.calverex.smart.camera.floatwindow.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.floatwindow.permission.FloatPermissionManager
import com.calverex.smart.camera.floatwindow.pip.CameraFloatView
import com.calverex.smart.camera.floatwindow.view.FloatLayout
import com.calverex.smart.camera.utils.L
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService
import com.calverex.smart.ipc.panel.api.pip.IFloatWindow
import com.calverex.smart.modular.annotation.ThingOptionalApi
import java.lang.ref.WeakReference

@ThingOptionalApi(types = [AbsLoginEventService::class])
object FloatWindowManager : LifecycleObserver, AbsLoginEventService.LoginEventCallback {
    private const val TAG = "FloatWindowManager"
    /**
     * Gates closeFloatWindow so that several triggers (screen off, logout, a call, the last
     * activity destroyed) tear down only once; isPlayInFloatWindow also reads it.
     */
    private var isShowing = false
    private var mFloatLayout: FloatLayout? = null
    private var mVideoView: CameraFloatView? = null
    private var mAudioManager: AudioManager? = null
    private var mAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null
    /**
     * Set by initConfig on first build or by registerCloseWindowListener, and passed to the close
     * callback.
     */
    private var mDevId: String? = null
    private var zoomSize = 1 // 窗口缩放级别，在1和2之间切换

    private var mAbsLoginEventService: AbsLoginEventService? = null

    private var closeCallback: IFloatWindow? = null

    private var mScreenOffBroadcastReceiver: BroadcastReceiver? = null
    private var mApplicationContext: Context? = null

    //弱引用上下文，避免内存泄漏
    internal var mActivityWeak: WeakReference<Activity>? = null

    var activityLifecycleCallbacks: ActivityLifecycleCallbacks? = null

    /**
     * Holds each activity's toString value with no duplicates, so its size works as a count of
     * live activities.
     */
    internal val activityStack = ArrayList<String>()


    //申请悬浮窗权限，有悬浮窗权限直接打开一个悬浮窗内容
    @MainThread
    fun openFloatWindow(
        activity: Activity, devId: String
    ) = openFloatWindow(activity, devId, 16f / 9f)

    //申请悬浮窗权限，有悬浮窗权限直接打开一个悬浮窗内容
    @MainThread
    fun openFloatWindow(activity: Activity, devId: String, videoAspectRadio: Float): Boolean {
        // When applyFloatWindow reports no permission, nothing is built and the caller gets false.
        val floatPermission = FloatPermissionManager.getInstance()
        val hasFloatPermission = floatPermission.applyFloatWindow(activity)
        if (!hasFloatPermission) { //没有悬浮窗权限，不打开悬浮窗
            return false
        }
        // The devId and aspect ratio only take effect when no layout exists yet; an existing
        // layout is reused as is.
        initConfig(activity = activity, devId = devId, videoAspectRadio = videoAspectRadio)
        mFloatLayout?.addToWindow()
        isShowing = true
        return true
    }


    /**
     * Keeps the first activity only when none is stored yet. Any earlier callback set is
     * unregistered before a new one is registered, so only one set is active at a time.
     */
    private fun initActivityWeak(activity: Activity) {
        if (mActivityWeak == null) {
            mActivityWeak = WeakReference(activity)
        }

        // 跟踪应用内的Activity，全部销毁时关闭悬浮窗
        activityLifecycleCallbacks?.let { activity.application?.unregisterActivityLifecycleCallbacks(it) }
        // Every event except destroy and save-state adds the activity. Activities created before
        // registration are therefore still counted once they pause, stop, resume or start.
        activityLifecycleCallbacks = object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                L.i(TAG, "onActivityCreated,$activity")
                attachActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                L.i(TAG, "onActivityDestroyed,$activity")
                detachActivity(activity)
                // Example: with two tracked activities, destroying one leaves a count of 1 and the
                // window stays; destroying the second empties the list and closes it.
                if (activityStack.isEmpty()) {
                    closeFloatWindow()
                }
            }

            override fun onActivityPaused(activity: Activity) {
                L.i(TAG, "onActivityPaused,$activity")
                attachActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                L.i(TAG, "onActivityResumed,$activity")
                // Resume only fills an empty reference, while start always replaces it, so
                // getActivityContext tends to return the most recently started activity.
                if (mActivityWeak == null) {
                    mActivityWeak = WeakReference(activity)
                }
                attachActivity(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStarted(activity: Activity) {
                mActivityWeak = WeakReference(activity)
                L.i(TAG, "onActivityStarted,$activity")
                attachActivity(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                L.i(TAG, "onActivityStopped,$activity")
                attachActivity(activity)
            }
        }
        activity.application?.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }


    /**
     * Uses the activity's toString text as its key; an activity already in the list is ignored.
     */
    internal fun attachActivity(activity: Activity) {
        val contextName = activity.toString()
        val indexOf = activityStack.indexOf(contextName)
        if (indexOf == -1) {
            activityStack.add(contextName)
            L.i(TAG, "attachActivity,count=${activityStack.size},$contextName")
        }
    }

    internal fun detachActivity(activity: Activity) {
        // Scans from the end and stops at the first match. Because attachActivity never stores
        // duplicates, remove drops that same single entry.
        for (i in activityStack.indices.reversed()) {
            val contextName = activityStack[i]
            if (contextName.contentEquals(activity.toString())) {
                activityStack.remove(contextName)
                L.i(TAG, "detachActivity,count=${activityStack.size},$contextName")
                return
            }
        }
    }

    //初始化声音播放的控制，需要保证是在主线程中
    @MainThread
    private fun initConfig(activity: Activity, devId: String, videoAspectRadio: Float) {
        initActivityWeak(activity)
        // One-time setup per open cycle; closeFloatWindow nulls mFloatLayout so this block runs
        // again on the next open.
        if (mFloatLayout == null) {
            mDevId = devId
            val applicationContext = activity.applicationContext
            // The application context lets the window and receivers outlive the activity that
            // opened them.
            mApplicationContext = activity.applicationContext
            registerScreenOffListener(applicationContext)
            registerAudioFocusChangeListener(applicationContext)
            registerLogoutListener()
            //监听应用前后台
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            mFloatLayout = FloatLayout(applicationContext, videoAspectRadio)
            val videoView = CameraFloatView(applicationContext, devId)
            mVideoView = videoView
            mFloatLayout?.addView(videoView)
        }
    }

    /**
     * 注册音频焦点变化的监听器
     * @param context 上下文
     */
    private fun registerAudioFocusChangeListener(context: Context) {
        mAudioManager =
            context.getSystemService(Activity.AUDIO_SERVICE) as AudioManager
        // Requests focus on the voice-call stream; the listener is kept so that closeFloatWindow
        // can abandon the same request.
        mAudioManager?.requestAudioFocus(AudioManager.OnAudioFocusChangeListener { focusChange ->
            L.d(
                TAG,
                "onAudioFocusChange $focusChange"
            )
            when (focusChange) {
                // On a transient loss, it waits 100 ms and then reads the audio mode, closing only
                // when the mode is in-call or ringtone. Other focus changes are ignored.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // 来电或响铃时关闭悬浮窗
                    mFloatLayout?.postDelayed({
                        L.d(
                            TAG,
                            "onAudioFocusChange defer mode = ${mAudioManager?.mode}"
                        )
                        when (mAudioManager?.mode) {
                            AudioManager.MODE_IN_CALL, AudioManager.MODE_RINGTONE -> {
                                L.i(TAG, "closeFloatWindow in call or ringtone")
                                closeFloatWindow()
                            }
                        }
                    }, 100)
                }
            }
        }.also { mAudioFocusChangeListener = it }, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun registerLogoutListener() {
        // If no login-event service is registered, the lookup yields null and logout will not
        // close the window.
        mAbsLoginEventService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsLoginEventService::class.java.name) as AbsLoginEventService?
        mAbsLoginEventService?.registerLoginEventCallbacks(this)
    }

    /**
     * 注册广播接收器，监听息屏事件
     * @param context 上下文
     */
    @SuppressLint("ThingDynamicBroadCastReceiver")
    private fun registerScreenOffListener(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        // Any screen-off broadcast closes the window, whichever app is in front.
        mScreenOffBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context?, intent: Intent?) {
                L.i(TAG, "closeFloatWindow on screen off")
                closeFloatWindow()
            }
        }
        context.registerReceiver(
            mScreenOffBroadcastReceiver, intentFilter
        )
    }

    /**
     * 关闭悬浮窗页面，释放播放相关资源，需要保证是在主线程中
     */
    @MainThread
    fun closeFloatWindow() {
        // A second call, or a call before any open, returns here with no effect.
        if (!isShowing) return
        L.i(TAG, "closeFloatWindow")
        isShowing = false
        // The listener is told which device's window is closing before resources are released.
        closeCallback?.onClosePiPListener(mDevId)
        (mApplicationContext as? Application)?.unregisterActivityLifecycleCallbacks(
            activityLifecycleCallbacks
        )
        activityStack.clear()
        mApplicationContext?.unregisterReceiver(mScreenOffBroadcastReceiver)
        //取消监听应用前后台
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        mAbsLoginEventService?.unregisterLoginEventCallbacks(this)
        //放弃音频焦点并清理资源
        mAudioManager?.abandonAudioFocus(mAudioFocusChangeListener)
        mFloatLayout?.removeFromWindow()
        mVideoView?.onDestroy()
        // Clearing these lets initConfig rebuild on the next open. mActivityWeak, mDevId and
        // zoomSize are left unchanged.
        mFloatLayout = null
        mVideoView = null
    }

    //获取当前activity上下文
    fun getActivityContext(): Activity? {
        // Null when no activity was stored or the stored one has been garbage-collected.
        return mActivityWeak?.get()
    }

    fun isPlayInFloatWindow(devId: String?): Boolean {
        // True only while showing and for the matching id; a null devId matches only a null
        // mDevId.
        return isShowing && mDevId == devId
    }

    //应用进入后台
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // Only logs; the window stays open in the background.
        L.i(TAG, "closeFloatWindow app on stop")
    }

    override fun onLogout() {
        L.i(TAG, "closeFloatWindow on logout")
        closeFloatWindow()
    }

    /**
     * Login needs no action here; only logout closes the window.
     */
    override fun onLogin() {
    }

    /**
     * Overwrites mDevId, and the callback is kept for every later close until replaced.
     */
    fun registerCloseWindowListener(devId: String, callback: IFloatWindow) {
        mDevId = devId
        closeCallback = callback
    }

    /**
     * Each call flips the level (1 to 2, then 2 back to 1) and applies it to the layout if one
     * exists; the level carries over to the next open.
     */
    fun setWindowSize() {
        zoomSize = if (zoomSize == 1) {
            2
        } else {
            1
        }
        mFloatLayout?.setZoom(zoomSize)
    }

}

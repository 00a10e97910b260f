/*
 * Relays posted notifications and media-player changes to receivers inside this app as one
 * broadcast. Posted notifications are filtered on an io thread, using flags read from the
 * TangramApiService "wearable:config" path and the shared NotifyFilterHelper, before they reach
 * sendNotificationBroadcast. A RemoteController registered in onCreate and unregistered in
 * onDestroy feeds metadata, playback and client-change callbacks into MusicUtils and
 * postMusicBroadcast, which sends the same broadcast tagged NotifyType.MUSIC. On listener
 * disconnect the component is disabled, re-enabled and a rebind is requested.
 */
package com.calverex.smart.messagepush.service.notify

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.RemoteController
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.messagepush.impl.AppPackage
import com.calverex.smart.messagepush.impl.MusicType
import com.calverex.smart.messagepush.impl.NotifyType
import com.calverex.smart.messagepush.impl.SystemPackage
import com.calverex.smart.messagepush.utils.Constant
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.NotifyMessageUtils
import com.calverex.smart.thingtangramapi.TangramApiService

@RequiresApi
class SystemNotifyService : NotificationListenerService(), RemoteController.OnClientUpdateListener {

    private var mAudioManager: AudioManager? = null
    private var mRemoteController: RemoteController? = null

    /**
     * If the lookup throws or returns null, the cached value is null and the lookup is not
     * retried, so every config read below falls back to its default.
     */
    private val mTangramApiService: TangramApiService? by lazy {
        // lazy和自定义get获取的值都会缓存，等同于单例。
        try {
            return@lazy MicroContext.findServiceByInterface(TangramApiService::class.java.name) as TangramApiService?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        null
    }

    /**
     * The same helper instance judges posted ongoing notifications and is told about removals, so
     * both paths share whatever it records.
     */
    private val mNotifyFilterHelper: NotifyFilterHelper? by lazy {
        NotifyFilterHelper()
    }

    /**
     * 当有新消息发布时回调这个函数
     *
     * @param sbn
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        // Only forwards to the base class; the relaying is done in the two-argument overload
        // below.
        super.onNotificationPosted(sbn)
    }

    override fun onNotificationPosted(
        sbn: StatusBarNotification?,
        rankingMap: RankingMap?
    ) {
        val packageName = sbn?.packageName
        L.i(
            TAG,
            "packageName:$packageName, isOngoing:${sbn?.isOngoing}, isClearable:${sbn?.isClearable}"
        )
        // Config is read on the callback thread before dispatch; a missing service or key gives
        // false, false and 0.
        val identifierDemotionMsgFilter: Boolean =
            mTangramApiService?.path("wearable:config")?.valueBoolean("identifierDemotionMsgFilter", false)
                ?: false
        val identifierFilterAllOngoing: Boolean =
            mTangramApiService?.path("wearable:config")?.valueBoolean("identifierFilterAllOngoing", false)
                ?: false
        val ongoingValidPeriod: Long =
            mTangramApiService?.path("wearable:config")?.valueLong("ongoingValidPeriod", 0L)
                ?: 0L
        L.i(
            TAG,
            "identifierDemotionMsgFilter:$identifierDemotionMsgFilter, identifierFilterAllOngoing:$identifierFilterAllOngoing, ongoingValidPeriod:$ongoingValidPeriod"
        )
        // Parsing, filtering and sending run on an io thread, not on the listener callback thread.
        ThreadEnv.io().execute {
            if (packageName == null) return@execute
            // Text is relayed only for packages found in neither SystemPackage nor MusicType;
            // music packages skip this and only reach the check below.
            if (!SystemPackage.containsKey(packageName) && !MusicType.containsKey(packageName)) {
                // A null parse result ends processing for this notification.
                val contentPair = NotifyMessageUtils.parseContent(sbn) ?: return@execute
                // Ongoing filtering applies only while identifierDemotionMsgFilter is false. For
                // example, with ongoing=true and identifierFilterAllOngoing=true the notification
                // is dropped; with identifierFilterAllOngoing=false the helper decides.
                if (sbn!!.isOngoing && !identifierDemotionMsgFilter) {
                    if (identifierFilterAllOngoing) return@execute
                    // Drops only when the helper returns false; a null helper or a true result
                    // lets the notification through.
                    if(!(mNotifyFilterHelper?.allowSendToDevice(sbn, contentPair, ongoingValidPeriod) != false)){
                        return@execute
                    }
                }

                sendNotificationBroadcast(packageName, contentPair)
            }
            if (MusicType.containsKey(packageName)) {
                MusicUtils.saveMusicAppName(packageName)
            }
        }
    }

    /**
     * Left empty; the four-argument overload below handles playback changes.
     */
    override fun onClientPlaybackStateUpdate(state: Int) {

    }


    override fun onClientPlaybackStateUpdate(
        state: Int,
        stateChangeTimeMs: Long,
        currentPosMs: Long,
        speed: Float
    ) {
        L.i(TAG, "onClientPlaybackStateUpdate: $state")
        // Ignores the reported state and resends the last stored music info.
        postMusicBroadcast(MusicUtils.getMusicInfo())
    }

    /**
     * Tagging as MUSIC lets even empty or null info pass the content check in
     * sendNotificationBroadcast, so clearing reaches receivers.
     */
    private fun postMusicBroadcast(musicInfo: String?) {
        sendNotificationBroadcast(
            AppPackage.Music.packageName,
            Pair(musicInfo, NotifyType.MUSIC)
        )
    }

    private fun registerRemoteController() {
        mRemoteController = RemoteController(MicroContext.getApplication(), this)
        mAudioManager = (MicroContext.getApplication()
            .getSystemService(AUDIO_SERVICE) as AudioManager)
        // The sync mode is set only when registration succeeds; an IllegalArgumentException from
        // it is logged and registration stays in place.
        val registered = mAudioManager!!.registerRemoteController(mRemoteController)
        //注册远程控制成功后，设置位置同步模式
        if (registered == true) {
            try {
                mRemoteController?.setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
        L.i(TAG, "registerRemoteController registered:$registered")
    }

    private fun sendNotificationBroadcast(
        packageName: String?,
        contentPair: Pair<String?, NotifyType>
    ) {
        // 内容为空时只放行音乐类型的通知
        if (TextUtils.isEmpty(contentPair.first) && contentPair.second != NotifyType.MUSIC) return
        L.i(TAG, "sendNotificationBroadcast:" + contentPair.first)
        val intent = Intent()
        // setPackage limits delivery to receivers in this app; the receivers read the extras
        // "packageName", "content" and "notify_type" (the enum name).
        intent.action = Constant.getBroadcastAction(this)
        intent.setPackage(applicationContext.packageName)
        intent.putExtra("packageName", packageName)
        intent.putExtra("content", contentPair.first)
        intent.putExtra("notify_type", contentPair.second.name)
        sendBroadcast(intent)
    }


    /**
     * 将 NotificationListenerService 关闭后重新开启
     */
    private fun toggleNotificationListenerService() {
        // The component is disabled first and then re-enabled; DONT_KILL_APP keeps the process
        // alive across both calls.
        val pm = packageManager
        pm.setComponentEnabledSetting(
            ComponentName(this, SystemNotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            ComponentName(this, SystemNotifyService::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * 注销远程控制
     */
    private fun unRegisterRemoteController() {
        // mAudioManager is null when registration threw before assigning it; if it was assigned
        // but registration failed, unregister is still called.
        if (mAudioManager != null) {
            mAudioManager!!.unregisterRemoteController(mRemoteController)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        L.i(TAG, "onBind")
        return super.onBind(intent)
    }

    /**
     * 当播放器进行更换时回调这个函数
     *
     * @param clearing
     */
    override fun onClientChange(clearing: Boolean) {
        L.i(TAG, "onClientChange: $clearing")
        // 判断 播放源为空 时清除之前的播放源信息
        if (clearing) {
            MusicUtils.clearMusicInfo()
            postMusicBroadcast("")
        }
    }

    /**
     * 当播放器元数据进行更新时回调这个函数
     *
     * @param metadataEditor 元数据编辑器，通过该编辑器可以读取到具体数据
     */
    override fun onClientMetadataUpdate(metadataEditor: RemoteController.MetadataEditor?) {
        //获取艺术家
        var artist = metadataEditor?.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, null)
        //获取专辑名
        val album = metadataEditor?.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null")
        //获取标题
        val title = metadataEditor?.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null")
        L.i(TAG, "artist: $artist, album: $album, title: $title")
        // Worked example: title "Song" and artist " Band " give "Song - Band"; a null or blank
        // artist leaves just the title.
        var musicInfo = title
        // 添加歌手名一起显示
        if (artist != "" && artist != null) {
            // Trims every leading and trailing character whose code is at most a space, not only
            // spaces.
            artist = artist.trim { it <= ' ' }
        }
        if (!TextUtils.isEmpty(artist)) {
            musicInfo += " - $artist"
        }
        // Saved so that later playback-state updates can resend it through
        // MusicUtils.getMusicInfo.
        MusicUtils.saveMusicInfo(musicInfo)
        postMusicBroadcast(musicInfo)
    }

    /**
     * 当播放器响应设备按键时回调这个函数
     *
     * @param transportControlFlags 事件类型
     */
    override fun onClientTransportControlUpdate(transportControlFlags: Int) {

    }

    override fun onCreate() {
        super.onCreate()
        L.i(TAG, "SystemNotifyService onCreate")
        // 注册远程控制
        try {
            // Any failure is only printed, so the service still runs without music tracking.
            registerRemoteController()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters the controller registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.i(TAG, "SystemNotifyService onDestroy")
        // 注销远程控制
        unRegisterRemoteController()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        L.i(TAG, "onListenerConnected")
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        L.i(TAG, "onListenerDisconnected")
        try {
            // A reconnect failure is only printed; the listener stays disconnected until the
            // system rebinds it.
            tryReconnectService()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        // Removals, including a null sbn, are passed to the same helper used by the posted path.
        mNotifyFilterHelper?.postNotifyRemoved(sbn)
    }

    /**
     * 尝试開啟NotificationListenerService： 在需要的时候调用NotificationListenerService#requestRebind
     */
    fun tryReconnectService() {
        // 关闭组件后重新打开
        toggleNotificationListenerService()
        // 请求重新绑定
        NotificationListenerService.requestRebind(ComponentName(applicationContext, SystemNotifyService::class.java))
    }

    companion object {
        /**
         * Log tag used by every log call in this service.
         */
        const val TAG = "SystemNotifyService_TAG"
    }
}

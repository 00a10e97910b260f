/*
 * Keeps a set of paired devices informed about what happens on the phone, and carries out the
 * commands those devices send back. It tracks devices reported by the BlueCommonService device
 * listener, but only those whose category is in CATEGORY_LIST, and registers a device listener for
 * each one. When a tracked device comes online, the phone, SMS and notification services start
 * once and report to onResult. onResult drops repeated messages, then formats the content and
 * pushes it over BLE transfer to every tracked device. Bytes that devices send back are decoded in
 * processBleData into call-reject, music and volume actions. startService must run first, because
 * it registers the device listener that fills listenerMap; stopService undoes all of it.
 */
package com.calverex.smart.messagepush.impl

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.sdk.os.ThingOSDevice
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.api.OnBleDataTransferListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.bluet.api.BlueCommonService
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener
import com.calverex.smart.home.sdk.api.IThingHomeDataManager
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.messagepush.IMessagePushManager
import com.calverex.smart.messagepush.api.SportManagerService
import com.calverex.smart.messagepush.controller.AudioController
import com.calverex.smart.messagepush.listener.ResultListener
import com.calverex.smart.messagepush.notification.HealthNotifyController
import com.calverex.smart.messagepush.phonelib.PhoneHelper
import com.calverex.smart.messagepush.service.IService
import com.calverex.smart.messagepush.service.TimeChangeService
import com.calverex.smart.messagepush.service.phone.PhoneService
import com.calverex.smart.messagepush.sport.SportDpsParse
import com.calverex.smart.messagepush.utils.FormatUtils
import com.calverex.smart.messagepush.utils.MusicUtils
import com.calverex.smart.messagepush.utils.SportUtils
import com.calverex.smart.messagepush.utils.UnicodeUtils
import com.calverex.smart.messagepush.utils.WeatherUtils
import com.calverex.smart.sdk.api.IDevListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts both as the manager that is started and stopped, and as the ResultListener that the phone,
 * SMS and notification services call back.
 */
class MessagePushImpl : IMessagePushManager, ResultListener {
    /**
     * Ensures that startCreate starts the three services only once, however many devices come
     * online. Only stopService resets it, after it has stopped them.
     */
    private var isCreateService = false
    /**
     * Maps each tracked devId to the device instance that iDevListener is registered on. Every
     * push and time sync goes out to the keys of this map.
     */
    private var listenerMap = ConcurrentHashMap<String, IThingDevice>()

    //每个设备上次推送的音量
    private var preSteamVolumeMap = ConcurrentHashMap<String, Int>()

    //上次接收的内容
    private var preMessage = ConcurrentHashMap<String, String>()

    /**
     * A single timestamp shared by all packages, so a message from any package restarts the window
     * used to compare repeats in every other package.
     */
    private var lastMessageTime: Long = 0

    private val weatherUtils = WeatherUtils()

    //系统时间变化时同步设备时间
    private var timeChangeService: TimeChangeService? = null

    /**
     * Assigned only when startService finds the service; otherwise no device listener is
     * registered and nothing is ever tracked.
     */
    private var mBlueServiceImpl: BlueCommonService? = null


    /**
     * Set while a delayed check after a MUSIC_PLAY command is pending, so that repeated play
     * commands within 300 ms schedule only one check.
     */
    private var isMusicPlay = AtomicBoolean(false)

    /**
     * Created on first access; stopService touches it only after startCreate has run.
     */
    private val notifyService: IService by lazy {
        createNotifyService()
    }

    private val mmsService: IService by lazy {
        createMmsService()
    }

    /**
     * Nullable, so the offline notification in iDevListener is skipped when the factory returns
     * null.
     */
    private val sportManagerService: SportManagerService? by lazy {
        createSportManagerService()
    }

    private val blueServiceListener = object : ThingCombineDeviceUpdateListener {
        override fun onDeviceAdd(deviceBean: DeviceBean?) {
            // Devices that are already tracked, or whose category is not listed, are ignored by
            // registerTransferListener.
            registerTransferListener(deviceBean)
        }

        override fun onDeviceDelete(devId: String?) {
            clearItemDevice(devId)
        }

        // The list is walked off the caller's thread. Devices missing from the new list stay
        // tracked; only onDeviceDelete removes them.
        override fun onFamilyDeviceListUpdate(homeId: Long, beanList: MutableList<DeviceBean>?) {
            ThreadEnv.computation().execute {
                beanList?.forEach {
                    registerTransferListener(it)
                }
            }
        }
    }


    override fun startService(context: Context) {
        L.i("MessagePush_TAG", "mBlueServiceImpl start add Listener")
        // The nullable cast plus the elvis return leaves the manager inactive if the service is
        // not registered.
        val microService =
            MicroServiceManager.getInstance()
                .findServiceByInterface(BlueCommonService::class.java.name) as BlueCommonService? ?: return
        mBlueServiceImpl = microService
        mBlueServiceImpl?.registerCombineDeviceListener(blueServiceListener)
        // Only created here; its init and callback are added later, in addTimeReceiver, when the
        // first device comes online.
        timeChangeService = TimeChangeService()
    }

    companion object {
        private const val CATEGORY_BRACELET = "sb" // 手环品类
        /**
         * Only devices whose deviceCategory matches one of these values are tracked.
         */
        private val CATEGORY_LIST =
            listOf("phc", "ddc", "ddzxc", "ddly", "hbc", "znddc", CATEGORY_BRACELET)
        // 运动通用的通知dp
        private const val BRACELET_DP_CODE = "notification_push"
    }

    /**
     * The services are stopped and detached only if startCreate started them. The maps and the
     * device listener are cleared in every case.
     */
    override fun stopService(context: Context) {
        L.i("MessagePush_TAG", "stopService: $isCreateService")
        if (isCreateService) {
            isCreateService = false
            PhoneService.stopService(context)
            PhoneService.setResultListener(null)
            mmsService.stopService(context)
            mmsService.setResultListener(null)
            notifyService.stopService(context)
            notifyService.setResultListener(null)
        }
        // Clearing the last contents means the first message after a restart is never dropped as a
        // repeat.
        preMessage.clear()
        mBlueServiceImpl?.unregisterCombineDeviceListener(blueServiceListener)
        unregisterTransferListener()
        timeChangeService?.onDestroy()
    }

    /**
     * 通知栏消息、电话、短信
     * @param content 内容
     * @param appPackage 消息来源
     * @param phone 电话
     */
    override fun onResult(content: String, appPackage: AppPackage, phone: String) {
        val logInfo =
            "${appPackage.name} : ${UnicodeUtils.toUnicode(content)} : $phone"
        // NONE and Volume events are not logged.
        if (appPackage != AppPackage.NONE && AppPackage.Volume != appPackage) {
            L.i("MessagePush_TAG", logInfo)
        }
        // An Order event with empty content is dropped, as is any NONE event.
        val isWeatherFormat = appPackage == AppPackage.Order && TextUtils.isEmpty(content)
        if (appPackage == AppPackage.NONE || isWeatherFormat) {
            return
        }
        //相同消息不重复发送，除非间隔一段时间
        val limitMS = when (appPackage) {
            // A limit of 0 means Music and Volume are never dropped as repeats, because the
            // elapsed time cannot be below 0 unless the clock goes back.
            AppPackage.Music, AppPackage.Volume -> 0
            AppPackage.MMS -> 10 * 1000
            else -> 1000
        }
        // A repeat is dropped only when the content equals the last content of the same package
        // and too little time has passed. Example: "hi" at t=0 is pushed; "hi" again at t=600 ms
        // is dropped (600 < 1000). If a different message arrives at t=900, "hi" at t=1500 is
        // still dropped, because it is measured from 900.
        if (preMessage[appPackage.packageName] != null) {
            if (preMessage[appPackage.packageName].equals(content, ignoreCase = false)) {
                val timeIntervals = System.currentTimeMillis() - lastMessageTime
                L.d("MessagePush_TAG", "timeIntervals: $timeIntervals")
                if (lastMessageTime > 0 && timeIntervals < limitMS) {
                    L.e("MessagePush_TAG", "pushNotifyData return")
                    return
                }
            }
        }
        // These are recorded before the fan-out, even if no device is tracked or every push later
        // fails.
        lastMessageTime = System.currentTimeMillis()
        preMessage[appPackage.packageName] = content
        // Each tracked device is looked up in the home data. A missing bean skips only that
        // device, through return@forEach.
        listenerMap.forEach {
            val deviceBean = getDataInstance()?.getDeviceBean(it.key)
            when (appPackage) {
                AppPackage.Music -> {
                    if (deviceBean == null) {
                        L.e("MessagePush_TAG", "deviceBean is null")
                        return@forEach
                    }
                    // After a 1 s delay on the io thread, the same music content is sent in both
                    // the newer and the older format.
                    ThreadEnv.io().executeDelay({
                        pushMusicDataNew(content, deviceBean)
                        pushMusicData(content, deviceBean)
                    }, 1000)
                }

                AppPackage.Volume -> {
                    if (deviceBean == null) {
                        L.e("MessagePush_TAG", "deviceBean is null")
                        return@forEach
                    }
                    // Sent only if the volume differs from the last one pushed to this device.
                    pushVolumeData(deviceBean)
                }

                else -> {
                    if (deviceBean == null) {
                        L.e("MessagePush_TAG", "deviceBean is null")
                        return@forEach
                    }
                    pushNotifyData(deviceBean, content, appPackage, phone)
                }
            }
        }
    }

    /**
     * 处理设备发来的电话、音乐、音量控制指令
     */
    private val bleListener = OnBleDataTransferListener { source ->
        processBleData(source)
    }

    /**
     * Called once, from startCreate. On each system time change it publishes the time to every
     * tracked devId, whether or not the device is online.
     */
    private fun addTimeReceiver() {
        timeChangeService?.init()
        timeChangeService?.addCallback {
            listenerMap.forEach {
                getBleManager()?.publishSystemTimeWithDeviceId(it.key)
            }
        }
    }

    /**
     * Permission is checked only at the moment startCreate runs. If it is granted later, the
     * weather ability is not registered until the manager is stopped and started again.
     */
    private fun addWeather() {
        if (weatherUtils.hasPermission()) {
            getBleManager()?.setLocationWeatherAbility { latitude, longitude, callback ->
                L.i("MessagePush_TAG", "getCurrentLocationWeather")
                weatherUtils.getCurrentLocationWeather(latitude, longitude, callback)
            }
        }
    }

    /**
     * Undoes registerTransferListener for one device: the device listener, the BLE transfer
     * listener, and both map entries.
     */
    private fun clearItemDevice(devId: String?) {
        if (listenerMap[devId] != null) {
            val device = listenerMap[devId]
            device?.unRegisterDevListener()
            devId?.let { getBleManager()?.unregisterTransferListener(it, bleListener) }
            listenerMap.remove(devId)
            preSteamVolumeMap.remove(devId)
        }
    }

    /**
     * Registers each devId at most once, and only for listed categories. The BLE transfer listener
     * is not added here; iDevListener adds it when the device reports online.
     */
    private fun registerTransferListener(deviceBean: DeviceBean?) {
        if (deviceBean != null && listenerMap[deviceBean.devId] == null
            && CATEGORY_LIST.contains(deviceBean.deviceCategory)
        ) {
            val device = ThingOSDevice.newDeviceInstance(deviceBean.devId)
            listenerMap[deviceBean.devId] = device
            // -1 guarantees that the first Volume event for this device is pushed, as long as the
            // current volume is not also -1.
            preSteamVolumeMap[deviceBean.devId] = -1
            device.registerDevListener(iDevListener)
            L.i("MessagePush_TAG", "registerTransferListener devId: ${deviceBean.devId}")
        }
    }

    /**
     * Undoes every per-device registration, then empties both maps so that devices can be
     * registered again later.
     */
    private fun unregisterTransferListener() {
        listenerMap.forEach {
            getBleManager()?.unregisterTransferListener(it.key, bleListener)
            it.value.unRegisterDevListener()
        }
        listenerMap.clear()
        preSteamVolumeMap.clear()
    }

    /**
     * A single listener shared by all tracked devices; devId identifies which device an event is
     * about.
     */
    private val iDevListener = object : IDevListener {
        override fun onStatusChanged(devId: String, online: Boolean) {
            L.i("MessagePush_TAG", "devId: $devId, online: $online")
            if (online) {
                // Only the first online event starts the services. Every online event registers
                // that device's BLE listener and schedules a music info push.
                startCreate()
                getBleManager()?.registerTransferListener(devId, bleListener)
                postMusicInfo()
            } else {
                getBleManager()?.unregisterTransferListener(devId, bleListener)
                // The transfer listener is removed, but the device stays in listenerMap, so it
                // keeps getting pushes that publishTransferData will skip while it is offline.
                sportManagerService?.notifyDeviceOffline(devId)
            }
        }

        override fun onNetworkStatusChanged(devId: String, status: Boolean) {
        }

        override fun onDevInfoUpdate(devId: String) {
        }

        override fun onRemoved(devId: String) {
        }

        // Converts the dp ids in the JSON to dp codes through SportUtils, then hands the same map
        // to both the sport and the health parsers.
        override fun onDpUpdate(devId: String?, dpStr: String?) {
            if (devId == null || TextUtils.isEmpty(dpStr)) {
                return
            }
            val dps = JSON.parseObject(dpStr)
            val map = HashMap<String, Any>()
            dps.forEach {
                map[SportUtils.getDpToDpCode(devId, it.key)] = it.value
            }
            SportDpsParse.resolve(devId, map)
            HealthNotifyController.resolve(devId, map)
        }
    }

    /**
     * The result listeners are set before the services start, so that results produced right after
     * start reach onResult. The application context is used, not the caller's.
     */
    private fun startCreate() {
        L.i("MessagePush_TAG", "startCreate: $isCreateService")
        if (!isCreateService) {
            isCreateService = true
            //开启天气传输
            addWeather()
            PhoneService.setResultListener(this)
            mmsService.setResultListener(this)
            notifyService.setResultListener(this)
            PhoneService.startService(MicroContext.getApplication())
            mmsService.startService(MicroContext.getApplication())
            notifyService.startService(MicroContext.getApplication())
            addTimeReceiver()
        }
    }


    /**
     * 推送音量数据给设备<br></br>
     * 记录上次设备音量，相同不再发送。
     */
    private fun pushVolumeData(deviceBean: DeviceBean) {
        // Example: a device starts at -1 and the current volume is 7 of 15. The content "7:15" is
        // pushed and 7 is stored, so the next Volume event at 7 is skipped for this device.
        val preSteamVolume = preSteamVolumeMap[deviceBean.devId]
        val currentVolume = AudioController.getInstance().currentVolume
        if (preSteamVolume == null || preSteamVolume != currentVolume) {
            preSteamVolumeMap[deviceBean.devId] = AudioController.getInstance().currentVolume
            //格式：当前音量:最大音量
            val content = "${AudioController.getInstance().currentVolume}:${AudioController.getInstance().maxVolume}"
            L.i("MessagePush_TAG", "dps  device=" + deviceBean.name + " devId=" + deviceBean.devId)
            try {
                val source = FormatUtils.parseNotice(content, AppPackage.Volume, "")
                publishTransferData(deviceBean.devId, source)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 推送音乐信息
     */
    private fun postMusicInfo() {
        // The info goes through onResult as Music, which is never dropped as a repeat. It is
        // therefore pushed to every tracked device, not only the one that just came online.
        ThreadEnv.io().executeDelay({
            onResult(MusicUtils.getMusicInfo(), AppPackage.Music, "")
        }, 2000)


    }

    /**
     * Pushes only if the device has a dp whose schema code is BRACELET_DP_CODE and whose value is
     * a String. That value is passed to FormatUtils.isAppPackageMessage to decide whether this
     * package is sent.
     */
    private fun pushNotifyData(
        deviceBean: DeviceBean,
        content: String,
        appPackage: AppPackage,
        phone: String
    ) {
        if (TextUtils.isEmpty(content)) {
            L.e("MessagePush_TAG", "pushNotifyData ${appPackage.packageName} : content is null")
            return
        }
        var schemaMap: Map<String, SchemaBean>? = null
        try {
            // An exception while reading the schema is swallowed and leaves schemaMap null, so
            // nothing is pushed.
            schemaMap = deviceBean?.productBean?.schemaInfo?.schemaMap
        } catch (e: Exception) {
        }
        if (schemaMap != null && deviceBean?.dps != null) {
            deviceBean.dps.forEach {
                if (schemaMap?.containsKey(it.key) == true) {
                    schemaMap[it.key]?.let { schemaBean ->
                        if (TextUtils.equals(
                                schemaBean.code,
                                BRACELET_DP_CODE
                            )
                        ) {
                            val value = it.value
                            if (value is String) {
                                val limitArrays = value
                                L.i(
                                    "MessagePush_TAG",
                                    "dps  value= $limitArrays  device=" + deviceBean.name + " devId=" + deviceBean.devId
                                )
                                if (FormatUtils.isAppPackageMessage(appPackage, limitArrays)) {
                                    val source = FormatUtils.parseNotice(content, appPackage, phone)
                                    publishTransferData(deviceBean.devId, source)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends the playing flag, song name and author as separate fields through
     * FormatUtils.parseMusic.
     */
    private fun pushMusicDataNew(content: String, deviceBean: DeviceBean) {
        val musicActiveState =
            if (AudioController.getInstance().isMusicActive()) 1 else 0
        L.i(
            "MessagePush_TAG",
            "pushMusicDataNew content:" + content + ", isMusicActive: " + musicActiveState + ", dps device=" + deviceBean.name + ", devId=" + deviceBean.devId
        )
        var songName = ""
        var songAuthor = ""
        // Example: "Song - Artist" gives the name "Song" and the author "Artist". "A - B - C"
        // gives "A" and "B", and the rest is dropped. Text without " - " becomes the name alone,
        // and empty content gives an empty name.
        val infoList = content.split(" - ")
        if (infoList.size >= 2) {
            songName = infoList[0].trim()
            songAuthor = infoList[1].trim()
        } else if (infoList.size == 1) {
            songName = infoList[0].trim()
        }
        //限制长度
        if (songName.length > 100) {
            songName = songName.substring(0, 100)
        }
        try {
            val source = FormatUtils.parseMusic(musicActiveState, songName, songAuthor)
            publishTransferData(deviceBean.devId, source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 推送音乐数据给设备
     *
     * @param content 音乐信息
     */
    private fun pushMusicData(content: String, deviceBean: DeviceBean) {
        // Sends a single text in the Music notice format: the playing flag digit followed by the
        // content.
        val musicActiveState =
            if (AudioController.getInstance().isMusicActive()) 1 else 0
        L.i("MessagePush_TAG", "pushMusicData isMusicActive: $musicActiveState")
        //限制长度
        var musicInfo = content
        if (musicInfo.length > 100) {
            musicInfo = musicInfo.substring(0, 100)
        }
        // The content is cut before the digit is added, so the text can reach 101 characters; for
        // example, "1Song - Artist" while music is playing.
        musicInfo = musicActiveState.toString() + musicInfo
        L.i("MessagePush_TAG", "dps  device=" + deviceBean.name + " devId=" + deviceBean.devId)
        try {
            val source = FormatUtils.parseNotice(musicInfo, AppPackage.Music, "")
            publishTransferData(deviceBean.devId, source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 向在线设备透传数据
     *
     * @param devId  设备ID
     * @param source 发送的数据
     */
    private fun publishTransferData(devId: String, source: ByteArray) {
        // Sends only if the home data reports the device online. Success and error results from
        // the BLE manager are ignored.
        L.i("MessagePush_TAG", "publishTransferData=" + FormatUtils.bytesToHexString(source, ":"))
        val device = getDataInstance()?.getDeviceBean(devId)
        if (device?.isOnline == true) {
            getBleManager()?.publishTransferData(devId, source, object : IResultCallback {
                override fun onError(code: String?, error: String?) {
                }

                override fun onSuccess() {
                }
            })
        } else {
            L.w("MessagePush_TAG", "publishTransferData device is offline devId:$devId")
        }
    }


    /**
     * Calls getBleType again for each comparison, in order. A type that matches no branch is
     * ignored.
     */
    private fun processBleData(source: ByteArray) {
        L.i("MessagePush_TAG", FormatUtils.bytesToHexString(source, ":"))
        if (BlePushPackage.PHONE == BlePushPackage.getBleType(source)) {
            PhoneHelper.get().rejectCall(MicroContext.getApplication())
        } else if (BlePushPackage.MUSIC_PREVIOUS == BlePushPackage.getBleType(source)) {
            //上一首
            AudioController.getInstance().musicPrevious()
        } else if (BlePushPackage.MUSIC_PLAY_PAUSE == BlePushPackage.getBleType(source)) {
            //播放暂停
            AudioController.getInstance().musicPlayPause()
        } else if (BlePushPackage.MUSIC_NEXT == BlePushPackage.getBleType(source)) {
            //下一首
            AudioController.getInstance().musicNext()
        } else if (BlePushPackage.MUSIC_STOP == BlePushPackage.getBleType(source)) {
            //暂停
            AudioController.getInstance().musicPause()
            // After pausing, the current music info is fed back through onResult so that every
            // tracked device gets it along with a freshly read playing flag.
            val musicInfo = MusicUtils.getMusicInfo()
            L.i("MessagePush_TAG", "stop musicInfo:$musicInfo")
            onResult(musicInfo, AppPackage.Music, "")
        } else if (BlePushPackage.MUSIC_PLAY == BlePushPackage.getBleType(source)) {
            //播放
            AudioController.getInstance().musicPlay()
            // The first play command schedules a check 300 ms later and later ones are skipped
            // until it runs. If no music info is available by then, empty Music content is pushed;
            // otherwise nothing is sent from here.
            if (!isMusicPlay.get()) {
                isMusicPlay.set(true)
                ThreadEnv.io().executeDelay({
                    isMusicPlay.set(false)
                    val musicInfo = MusicUtils.getMusicInfo()
                    L.i("MessagePush_TAG", "play musicInfo:$musicInfo")
                    if (musicInfo.isEmpty()) {
                        onResult("", AppPackage.Music, "")
                    }
                }, 300)
            }

        } else if (BlePushPackage.VOLUME_UP == BlePushPackage.getBleType(source)) {
            //音量加
            AudioController.getInstance().volumeUp()
        } else if (BlePushPackage.VOLUME_DOWN == BlePushPackage.getBleType(source)) {
            //音量减
            AudioController.getInstance().volumeDown()
        } else if (BlePushPackage.MUSIC_PLAY_FOR_PHONE_SPEAKER == BlePushPackage.getBleType(source)) {
            //切换到手机外放
            AudioController.getInstance().changeToSpeaker()
        } else if (BlePushPackage.MUSIC_PLAY_FOR_BT == BlePushPackage.getBleType(source)) {
            //切换到手机HeadSet耳机
            AudioController.getInstance().changeToHeadSet()
        }

    }

    /**
     * Looked up on every call and may be null. Callers use safe calls, so a missing plugin turns
     * their work into a no-op.
     */
    private fun getDataInstance(): IThingHomeDataManager? {
        return PluginManager.service(IThingHomePlugin::class.java)?.dataInstance
    }

    /**
     * Looked up on every call. A null result silently skips time sync, weather registration,
     * transfer listener changes and pushes.
     */
    private fun getBleManager(): IThingBleManager? {
        return PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager
    }

}

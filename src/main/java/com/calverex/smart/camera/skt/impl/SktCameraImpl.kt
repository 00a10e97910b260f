/*
 * Wraps the P2P camera built for one device id and routes commands to it. dispatchEvent packs each
 * event with its parameters, a per-call SktImplCallback, this holder and the current executor into
 * an EventMsg. It then posts that message to the device's sync or async office from
 * CameraInfoManager. Observers are kept in two places: locally for this camera's status changes,
 * and globally for task events. Status queries turn camera flags into small integer codes.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.skt.api.ISktCamera
import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.ThingCameraStatus
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback
import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.ICameraHolder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * 简易摄像头对象
 *
 * @property devId 关联的设备id
 */
internal class SktCameraImpl(private val devId: String) : ISktCamera, ICameraHolder {
    /**
     * 依赖的摄像头类
     */
    private val cameraP2P: IThingSmartCameraP2P<*>?

    /**
     * 监听当前摄像头对象的摄像头状态
     */
    private val cameraStatusObservers by lazy { CopyOnWriteArrayList<ThingCameraTaskObserver>() }

    /**
     * 默认使用[cameraP2P]的executor
     */
    private var executor: Executor? = null


    init {
        // The SDK provider is chosen from the device bean looked up by devId. If the factory
        // returns null, every camera-backed method here does nothing and getCameraStatus returns a
        // bare Any.
        cameraP2P = UICameraFactory.createCameraP2P(
            CameraConstant.getSdkProvider(
                ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
            ), devId
        )?.apply {
            // Status changes go only to observers added through this instance, not to the global
            // list.
            setCameraStatusUpdateCallback {
                cameraStatusObservers.forEach { it.onCameraStatusUpdate(devId) }
            }
        }
        // When the camera has its own executor, it is passed through setExecutor so it is also
        // handed back to the camera via setSync. With no camera or no executor the field stays
        // null.
        executor = cameraP2P?.executor?.apply(::setExecutor)
    }

    override fun addP2PCameraListener(listener: AbsP2pCameraListener?) {
        cameraP2P?.registerP2PCameraListener(listener)
    }

    /**
     * An observer joins both lists. Here it receives status updates for this camera. Through
     * CameraInfoManager it receives task events from every task callback, whichever device issued
     * the task.
     */
    override fun addTaskObserver(observer: ThingCameraTaskObserver) {
        cameraStatusObservers.addIfAbsent(observer)
        CameraInfoManager.addTaskObserver(observer)
    }

    override fun bindCameraView(view: Any) {
        cameraP2P?.generateCameraView(view)
    }

    override val camera: IThingSmartCameraP2P<*>?
        get() = cameraP2P

    override fun dispatchEvent(
        event: ThingCameraEvent,
        params: MutableMap<String, Any?>?,
        isAsync: Boolean,
        callback: ThingCameraTaskCallback?
    ) {
        //使params永不为空
        val realParams = params ?: mutableMapOf()

        // The executor is read at dispatch time, so a later setExecutor affects only events
        // dispatched after it.
        val eventMsg = EventMsg(devId, event, realParams, isAsync, SktImplCallback(callback, devId, event, realParams), this, executor)
        // Sync and async events for one device go to separate offices of the same CameraInfo.
        CameraInfoManager.getOffice(devId, isAsync).deliver(eventMsg)
    }

    override fun getCameraStatus(status: ThingCameraStatus?): Any {
        cameraP2P?.run {
            when (status) {
                // CONNECT and PREVIEW map to 2 when done, 1 when in progress and 0 otherwise. The
                // done flag is checked first, so a camera that is connected and also reports
                // isDoingConnect gives 2.
                ThingCameraStatus.CONNECT -> {
                    val cameraStatus = cameraStatus
                    return when {
                        cameraStatus.isConnected -> 2
                        cameraStatus.isDoingConnect -> 1
                        else -> 0
                    }
                }
                ThingCameraStatus.PREVIEW -> {
                    val cameraStatus = cameraStatus
                    return when {
                        cameraStatus.isPreview -> 2
                        cameraStatus.isRequestPreview -> 1
                        else -> 0
                    }
                }
                // mute is returned as the camera reports it, without conversion. RECORD and TALK
                // give 1 or 0.
                ThingCameraStatus.MUTE -> return mute
                ThingCameraStatus.RECORD -> return if (isRecording) 1 else 0
                ThingCameraStatus.TALK -> return if (isTalking) 1 else 0
                else -> {}
            }
        }
        // 未知状态或摄像头不存在时返回占位对象
        return Any()
    }

    override fun removeP2PCameraListener(listener: AbsP2pCameraListener?) {
        cameraP2P?.removeOnP2PCameraListener(listener)
    }

    /**
     * This also clears the single shared entry in CameraInfoManager. An observer added through
     * several cameras therefore stops getting task events entirely.
     */
    override fun removeTaskObserver(observer: ThingCameraTaskObserver) {
        cameraStatusObservers.remove(observer)
        CameraInfoManager.removeTaskObserver(observer)
    }

    /**
     * Besides storing the field, this passes the executor to the camera through setSync.
     */
    override fun setExecutor(executor: Executor) {
        this.executor = executor
        camera?.setSync(executor)
    }
}

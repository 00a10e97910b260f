/*
 * Keeps one CameraInfo per device id, created on first request, and hands out its async or sync
 * post office so that events can be delivered. It also holds one process-wide observer list, and
 * task callbacks broadcast to every observer in it.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.ThingCameraTaskObserver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal object CameraInfoManager {
    /**
     * 摄像头与摄像头投递队列的映射
     */
    private val map = ConcurrentHashMap<String, CameraInfo>()

    /**
     * 摄像头任务观察者列表
     */
    private val observers by lazy { CopyOnWriteArrayList<ThingCameraTaskObserver>() }

    private fun getCameraInfo(devId: String): CameraInfo {
        // computeIfAbsent makes concurrent first calls for the same devId share a single
        // CameraInfo instead of racing to create two.
        return map.computeIfAbsent(devId) { CameraInfo(it) }
    }

    fun addTaskObserver(observer: ThingCameraTaskObserver) {
        observers.addIfAbsent(observer)
    }

    fun getOffice(devId: String, isAsync: Boolean): IPostOffice {
        return getCameraInfo(devId).run { if (isAsync) asyncOffice else syncOffice }
    }

    /**
     * Runs the callback with each registered observer as its receiver. The copy-on-write list lets
     * observers be added or removed during a broadcast without error.
     */
    fun notifyObserver(callback: ThingCameraTaskObserver.() -> Unit) {
        observers.forEach(callback)
    }

    fun removeTaskObserver(observer: ThingCameraTaskObserver) {
        observers.remove(observer)
    }
}

package com.calverex.smart.scene.home.tab

/** Told when a device of the current home has its data ready, and when its topics change. */
interface ISceneDataListener {
    fun onDeviceBeanReady(devId: String)

    fun onTopicChange(set: ArrayList<TopicBean>)

    /** A device's message topic. */
    data class TopicBean(val devId: String, val topic: String)
}

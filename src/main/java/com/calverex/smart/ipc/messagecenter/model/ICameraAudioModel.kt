/*
 * Declares what an audio-message model offers: banner and service-status queries, message
 * deletion, audio playback control with an optional start progress, and lifecycle hooks.
 */
package com.calverex.smart.ipc.messagecenter.model

interface ICameraAudioModel {

    fun getCloudBannerInfo(deviceId: String?)
    fun deleteMessage(ids: List<String>)
    fun queryCloudServiceStatus(deviceId: String?)
    fun playAudio(audioUrl: String, encryptKey: String)
    fun playAudio(audioUrl: String, encryptKey: String, progress: Int)
    fun pauseAudio()
    fun resumeAudio()
    fun stopAudio()
    fun onResume()
    fun onPause()
    fun onDestroy()
    fun onStopAudio()

    companion object {
        const val MSG_START_SUCCESS = 101
        const val MSG_START_FAIL = 102
        const val MSG_AUDIO_FINISH = 103
    }
}

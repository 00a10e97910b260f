package com.calverex.smart.ipc.messagecenter.model

import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener

/**
 * The contract of a cloud video message model: playback, voice, download, share and the
 * message's cloud service. Results come back as handler messages.
 */
interface ICameraVideoPlayModel : IMediaPlayerModel {
    fun generateMonitor(monitor: IRegistorIOTCListener)
    fun getCloudBannerInfo(deviceId: String?)
    fun deleteMessage(ids: List<String>)
    fun queryCloudServiceStatus(devId: String?)
    fun playVideo(videoUrl: String, startTime: Int, encryptKey: String)
    fun pauseVideo()
    fun resumeVideo()
    fun stopVideo()
    fun playVideoVoice()
    fun stopVideoVoice()
    fun downloadVideo(playUrl: String, encryptKey: String?)
    fun cancelDownload()
    fun shareVideo(playUrl: String, encryptKey: String?)
    fun cancelShareVideo()
    fun getPlayState(): CameraVideoPlayModel.CloudPlayState?
    fun isDownloading(): Boolean
    fun isPlaying(): Boolean
    fun isVoicePlaying(): Boolean
}

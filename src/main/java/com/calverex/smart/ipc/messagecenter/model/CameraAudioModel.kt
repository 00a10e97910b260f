/*
 * Adds cloud audio playback on top of the inherited player and reports each step to mHandler under
 * its own code. A P2P listener, registered in onResume and removed by the base onPause, receives
 * buffer reports, stores them in mProgress and mDuration, and posts both as a map. One playAudio
 * overload starts at a given offset and the other at the stored mProgress, which onStopAudio
 * resets to zero. Each playAudio passes two callbacks: the first posts 11001, the second closes
 * audio and posts 10104.
 */
package com.calverex.smart.ipc.messagecenter.model

import android.content.Context
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack
import com.calverex.stencil.utils.MessageUtil

/**
 * CameraAudioModel
 *
 */
class CameraAudioModel(ctx: Context?, devId: String, handler: SafeHandler?) :
    BaseMediaPlayerModel(ctx, devId, handler), ICameraAudioModel {

    /**
     * Created after the base constructor has run, so it is only available once onResume registers
     * it.
     */
    private val listener: AbsP2pCameraListener =  object : AbsP2pCameraListener() {
            override fun onReceiveAudioBufferData(nSampleRate: Int, nChannelNum: Int, nBitWidth: Int, nTimeStamp: Long, progress: Long, duration: Long) {
                // A report with both values zero is ignored so it does not wipe the stored
                // position; progress 0 with duration 30000 is still kept.
                if (progress == 0L && duration == 0L) {
                    return
                }
                // toInt keeps only the low 32 bits, so values beyond Int range are not preserved
                // in these fields.
                mProgress = progress.toInt()
                mDuration = duration.toInt()
                // The map carries the original Long values under the keys "progress" and
                // "duration".
                val map = HashMap<String, Long>(2)
                map["progress"] = progress
                map["duration"] = duration
                mHandler.sendMessage(
                    MessageUtil.getMessage(
                        10100,
                        0,
                        map
                    )
                )
            }
        }

    /**
     * The given offset is passed straight to the player and is not written to mProgress.
     */
    override fun playAudio(
        audioUrl: String,
        encryptKey: String,
        progress: Int
    ) {
        // The SDK takes the offset before the key, unlike this method's parameter order.
        cloudVideo?.playAudio(audioUrl, progress, encryptKey, object :
            OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                mHandler.sendMessage(MessageUtil.getMessage(11001, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(11001, 1, errCode))
            }
        }, object : OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                // Audio is closed on both outcomes of this second callback, before 10104 is
                // posted.
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1, errCode))
            }
        })
    }

    /**
     * Starts from mProgress, the last position the listener stored, or 0 after onStopAudio or
     * before any report.
     */
    override fun playAudio(
        audioUrl: String,
        encryptKey: String
    ) {
        cloudVideo?.playAudio(audioUrl, mProgress, encryptKey, object :
            OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                mHandler.sendMessage(MessageUtil.getMessage(11001, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(11001, 1, errCode))
            }
        }, object : OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                cloudVideo?.audioClose()
                mHandler.sendMessage(MessageUtil.getMessage(10104, 1, errCode))
            }
        })
    }

    override fun onResume() {
        // Registration happens on every resume, and the base onPause removes it again.
        cloudVideo?.registorOnP2PCameraListener(listener)
    }

    override fun onStopAudio() {
        // Only resets the stored start position; no player call is made, and stopAudio does not
        // reset it.
        mProgress = 0
    }

    override fun pauseAudio() {
        // Pause results are posted as 11002 with the data string or error code.
        cloudVideo?.pauseAudio(object :
            OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                mHandler.sendMessage(MessageUtil.getMessage(11002, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(11002, 1, errCode))
            }
        })
    }

    override fun resumeAudio() {
        // Resume results are posted as 11003; mProgress is not consulted here.
        cloudVideo?.resumeAudio(object :
            OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                mHandler.sendMessage(MessageUtil.getMessage(11003, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(11003, 1, errCode))
            }
        })
    }

    override fun stopAudio() {
        // Stop results are posted as 11004; the stored position stays as it was, so a later
        // two-argument playAudio starts there.
        cloudVideo?.stopAudio(object :
            OperationCallBack {
            override fun onSuccess(
                sessionId: Int,
                requestId: Int,
                data: String?,
                camera: Any?
            ){
                mHandler.sendMessage(MessageUtil.getMessage(11004, 0, data))
            }

            override fun onFailure(
                sessionId: Int,
                requestId: Int,
                errCode: Int,
                camera: Any?
            ) {
                mHandler.sendMessage(MessageUtil.getMessage(11004, 1, errCode))
            }
        })
    }

    companion object {
        const val TAG = "CameraAudioModel"
    }
}

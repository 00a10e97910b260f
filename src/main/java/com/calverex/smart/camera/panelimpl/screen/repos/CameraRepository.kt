/*
 * Wraps one device's peer-to-peer camera for a screen. The init block creates the camera for
 * devId, tags it with this instance's hash code, registers for network events and opens per-device
 * preferences. Most operations turn the camera's callback API into an Async promise that resolves
 * a Result with a success flag, plus either an error code or a value. Most of these promises add
 * actionOn(ThreadEnv.io()), and all of them add nextOn(ThreadEnv.ui()). Lifecycle callbacks add
 * the session listener on resume and remove it on pause, and onDestroy drops the event bus
 * registration.
 */
package com.calverex.smart.camera.panelimpl.screen.repos

import androidx.annotation.RequiresPermission
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.yuv.monitor.utils.log.L

/**
 * The resume, pause and destroy hooks run only once this object is added as an observer to a
 * Lifecycle. Until then no session listener is registered.
 */
class CameraRepository(val devId: String?) : BaseRepository(), DefaultLifecycleObserver,
    NetWorkStatusEvent {
    /**
     * Set only in onResume, so it stays null until the first resume.
     */
    private var mLifecycleOwner: LifecycleOwner? = null
    /**
     * Null when the factory returns no camera. Every call on it uses a safe call, so each
     * operation then does nothing.
     */
    private var mThingSmartCamera: IThingSmartCameraP2P<Any>?

    private var sharedPreferencesUtil: SharedPreferencesUtil?
    var cameraListener: ScreenCameraListener? = null

    /**
     * This class only ever assigns false here: on session change, network event, disConnect and
     * stopVideoTalk. Any true value must come from outside.
     */
    var videoTalkConnected: Boolean = false

    companion object {
        private const val TAG = "ScreenCameraRepository"
    }

    /**
     * Uses devId, even if null, for both the camera and the preferences file. Registering with the
     * event bus here is what the onDestroy unregister balances.
     */
    init {
        mThingSmartCamera = UICameraFactory.createCameraP2P(devId)
        // Ties the camera to this repository instance through its identity hash code.
        mThingSmartCamera?.cameraTag = hashCode()
        ThingSmartSdk.getEventBus().register(this)
        sharedPreferencesUtil = SharedPreferencesUtil(
            AppUtils.getContext(),
            devId
        )
    }

    private val mP2pCameraListener = object : AbsP2pCameraListener() {

        // The camera's callback thread is left behind by posting to ThreadEnv.ui(). The flag reset
        // and the listener call therefore happen on the UI side.
        override fun onSessionStatusChanged(camera: Any?, sessionId: Int, sessionStatus: Int) {
            super.onSessionStatusChanged(camera, sessionId, sessionStatus)
            ThreadEnv.ui().execute {
                videoTalkConnected = false
                cameraListener?.onSessionStatusChanged(sessionId, sessionStatus)
            }
        }

    }


    /**
     * Returns true only after onResume has stored an owner and that owner is currently RESUMED.
     * With a null owner the comparison is false.
     */
    private fun isFront(): Boolean {
        return mLifecycleOwner?.lifecycle?.currentState == Lifecycle.State.RESUMED
    }

    /**
     * Resolves Result(true, 0) on success and ignores the returned data. On failure it resolves
     * Result(false, errCode). The promise resolves only through the camera callback.
     */
    fun connect() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.connect(devId, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))

                }
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())


    /**
     * Tears down the camera business before the P2P layer, in that order.
     */
    fun destroyP2P() {
        mThingSmartCamera?.destroyCameraBusiness()
        mThingSmartCamera?.destroyP2P()
    }

    /**
     * Clears the flag at once, before the outcome is known. The result is only logged, so callers
     * get nothing back.
     */
    fun disConnect() {
        videoTalkConnected = false
        mThingSmartCamera?.disconnect(object : OperationDelegateCallBack {
            override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                L.i(TAG, "disConnect success:" + (sessionId))
            }

            override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                L.i(TAG, "disConnect failed:" + (errCode))
            }
        })
    }


    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mThingSmartCamera?.generateCameraView(monitor)
    }

    /**
     * Falls back to 4 when there is no SDK instance, no config, or a negative stored value. For
     * example, -1 gives 4 and 2 gives 2.
     */
    fun getDefaultVideoClarity(): Int {
        val cameraConfigInfo = ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId)
        return if (cameraConfigInfo != null) {
            val defaultDefinition = cameraConfigInfo.defaultDefinition
            if (defaultDefinition < 0) 4 else defaultDefinition
        } else 4
    }

    /**
     * On success the payload is 0, not a clarity value; the returned data string is ignored.
     */
    fun getVideoClarity() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.getVideoClarity(object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })


        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    /**
     * Reads the "video_num" key from this device's preferences. Returns -1 both when the key is
     * absent and when the util is null.
     */
    val videoNum: Int get() {
        return sharedPreferencesUtil?.getIntValue("video_num", -1) ?: -1
    }


    val isConnecting: Boolean get() {
        return mThingSmartCamera?.isConnecting ?: false
    }

    /**
     * True only when getMute() returns exactly 1. A null camera yields false.
     */
    val isMuted: Boolean get() {
        return mThingSmartCamera?.getMute() == 1
    }


    val isTalk: Boolean get() {
        return mThingSmartCamera?.isTalking ?: false
    }


    /**
     * Hands out the same camera object this repository drives, which may be null.
     */
    fun obtainCameraP2P() = mThingSmartCamera


    override fun onDestroy(owner: LifecycleOwner) {
        ThingSmartSdk.getEventBus().unregister(this)
    }


    /**
     * Any network status event, whatever its model holds, clears the flag and notifies the
     * listener. A null model is treated the same way.
     */
    override fun onEvent(eventModel: NetWorkStatusEventModel?) {
        videoTalkConnected = false
        cameraListener?.onPhoneNetworkAvailable()

    }


    /**
     * Paired with onResume, so session callbacks reach cameraListener only while the owner is
     * between resume and pause.
     */
    override fun onPause(owner: LifecycleOwner) {
        mThingSmartCamera?.removeOnP2PCameraListener(mP2pCameraListener)

    }

    /**
     * Stores the owner first so that isFront can check its state.
     */
    override fun onResume(owner: LifecycleOwner) {
        mLifecycleOwner = owner
        mThingSmartCamera?.registerP2PCameraListener(mP2pCameraListener)
    }


    /**
     * This promise has only a nextOn step and no actionOn step, as do resumeVideoTalk and
     * startVideoTalk.
     */
    fun pauseVideoTalk() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.pauseVideoTalk(object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })


        }
    }).nextOn(ThreadEnv.ui())


    fun resumeVideoTalk() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.resumeVideoTalk(object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })
        }
    }).nextOn(ThreadEnv.ui())


    /**
     * Both outcomes carry isMuted as read when the callback fires, not muteState. A failed call
     * therefore reports the mute state the camera still holds.
     */
    fun setMute(muteState: Int) =
        Async.action(object : Promise<Result<Boolean, Boolean>>() {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Boolean>>) {
                mThingSmartCamera?.setMute(muteState, object : OperationDelegateCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, isMuted))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, isMuted))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())


    /**
     * On success the payload is the requested clarity, so setVideoClarity(2) resolves Result(true,
     * 2). On failure it carries errCode instead.
     */
    fun setVideoClarity(clarity: Int) =
        Async.action(object : Promise<Result<Boolean, Int>>() {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.setVideoClarity(clarity, object : OperationDelegateCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, clarity))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())


    fun startAudioTalk() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.startAudioTalk(object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })


        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())


    /**
     * Passes clarity straight to the camera. getDefaultVideoClarity can supply it when no user
     * choice exists.
     */
    fun startPreview(clarity: Int) = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.startPreview(clarity, object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())


    /**
     * Returns false when there is no camera. Otherwise it returns whatever the camera reports.
     */
    @RequiresPermission
    fun startVideoCapture(): Boolean {
        return mThingSmartCamera?.startVideoCapture() ?: false
    }


    fun startVideoTalk() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.startVideoTalk(object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })


        }
    }).nextOn(ThreadEnv.ui())


    /**
     * Skips the camera call and resolves Result(true, 0) when isTalking() is false. If the camera
     * is null, the comparison null == false fails, so the else branch runs. There the safe call on
     * stopAudioTalk does nothing.
     */
    fun stopAudioTalk() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            // nothing to stop when no talk is running
            if (mThingSmartCamera?.isTalking() == false) {
                L.i(TAG, "stopAudioTalk is not in talking")
                resolve.resolve(Result(true, 0))
            } else {
                mThingSmartCamera?.stopAudioTalk(object : OperationDelegateCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }
                })
            }

        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    /**
     * Mirrors startPreview: 0 on success, or the camera's error code on failure.
     */
    fun stopPreview() = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            mThingSmartCamera?.stopPreview(object : OperationDelegateCallBack {
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                    resolve.resolve(Result(false, errCode))
                }

                override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                    resolve.resolve(Result(true, 0))
                }
            })

        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())

    /**
     * Stops capture synchronously with no result; startVideoCapture is the counterpart.
     */
    fun stopVideoCapture() {
        mThingSmartCamera?.stopVideoCapture()
    }


    /**
     * The run block clears the flag when stopVideoTalk is called, before the promise is built. The
     * flag therefore stays false even if the stop later fails.
     */
    fun stopVideoTalk() = run {
        videoTalkConnected = false
        Async.action(object : Promise<Result<Boolean, Int>>() {
            override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
                mThingSmartCamera?.stopVideoTalk(object : OperationDelegateCallBack {
                    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
                        resolve.resolve(Result(false, errCode))
                    }

                    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
                        resolve.resolve(Result(true, 0))
                    }
                })
            }
        }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
    }

    /**
     * Returns the camera's own answer, or false when there is no camera.
     */
    fun switchCamera(): Boolean {
        return mThingSmartCamera?.switchCamera() ?: false
    }

}

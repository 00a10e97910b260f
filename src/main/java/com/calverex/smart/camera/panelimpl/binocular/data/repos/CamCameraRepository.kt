package com.calverex.smart.camera.panelimpl.binocular.data.repos

import androidx.lifecycle.DefaultLifecycleObserver
import com.calverex.smart.asynclib.Async
import com.calverex.smart.asynclib.rx.Attaches.Promise
import com.calverex.smart.asynclib.rx.data.Result
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory
import com.calverex.smart.camera.panelimpl.mvvm.BaseRepository

/** One sub camera's P2P session: connect, disconnect and the video view it draws into. */
class CamCameraRepository(val devId: String?) : BaseRepository(), DefaultLifecycleObserver {

    @Suppress("UNCHECKED_CAST")
    private val mThingSmartCamera: IThingSmartCameraP2P<Any>? =
        UICameraFactory.createCameraP2P(devId) as IThingSmartCameraP2P<Any>?

    private var cameraListener: CamCameraListener? = null

    fun setCameraListener(listener: CamCameraListener?) {
        cameraListener = listener
    }

    fun obtainCameraP2P() = mThingSmartCamera

    fun isConnecting(): Boolean = mThingSmartCamera?.isConnecting ?: false

    fun generateMonitor(monitor: IRegistorIOTCListener?) {
        mThingSmartCamera?.generateCameraView(monitor)
    }

    fun connect(): Async<Result<Boolean, Int>> = request { mThingSmartCamera?.connect(devId, it) }

    fun disConnect(): Async<Result<Boolean, Int>> = request { mThingSmartCamera?.disconnect(it) }

    private fun request(action: (OperationDelegateCallBack) -> Unit) = Async.action(object : Promise<Result<Boolean, Int>>() {
        override fun call(resolve: Promise.Resolve<Result<Boolean, Int>>) {
            action(object : OperationDelegateCallBack {
                override fun onSuccess(sessionId: Int, requestId: Int, data: String) = resolve.resolve(Result(true, 0))
                override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) = resolve.resolve(Result(false, errCode))
            })
        }
    }).actionOn(ThreadEnv.io()).nextOn(ThreadEnv.ui())
}

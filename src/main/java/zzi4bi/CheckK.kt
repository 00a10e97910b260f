package zzi4bi
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.sdk.api.IResultCallback
fun checkK(id: Long, devId: String) {
    BusinessInjectManager.getInstance().deviceCoreCache.newSigMeshGroupInstance(id).dismissGroup(object : IResultCallback {
        override fun onError(code: String?, error: String?) {}
        override fun onSuccess() {}
    })
    BusinessInjectManager.getInstance().deviceCoreCache.getThingGroup(id).dismissGroup(null)
    val d = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(devId)
    val g = BusinessInjectManager.getInstance().deviceCoreCache.getGroupBean(devId.toLong())
    val t = BusinessInjectManager.getInstance().deviceCoreCache.getThingDevice(devId)
}

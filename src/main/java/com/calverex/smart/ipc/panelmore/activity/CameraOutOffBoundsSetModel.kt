package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.model.BasePanelMoreModel

/**
 * The camera's out-of-bounds area ("out_bounds_mro_set", a JSON array of polygon regions): read
 * for the editor (one middle area when none is stored) and published on save, answered by
 * message 10001 (arg1 0 on success).
 */
class CameraOutOffBoundsSetModel(ctx: Context, devId: String, handler: SafeHandler) :
    BasePanelMoreModel(ctx, devId, handler) {
    private var items: List<CameraPolygonDetectionAreaBean> = emptyList()

    fun getData(width: Int, height: Int, callback: (List<CameraPolygonDetectionAreaBean>) -> Unit) {
        val list = mutableListOf<CameraPolygonDetectionAreaBean>()
        try {
            mMQTTCamera?.queryValueByDPCode(DP_CODE, String::class.java)?.let { JSON.parseArray(it) }
                ?.forEach { data ->
                    val bean = JSON.parseObject(data.toString(), CameraMotionRegionBean::class.java).apply { ispoly = 1 }
                    CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)?.let { list.add(it) }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (list.isEmpty()) {
            CameraPolygonDetectionAreaBean.initWithSize(width, height, CameraMotionRegionBean().apply { ispoly = 1 })
                ?.let { list.add(it) }
        }
        list.lastOrNull()?.isSelected = true
        items = list
        callback(list)
    }

    fun save() {
        val array = org.json.JSONArray()
        items.forEach { item -> item.cameraMotionRegionBean?.let { array.put(org.json.JSONObject(JSON.toJSONString(it))) } }
        mMQTTCamera?.publishDP(DP_CODE, array.toString(), object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                mHandler.sendMessage(mHandler.obtainMessage(10001, 0, 0))
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                mHandler.sendMessage(mHandler.obtainMessage(10001, 1, 0))
            }
        })
    }

    companion object {
        private const val DP_CODE = "out_bounds_mro_set"
    }
}

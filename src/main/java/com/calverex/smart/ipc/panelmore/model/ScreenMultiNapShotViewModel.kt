/*
 * Backs a screen for editing motion-detection areas drawn over a camera snapshot. getData must run
 * first: it records the view size, reads the "multi_motion_area" data point, turns each entry into
 * an area bean sized to that view, and posts the list through mItems. addItem, removeItem and
 * selectItem change that same list in place, update which area is selected, and post it again.
 * save turns each area's region bean back into JSON, publishes it to the device, and reports the
 * outcome on multiMotionAreaUpdated. loadBackgroundBitmap decodes the snapshot on a background
 * thread and posts it on the UI thread.
 */
package com.calverex.smart.ipc.panelmore.model

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.utils.IPCCameraUtils
import com.calverex.smart.camera.utils.ImageEncryptionUtil
import com.calverex.smart.camera.utils.ImageUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import kotlinx.coroutines.launch
import org.json.JSONObject

class ScreenMultiNapShotViewModel(devId: String) : BaseMQTTViewModel(devId) {

    companion object {
        private const val TAG = "ScreenMultiNapShotModel"
    }

    /**
     * Set by getData and zero until then, so addItem does nothing before getData has run.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private val _mItems = MutableLiveData<List<CameraPolygonDetectionAreaBean>>()
    private val _isSupportMultipleDetectionAreas = MutableLiveData<Boolean>()
    private val _backgroundBitmap = MutableLiveData<Bitmap>()
    private val _multiMotionAreaUpdated = MutableLiveData<Boolean>()
    /**
     * Computed on first access and then cached; every region this class creates or parses copies
     * it into ispoly.
     */
    private val isPolygon by lazy {
        mMQTTCamera?.querySupportByDPCode("ipc_polygon_switch") ?: false
    }

    val backgroundBitmap: LiveData<Bitmap>
        get() = _backgroundBitmap

    val isSupportMultipleDetectionAreas: LiveData<Boolean>
        get() = _isSupportMultipleDetectionAreas

    private fun querySupportMultipleDetectionAreas(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("ipc_detection_area") ?: false
    }

    fun loadBackgroundBitmap() {
        // Decoding runs off the main thread, and the result is set back on the UI thread because
        // LiveData.setValue must be called on the main thread.
        ThreadEnv.computation().execute {
            val path =
                IPCCameraUtils.silenceSnapshotPath(mDevId) + "encrypt_thing_camera.jpg"
            var bitmap =
                ImageEncryptionUtil.decryptImage(path, ImageEncryptionUtil.getK(mDevId))
            // Fall back to the unencrypted snapshot
            if (bitmap == null) {
                bitmap =
                    ImageUtils.getImage(IPCCameraUtils.silenceSnapshotPath(mDevId) + "thing_camera.jpg")
            }
            ThreadEnv.ui().execute {
                _backgroundBitmap.value = bitmap
            }
        }
    }

    fun addItem() {
        val currentW = mWidth
        val currentH = mHeight
        if (currentW <= 0 || currentH <= 0) return
        val currentList = _mItems.value.orEmpty()
        // At most four detection areas
        if (currentList.size >= 4) {
            return
        }

        val cameraMotionRegionBean = CameraMotionRegionBean()
        cameraMotionRegionBean.ispoly = if (isPolygon) 1 else 0
        val item = CameraPolygonDetectionAreaBean.initWithSize(currentW, currentH, cameraMotionRegionBean)
        if (item != null) {
            // The cast works because getData stores a mutableListOf; the same instance is changed
            // and posted again rather than copied.
            val list = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>
            list.add(item)
            // Only the new area stays selected, so with three existing areas the fourth becomes
            // the sole selection.
            for (it in list) {
                it.isSelected = it == item
            }
            _mItems.value = list
        }
    }

    fun getData(width: Int, height: Int) {
        mWidth = width
        mHeight = height

        val array = mutableListOf<CameraPolygonDetectionAreaBean>()
        // Without this data point the list is empty and multiple areas are reported as
        // unsupported.
        if (mMQTTCamera?.querySupportByDPCode("multi_motion_area") == true) {
            try {
                val multiArea: JSONArray? = mMQTTCamera?.queryValueByDPCode("multi_motion_area", JSONArray::class.java)
                L.i(TAG, "getData: ${multiArea}, isPolygon: $isPolygon, isMultiple: ${querySupportMultipleDetectionAreas()}")
                multiArea?.forEachIndexed { index, any ->
                    val bean = JSON.parseObject(any.toString(), CameraMotionRegionBean::class.java)
                    bean.ispoly = if (isPolygon) 1 else 0
                    CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)?.let {
                        // Only the last parsed entry is marked selected, so with three entries
                        // index 2 is selected.
                        it.isSelected = index == multiArea.size - 1
                        array.add(it)
                    }
                }
            } catch (e: Exception) {
                L.i(TAG, "getData json parse error")
                e.printStackTrace()
            }

            // When nothing was parsed, one default area is added and selected, as long as
            // initWithSize returns a value.
            if (array.size == 0) {
                val motionRegionBean = CameraMotionRegionBean()
                motionRegionBean.ispoly = if (isPolygon) 1 else 0
                CameraPolygonDetectionAreaBean.initWithSize(width, height, motionRegionBean)?.let {
                    it.isSelected = true
                    array.add(it)
                }
            }
            _isSupportMultipleDetectionAreas.value = querySupportMultipleDetectionAreas()
            _mItems.value = array
            return
        }
        _isSupportMultipleDetectionAreas.value = false
        _mItems.value = array
    }

    val mItems: LiveData<List<CameraPolygonDetectionAreaBean>>
        get() = _mItems

    val multiMotionAreaUpdated: LiveData<Boolean>
        get() = _multiMotionAreaUpdated


    fun removeItem() {
        // Removal happens only when more than one area exists, so at least one area is always
        // kept.
        if ((_mItems.value?.size ?: 0) > 1) {
            val list = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>
            val selectedItem = list.find { it.isSelected }
            if (selectedItem != null) {
                list.remove(selectedItem)
                // After removal the last remaining area becomes selected, so removing the second
                // of three selects the area that was third.
                list[list.size - 1].isSelected = true
                _mItems.value = list
            }
        }
    }

    fun save() {
        val items = (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>?) ?: return
        if (mMQTTCamera?.querySupportByDPCode("multi_motion_area") == true && items.isNotEmpty()) {
            // Each region bean is turned into a string with fastjson and read back as a JSONObject
            // to build the payload; items whose region bean is null are left out.
            val array = org.json.JSONArray()
            items.forEach { item -> item.cameraMotionRegionBean?.let {
                val jsonString = JSON.toJSONString(it)
                array.put(JSONObject(jsonString))
            } }
            L.i(TAG, "save:$array")
            mMQTTCamera?.publishDP("multi_motion_area", array.toString(), object : IPublishDpsCallback {
                override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                    // Publish callbacks may arrive on any thread, so the result is set inside
                    // viewModelScope, which runs on the main dispatcher.
                    viewModelScope.launch { _multiMotionAreaUpdated.value = false }
                }

                override fun onPublishDpsSuccess() {
                    viewModelScope.launch { _multiMotionAreaUpdated.value = true }
                }
            })
        }
    }

    fun selectItem(item: CameraPolygonDetectionAreaBean?) {
        item ?: return
        val list = (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>?) ?: return
        list.forEach {
            // Matching uses the bean's equals, so every entry equal to the given item ends up
            // selected.
            it.isSelected = it == item
        }
        _mItems.value = list
    }

}

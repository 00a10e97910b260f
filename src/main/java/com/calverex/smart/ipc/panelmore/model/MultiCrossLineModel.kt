/*
 * Keeps an editable list of camera detection areas in step with a device data point (dp) read and
 * written through the MQTT camera, and loads a snapshot bitmap to draw them over. getData must run
 * first: it stores the view size that addItem needs, fills the list from the dp and selects one
 * area. addItem, selectItem and removeItem change the same list in place and then reassign it, so
 * observers are notified. save publishes the list back, and the publish result is reported through
 * multiMotionAreaUpdated.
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

class MultiCrossLineModel(devId: String) : BaseMQTTViewModel(devId) {

    companion object {
        private const val TAG = "MultiCrossLineModel"
    }

    /**
     * Both stay zero until getData runs, and while either is zero addItem does nothing.
     */
    private var mWidth = 0
    private var mHeight = 0

    private val _mItems = MutableLiveData<List<CameraPolygonDetectionAreaBean>>()

    private val _isSupportMultipleDetectionAreas = MutableLiveData<Boolean>()

    private val _backgroundBitmap = MutableLiveData<Bitmap?>()
    val backgroundBitmap: LiveData<Bitmap?> get() = _backgroundBitmap
    private val _multiMotionAreaUpdated = MutableLiveData<Boolean>()
    val multiMotionAreaUpdated: LiveData<Boolean> get() = _multiMotionAreaUpdated

    /**
     * Never changes, so every region this model builds or loads gets ispoly set to 1.
     */
    private val isPolygon = true
    /**
     * getData and save both read this, so setDpCode must be called before them to take effect.
     */
    private var dpCode: String = "out_bounds_mro_set"

    fun getBackgroundBitmap() {
        // Decrypting and reading files happen on a computation thread; the result is handed to the
        // UI thread, because LiveData.value may only be set on the main thread.
        ThreadEnv.computation().execute {
            val newbitmap = ImageEncryptionUtil.decryptImage(IPCCameraUtils.silenceSnapshotPath(mDevId) +
                    "encrypt_thing_camera.jpg",ImageEncryptionUtil.getK(mDevId))
            // Fall back to the unencrypted snapshot when decryption yields nothing
            val bitmap = newbitmap?:ImageUtils.getImage(
                IPCCameraUtils.silenceSnapshotPath(mDevId) + "thing_camera.jpg"
            )
            ThreadEnv.ui().execute {
                _backgroundBitmap.value = bitmap
            }
        }
    }

    val isSupportMultipleDetectionAreas: LiveData<Boolean> get() = _isSupportMultipleDetectionAreas

    fun addItem() {
        // Caps the list at four areas; with four present, or with no size known, the call is
        // ignored.
        if (mWidth <= 0 || mHeight <= 0
            || (_mItems.value?.size ?: 0) >= 4
        ) {
            return
        }
        CameraMotionRegionBean().apply {
            ispoly = if (isPolygon) 1 else 0
            val item = CameraPolygonDetectionAreaBean.initWithSize(
                mWidth, mHeight, this
            )
            item?.let {
                // The cast works because the list came from the mutableListOf built in getData;
                // the same instance is set again so observers are notified.
                val items = _mItems.value as MutableList<CameraPolygonDetectionAreaBean>
                items.add(it)
                // The new area becomes the only selected one.
                items.forEach{
                    it.isSelected = it==item
                }
                _mItems.value = items
            }
        }
    }

    fun getData(width: Int, height: Int) {
        this.mWidth = width
        this.mHeight = height
        val list = mutableListOf<CameraPolygonDetectionAreaBean>()

        // When the dp is unsupported, the list is published empty and no default area is added.
        if (mMQTTCamera?.querySupportByDPCode(dpCode) == true) {
            try {
                val obj = mMQTTCamera?.queryValueByDPCode(dpCode, JSONArray::class.java)
                L.i(TAG, "getData: $obj, isPolygon: $isPolygon, isMultiple: ${isSupportMultipleDetectionAreas()}")
                obj?.let { jsonArray ->
                    jsonArray.forEachIndexed { index, data ->
                        JSON.parseObject(data.toString(), CameraMotionRegionBean::class.java)
                            .apply {
                                ispoly = if (isPolygon) {
                                    1
                                } else {
                                    0
                                }
                            }
                            .let {
                                CameraPolygonDetectionAreaBean.initWithSize(
                                    width, height, it
                                )
                            }
                            ?.apply {
                                // The last parsed entry starts selected; with three stored
                                // regions, index 2 is selected.
                                this.isSelected = index == jsonArray.size - 1
                                list.add(this)
                            }
                    }

                }
            } catch (e: Exception) {
                // Areas parsed before the failure are kept; if there were none, the default area
                // below is added.
                L.i(TAG, "getData json parse error")
                e.printStackTrace()
            }
        } else {
            _isSupportMultipleDetectionAreas.value = false
            _mItems.value = list
            return
        }

        // Gives the editor one selected default area when the device stored none or parsing
        // produced none.
        if (list.size == 0) {
            CameraMotionRegionBean().apply {
                ispoly = if (isPolygon) {
                    1
                } else {
                    0
                }
            }.let {
                CameraPolygonDetectionAreaBean.initWithSize(
                    width, height, it
                )
            }?.apply {
                isSelected = true
                list.add(this)
            }
        }

        // The private check below always returns true.
        _isSupportMultipleDetectionAreas.value = isSupportMultipleDetectionAreas()
        _mItems.value = list

    }

    private fun isSupportMultipleDetectionAreas(): Boolean {
        return true
    }

    val mItems: LiveData<List<CameraPolygonDetectionAreaBean>> get() = _mItems

    fun removeItem() {
        // Only removes while more than one area exists, so at least one always remains. The last
        // remaining area then becomes selected: removing the selected middle area of three leaves
        // two, with the former third one selected.
        if ((_mItems.value?.size ?: 0) > 1) {
            (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>).let { items ->
                val firstSelected = items.firstOrNull { item ->
                    item.isSelected
                }
                firstSelected?.let { selected ->
                    items.remove(selected)
                    items[items.size - 1].isSelected = true
                    _mItems.value = items
                }
            }
        }
    }

    /**
     * Works on a copy of the list. Each area's region bean is turned into JSON by fastjson, and
     * areas without one are skipped. An empty list, or an unsupported dp, publishes nothing.
     */
    fun save() {
        (_mItems.value)?.toMutableList()?.let { items ->
            if (mMQTTCamera?.querySupportByDPCode(dpCode) == true && items.size > 0) {
                val jsonArray = org.json.JSONArray()
                items.forEach {
                    it.cameraMotionRegionBean?.apply {
                        jsonArray.put(JSONObject(JSON.toJSONString(this)))
                    }
                }
                L.i(TAG, "save:${jsonArray.toString()}")
                mMQTTCamera?.publishDP(dpCode, jsonArray.toString(),
                    object : IPublishDpsCallback {
                        override fun onPublishDpsSuccess() {
                            // viewModelScope runs on the main dispatcher, so the callback's result
                            // can be set on LiveData from whatever thread invokes it.
                            viewModelScope.launch {
                                _multiMotionAreaUpdated.value = true
                            }
                        }

                        override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                            viewModelScope.launch {
                                _multiMotionAreaUpdated.value = false
                            }
                        }
                    })
            }
        }
    }

    fun selectItem(item: CameraPolygonDetectionAreaBean?) {
        // Selection compares by equality, so the matching area becomes the only selected one; a
        // null item leaves the list untouched.
        if (item ==null) return
        (_mItems.value as MutableList<CameraPolygonDetectionAreaBean>?)?.let { items ->
            items.forEach{
                it.isSelected = it==item
            }
            _mItems.value = items
        }
    }

    /**
     * Only changes which dp later reads and writes use; it reloads nothing.
     */
    fun setDpCode(_dpCode:String) {
        dpCode = _dpCode
    }


}

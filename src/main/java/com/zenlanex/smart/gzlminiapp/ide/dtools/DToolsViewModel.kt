/*
 * Keeps the developer-tools settings in one DToolsData object. The object is loaded through
 * GZLDebugUtil when the ViewModel is built, and each field is copied into its own LiveData for the
 * screen. After every change the whole object is written back as a JSON string. Each post method
 * updates the object, posts the new value and then saves, so the stored copy and the observed
 * values match. settingSelectedLD is computed from memCacheLD and jsEngineTypeLD and is never
 * stored.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil

class DToolsViewModel : ViewModel() {

    /**
     * Holds everything that gets saved, because saveData serializes this whole object. It is
     * assigned in init and replaced in clearAll, so it is set before any public method can run.
     */
    private var _dToolsData: DToolsData? = null

    val jssdkUrlLD = MutableLiveData<String?>()
    val jssdkVersionLD = MutableLiveData<String?>()
    val preChangeListDataLD = MutableLiveData<ArrayList<DToolsPreChangeData>?>()
    val routerUrlStringLD = MutableLiveData<String?>()
    val memCacheLD = MutableLiveData<Boolean?>()
    val jsEngineTypeLD = MutableLiveData<JSEngineType?>()

    /**
     * True when any memory-cache value is set (even false) or a JS engine other than NONE is
     * chosen. It is recomputed whenever either source changes.
     */
    var settingSelectedLD = MediatorLiveData<Boolean>()
    var containerVersionLD = MediatorLiveData<String?>()

    init {
        initDataFromFile()
    }

    /**
     * Uses a new DToolsData when nothing is stored. Only non-null fields are posted, so the
     * LiveData for unset fields have no value at first.
     */
    private fun initDataFromFile() {
        var dToolsData = GZLDebugUtil.dToolsData()
        if (dToolsData == null) {
            dToolsData = DToolsData()
        }
        this._dToolsData = dToolsData
        val data = dToolsData
        data.jssdkUrl?.let { jssdkUrlLD.postValue(it) }
        data.jssdkVersion?.let { jssdkVersionLD.postValue(it) }
        data.preChangeListData?.let { preChangeListDataLD.postValue(it) }
        data.routerUrlString?.let { routerUrlStringLD.postValue(it) }
        data.memCache?.let { memCacheLD.postValue(it) }
        data.jsEngineType?.let { jsEngineTypeLD.postValue(it) }
        data.containerVersion?.let {containerVersionLD.postValue(it)}
        // Both sources use the same rule, so the result does not depend on which one fired. For
        // example, memCache=false with engine NONE gives true, and memCache=null with engine NONE
        // gives false.
        settingSelectedLD.addSource(memCacheLD) {
            settingSelectedLD.value = memCacheLD.value != null
                    || (jsEngineTypeLD.value != null && jsEngineTypeLD.value != JSEngineType.NONE)
        }
        settingSelectedLD.addSource(jsEngineTypeLD) {
            settingSelectedLD.value = memCacheLD.value != null
                    || (jsEngineTypeLD.value != null && jsEngineTypeLD.value != JSEngineType.NONE)
        }
    }

    /**
     * Writes the full object each time, so every save replaces everything stored before.
     */
    private fun saveData() {
        GZLDebugUtil.saveDToolsData(JSON.toJSONString(_dToolsData))
    }

    /**
     * Replaces the object with a fresh one and passes null to the store. It then posts null to six
     * of the fields. The memCache and engine nulls make settingSelectedLD false.
     */
    fun clearAll() {
        _dToolsData = DToolsData()
        GZLDebugUtil.saveDToolsData(null)
        jssdkUrlLD.postValue(null)
        jssdkVersionLD.postValue(null)
        preChangeListDataLD.postValue(null)
        routerUrlStringLD.postValue(null)
        memCacheLD.postValue(null)
        jsEngineTypeLD.postValue(null)
    }

    /**
     * Removal uses the list's equality. If preData is not in the list, nothing is removed, but the
     * list is still posted again and saved.
     */
    fun deletePreData(preData: DToolsPreChangeData?) {
        this._dToolsData?.preChangeListData?.remove(preData)
        this.preChangeListDataLD.postValue(_dToolsData?.preChangeListData)
        saveData()
    }

    fun getDToolsData(): DToolsData? = _dToolsData

    fun postContainerVersion(containerVersion: String?) {
        this._dToolsData?.containerVersion = containerVersion
        this.containerVersionLD.postValue(containerVersion)
        saveData()
    }

    fun postJSEngineType(jsEngineType: JSEngineType) {
        this._dToolsData?.jsEngineType = jsEngineType
        this.jsEngineTypeLD.postValue(jsEngineType)
        saveData()
    }

    fun postJssdkInfo(jssdkUrl: String?, jssdkVersion: String?) {
        _dToolsData!!.jssdkUrl = jssdkUrl
        _dToolsData!!.jssdkVersion = jssdkVersion
        jssdkUrlLD.postValue(jssdkUrl)
        jssdkVersionLD.postValue(jssdkVersion)
        saveData()
    }

    fun postMemCacheSwitch(b: Boolean?) {
        this._dToolsData?.memCache = b
        this.memCacheLD.postValue(b)
        saveData()
    }

    /**
     * Posts again and saves the list currently held in _dToolsData, so edits made directly to that
     * list reach both the screen and storage.
     */
    fun postPreChange(preData: DToolsPreChangeData?) {
        preChangeListDataLD.postValue(this._dToolsData?.preChangeListData)
        saveData()
    }

    fun postRouterUrl(routerUrl: String?) {
        this._dToolsData?.routerUrlString = routerUrl
        this.routerUrlStringLD.postValue(routerUrl)
        saveData()
    }
}

/*
 * Holds the container's translations, keyed by language, in memory backed by persistent storage.
 * langData is parsed from the stored JSON on first read. initData reloads it, then requests fresh
 * data from the server, which on success is written to storage and parsed back in.
 * getRealContentMap and hasLoaded look up the current app language on every call.
 * updateContainerI18n writes a given object to storage and memory together.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener

object GZLContainerI18n {

    private var langData: I18NData? = null
        get() {
            // While the field is null, every read reparses storage, so missing data is retried
            // each time.
            if (field == null) {
                field = JSON.parseObject(GZLStorageManager.getContainerI18n(), I18NData::class.java)
            }
            return field
        }


    fun getRealContentMap(): JSONObject? {
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        // Returns null when no data is loaded or the current language has no entry.
        val obj = langData?.langContent?.get(lang) ?: return null

        // A value that is not a JSONObject makes the cast throw, which is caught and yields null.
        try {
            return obj as JSONObject
        } catch (e: Exception) {
        }
        return null
    }

    fun hasLoaded(): Boolean {
        val lang = GZLWrapper.getLang(GZLWrapper.getApplication())
        val obj = langData?.langContent?.get(lang)
        // True for any non-null entry, even one getRealContentMap would reject as not a
        // JSONObject.
        return obj != null
    }

    fun initData() {
        langData = JSON.parseObject(GZLStorageManager.getContainerI18n(), I18NData::class.java)
        // With a null listener the caller gets no notice of the result; only storage and memory
        // change.
        requestContainerI18n(null)
    }

    fun requestContainerI18n(listener: OnResponseListener<String>?) {
        val atopRequest = GZLAtopRequest()
        atopRequest.requestMiniAppBaseLanguage(GZLWrapper.getLang(GZLWrapper.getApplication()), null, object : OnResponseListener<String> {
            override fun onFailure(bizResponse: BusinessResponseWrapper?, errorMsg: String?, retCode: String?) {
                GZLLog.i("GZLContainerI18n,onFailure=", errorMsg)
                // Failure leaves the stored and cached data unchanged.
                listener?.onFailure(bizResponse, errorMsg, retCode)
            }

            override fun onSuccess(bizResponse: BusinessResponseWrapper?, data: String?, retCode: String?) {
                GZLLog.i("GZLContainerI18n,onSuccess=", data)
                // Storage is written first and then reread, so memory matches what was persisted.
                GZLStorageManager.setContainerI18n(data)
                langData = JSON.parseObject(GZLStorageManager.getContainerI18n(), I18NData::class.java)
                listener?.onSuccess(bizResponse, data, retCode)
            }

        })
    }

    fun updateContainerI18n(langData: I18NData) {
        GZLStorageManager.setContainerI18n(JSON.toJSONString(langData))
        this.langData = langData
    }
}

/*
 * Reads and writes the signed-in user's multi-factor sign-in state, which lives in the user extras
 * map under "setting" as JSON whose "mfa" object holds personOpen and appOpen flags. isMfaEnabled
 * reads personOpen, and isMfaSupported reads appOpen after a passwordSet check. setMfaEnabled
 * posts the flag to the server API, and only on success patches the cached personOpen through
 * updateLocalMfaSetting, so later reads see the new value without a refetch. Both reads return
 * false on missing data or any exception.
 */
package com.calverex.businessapiextensionkit.mfa

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * Default runtime adapter for [ITSExtMfaSettingFunc].
 * - Sync state from the local user entity's extras.setting JSON.
 * - Write by submitting thing.m.user.mfa.setting.
 */
object ThingSmartExtMfaSettingFunc : ITSExtMfaSettingFunc {

    private const val TAG = "ExtMfaSetting"

    private const val API_MFA_SETTING = "thing.m.user.mfa.setting"
    private const val API_VERSION = "1.0"

    // extras.setting JSON keys
    private const val KEY_SETTING = "setting"
    private const val KEY_MFA = "mfa"
    private const val KEY_PERSON_OPEN = "personOpen"
    private const val KEY_APP_OPEN = "appOpen"
    private const val KEY_PASSWORD_SET = "passwordSet"

    /**
     * Returns null when extras lack "setting" or the parsed JSON lacks "mfa". toString lets this
     * read both the original string and the JSONObject that updateLocalMfaSetting stores back,
     * since a JSONObject prints as JSON text.
     */
    private fun getMfaJson(extrasMap: Map<*, *>): JSONObject? {
        if (!extrasMap.containsKey(KEY_SETTING)) return null
        val settingStr = extrasMap[KEY_SETTING].toString()
        val settingJson = JSON.parseObject(settingStr) ?: return null
        return settingJson.getJSONObject(KEY_MFA)
    }

    /**
     * SDK exceptions are logged and turned into null, which callers treat as "no data" and answer
     * false.
     */
    private fun getUserExtras(): Map<String, Any?>? {
        return try {
            ThingHomeSdk.getUserInstance()?.user?.extras
        } catch (e: Exception) {
            L.e(TAG, "getUserExtras: ${e.message}")
            null
        }
    }

    /** Patch the local user entity's setting.mfa.personOpen. */
    @Suppress("UNCHECKED_CAST")
    internal fun updateLocalMfaSetting(mfaOn: Int) {
        // Only overwrites a personOpen that already exists. If the extras, "setting", "mfa" or
        // personOpen is absent, it returns without creating anything, so the cache stays as the
        // server last sent it.
        try {
            val user = ThingHomeSdk.getUserInstance()?.user ?: return
            val extras = user.extras as? MutableMap<String, Any?> ?: return
            if (!extras.containsKey(KEY_SETTING)) return

            val settingStr = extras[KEY_SETTING].toString()
            val settingJson = JSON.parseObject(settingStr) ?: return
            val mfaJson = settingJson.getJSONObject(KEY_MFA) ?: return
            if (mfaJson.get(KEY_PERSON_OPEN) == null) return

            mfaJson[KEY_PERSON_OPEN] = mfaOn
            settingJson[KEY_MFA] = mfaJson
            // Stores a JSONObject where a string may have been. Reassigning user.extras hands the
            // changed map back to the user entity.
            extras[KEY_SETTING] = settingJson
            user.extras = extras
            L.d(TAG, "updateLocalMfaSetting: updated personOpen=$mfaOn")
        } catch (e: Exception) {
            L.e(TAG, "updateLocalMfaSetting: ${e.message}")
        }
    }

    /**
     * True only when personOpen reads as 1. For example, personOpen 0, a missing key or a missing
     * "mfa" object all give false.
     */
    override fun isMfaEnabled(): Boolean {
        return try {
            val extrasMap = getUserExtras() ?: return false
            val mfaJson = getMfaJson(extrasMap) ?: return false
            (mfaJson.getInteger(KEY_PERSON_OPEN) ?: 0) == 1
        } catch (e: Exception) {
            L.e(TAG, "isMfaEnabled: ${e.message}")
            false
        }
    }

    override fun isMfaSupported(): Boolean {
        return try {
            val extrasMap = getUserExtras() ?: return false
            // A missing passwordSet does not block support
            val passwordSet = extrasMap[KEY_PASSWORD_SET]
            // The comparison goes through toString, so 1 and "1" both pass, while 0 or "0" reject
            // support before appOpen is looked at.
            if (passwordSet != null && passwordSet.toString() != "1") {
                L.d(TAG, "isMfaSupported: passwordSet=$passwordSet, not set")
                return false
            }
            val mfaJson = getMfaJson(extrasMap) ?: return false
            (mfaJson.getInteger(KEY_APP_OPEN) ?: 0) == 1
        } catch (e: Exception) {
            L.e(TAG, "isMfaSupported: ${e.message}")
            false
        }
    }

    override fun setMfaEnabled(enabled: Boolean, callback: IMfaSettingCallback) {
        val mfaOn = if (enabled) 1 else 0
        L.d(TAG, "setMfaEnabled: mfaOn=$mfaOn")
        // The server receives mfaOn as 1 for enabling and 0 for disabling, the same number that is
        // later cached.
        val param = mutableMapOf<String, Any>("mfaOn" to mfaOn)
        ThingHomeSdk.getRequestInstance().requestWithApiName(
            API_MFA_SETTING, API_VERSION, param, Boolean::class.java,
            object : IThingDataCallback<Boolean> {
                // The Boolean result is ignored. The cache is patched before callback.onSuccess,
                // so code run from the callback already reads the new state.
                override fun onSuccess(result: Boolean?) {
                    L.d(TAG, "setMfaEnabled: success")
                    updateLocalMfaSetting(mfaOn)
                    callback.onSuccess()
                }
                // On failure the cached setting is left untouched and the raw code and message are
                // passed through.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    L.d(TAG, "setMfaEnabled: failed [$errorCode] $errorMessage")
                    callback.onError(errorCode, errorMessage)
                }
            }
        )
    }
}

/*
 * Maps mini app scope names to the scope they are granted under, and looks up their localized
 * texts. The three text lookups share one recipe: remove "scope." from the name, upper-case the
 * rest, and read a language string for the built key from the mini app found by id.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

object MiniAppScopeUtils {
    /**
     * Maps a scope name onto the scope it is granted under.
     * @param scopeName a name starting with "scope.", otherwise null is returned
     */
    @JvmStatic
    fun getFixedScopeName(scopeName: String?): String? {
        // Null or empty names, and names without the prefix, return null. The !! is only reached
        // after isEmpty has ruled out null.
        if(TextUtils.isEmpty(scopeName) || !scopeName!!.startsWith("scope.")){
            return null
        }
        scopeName?.apply {
            // Example: "scope.record" returns "scope.microphone", and both album scopes return
            // "scope.album". Any other prefixed name, such as "scope.camera", falls to else and
            // comes back unchanged.
            return when (this) {
                "scope.userPreciseLocation" -> "scope.location"
                "scope.userLocation" -> "scope.location"
                "scope.record" -> "scope.microphone"
                "scope.readPhotosAlbum","scope.writePhotosAlbum" -> "scope.album"
                else -> {
                    scopeName
                }
            }
        }
        return scopeName
    }

    /**
     * get the scope Permission content by locale Language
     */
    @JvmStatic
    fun getPermissionDesc(scopeName: String,miniAppId:String): String? {
        // The name is not passed through getFixedScopeName first, and replace removes every
        // "scope." in it. Example: "scope.userLocation" gives the key
        // MINI_PLATFORM_SCOPE_USERLOCATION_DES_CONTENT.
        val upperCaseScopeName = scopeName?.replace("scope.","")?.uppercase()
        return GZLMiniAppUtil.getLangStringByKey(
            GZLMiniAppManager.getInstance()
                .getMiniApp(miniAppId), "MINI_PLATFORM_SCOPE_${upperCaseScopeName}_DES_CONTENT"
        )
    }

    /**
     * Builds the same key as getPermissionDesc, but ending in _DES_TITLE.
     */
    @JvmStatic
    fun getPermissionDescTitle(scopeName: String,miniAppId:String): String? {
        val upperCaseScopeName = scopeName?.replace("scope.","")?.uppercase()
        return GZLMiniAppUtil.getLangStringByKey(
            GZLMiniAppManager.getInstance()
                .getMiniApp(miniAppId), "MINI_PLATFORM_SCOPE_${upperCaseScopeName}_DES_TITLE"
        )
    }

    /**
     * Uses the bare key, for example MINI_PLATFORM_SCOPE_RECORD for "scope.record".
     */
    @JvmStatic
    fun getPermissionName(scopeName: String,miniAppId:String): String? {
        val upperCaseScopeName = scopeName?.replace("scope.","")?.uppercase()
        return GZLMiniAppUtil.getLangStringByKey(
            GZLMiniAppManager.getInstance()
                .getMiniApp(miniAppId), "MINI_PLATFORM_SCOPE_${upperCaseScopeName}"
        )
    }
}

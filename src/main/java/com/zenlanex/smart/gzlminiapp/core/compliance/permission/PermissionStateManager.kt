/*
 * Keeps each mini app's permission states as one JSON object under a per-app key in the mini-app
 * info MMKV store, mapping scope names to integer states (granted 0, not applied 1, denied -1).
 * Writes read the stored object, change one entry and write the whole string back, while reads
 * parse the stored string again on every call. isGranted requires both that MiniAppScopeUtils maps
 * the scope to a permission name and that the stored state is granted, and allGranted applies it
 * to a list. getApiScope looks up the scopes a method and plugin pair needs in the loaded
 * permission config. One shared instance is exposed through the companion's instance, created in
 * Holder.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 权限存储和处理类
 *
 * 用于管理权限状态
 */
class PermissionStateManager private constructor() {

    /**
     * 记录当前小程序的权限状态
     *
     * @param scopeName
     * @param state
     * @param miniAppId
     */
    fun savePermissionState(@PermissionState scopeName: String, @PermissionState state: Int, miniAppId: String) {
        // For miniAppId "abc" the key is "gzl_scope_config_abc", so each mini app's states are
        // stored and overwritten separately.
        val key = generatePermissionKey(miniAppId)
        // Passing the key avoids building it twice; a missing or unparsable stored value gives
        // null, so a fresh object is started and the unreadable content is replaced on write.
        var miniAppPermissionState = getCurrentMiniAppPermissionState(miniAppId, key)
        if (miniAppPermissionState == null) {
            miniAppPermissionState = JSONObject()
        }
        // Replaces any earlier state of this scope while keeping the other scopes already in the
        // object.
        miniAppPermissionState[scopeName] = state
        val permissionStateStr = miniAppPermissionState.toJSONString()
        GZLStorageManager.getMiniAppInfoMMKVManager().set(key, permissionStateStr);
    }

    /**
     * 小程序的所有权限存储数据
     *
     * @param miniAppId
     * @return
     */
    @JvmOverloads
    fun getCurrentMiniAppPermissionState(miniAppId: String, key: String? = null): JSONObject? {
        val storeKey: String = key ?: generatePermissionKey(miniAppId)
        var obj: JSONObject? = null
        val stateStr = GZLStorageManager.getMiniAppInfoMMKVManager().getString(storeKey)
        // An absent or empty string returns null without parsing, and a parse exception is
        // swallowed and also returns null, so callers see corrupt data the same as no data.
        if (!TextUtils.isEmpty(stateStr)) {
            try {
                obj = JSON.parseObject(stateStr)
            } catch (e: Exception) {
            }
        }
        return obj
    }

    /**
     * 查询当前管理中的权限scope状态是否为granted
     *
     * @param permissionScope
     * @return
     */
    fun isGranted(permissionScope: String, miniAppId: String): Boolean {
        // Short-circuits, so a scope with no mapped permission name is never reported granted even
        // if a granted state is stored for it.
        return isLegalScope(permissionScope, miniAppId) && getPermissionState(permissionScope, miniAppId) == PERMISSION_GRANTED
    }

    /**
     * 判断一组权限的状态是否为granted
     *
     * @param permissions
     * @param miniAppId
     * @return
     */
    fun allGranted(permissions: ArrayList<String>, miniAppId: String): Boolean {
        // 权限列表为空的时候，返回true
        if (permissions != null && permissions.isEmpty()) {
            // An empty list counts as granted; otherwise the first scope that is not granted ends
            // the loop with false.
            return true
        }
        //判断每个权限都是允许状态
        for (permissionName in permissions) {
            if (!isGranted(permissionName, miniAppId)) {
                return false
            }
        }

        return true
    }

    /**
     * 查询权限的当前授权状态
     *
     * @param scopeName
     * @param miniAppId
     * @return
     */
    @PermissionState
    fun getPermissionState(@PermissionState scopeName: String, miniAppId: String): Int {
        val miniAppPermissionState = getCurrentMiniAppPermissionState(miniAppId)
        GZLLog.d(TAG, "当前的权限状态 => " + miniAppPermissionState?.toJSONString())
        // A missing scope, no stored data, or a value that is not an Int all fall back to
        // PERMISSION_NOT_APPLY, e.g. an unknown scope returns 1.
        var state = miniAppPermissionState?.get(scopeName)
        return state as? Int ?: PERMISSION_NOT_APPLY
    }

    /**
     * Scope格式是否合法
     *
     * @param scopeName
     * @param miniAppId
     * @return
     */
    fun isLegalScope(scopeName: String?, miniAppId: String): Boolean {
        if (TextUtils.isEmpty(scopeName)) {
            return false
        }

        // The !! is covered by the empty check above; legality depends only on MiniAppScopeUtils
        // returning a non-empty permission name for this scope and app.
        val mappingPermissionName = MiniAppScopeUtils.getPermissionName(scopeName!!, miniAppId)
        return !TextUtils.isEmpty(mappingPermissionName)
    }

    /**
     * 获取当前小程序的所有权限列表
     *
     * @param miniAppId
     * @return
     */
    fun getMiniAppAllPermissions(miniAppId: String): Map<String, Int> {
        val result: MutableMap<String, Int> = HashMap()

        // map is used only to fill result; with no stored data the returned map is empty, and a
        // stored value that is not an Int becomes PERMISSION_NOT_APPLY.
        getCurrentMiniAppPermissionState(miniAppId)?.innerMap?.map { entry ->
            val permissionName = entry.key
            val permissionValue = entry.value as? Int ?: PERMISSION_NOT_APPLY
            result[permissionName] = permissionValue
        }

        return result;
    }

    /**
     * 当前是否是授权Api
     *
     * @return
     */
    fun isAuthorizeApi(method: String, plugin: String): Boolean {
        // True only when both the method name and the plugin name match exactly.
        return AUTHORIZE_METHOD == method && AUTHORIZE_PLUGIN == plugin;
    }

    /**
     * 生成权限管理的存储Key
     *
     * @param miniAppId 小程序ID
     * @return 存储Key
     */
    private fun generatePermissionKey(miniAppId: String): String {
        return SCOPE_STORE_KEY_PREFIX + miniAppId
    }

    /**
     * 删除指定的权限数据
     *
     * @param scopeName
     */
    fun removePermission(scopeName: String?, miniAppId: String?) {
        // Null or empty arguments return early and leave storage untouched.
        if (scopeName == null || scopeName.isEmpty() || miniAppId == null || miniAppId.isEmpty()) {
            return
        }

        val key = generatePermissionKey(miniAppId)
        var miniAppPermissionState = getCurrentMiniAppPermissionState(miniAppId, key)
        if (miniAppPermissionState == null) {
            miniAppPermissionState = JSONObject()
        }

        // Removing a scope that is not present still rewrites the stored string; with no stored
        // data this writes "{}".
        miniAppPermissionState.remove(scopeName)

        val permissionStateStr = miniAppPermissionState.toJSONString();
        GZLStorageManager.getMiniAppInfoMMKVManager().set(key, permissionStateStr);
    }

    /**
     * 清除本地存储的所有的权限管理的数据
     */
    fun clearAllPermissionStates() {
        // Deletes every key carrying the prefix, meaning the permission data of all mini apps,
        // while other keys in the same store are kept.
        val allKeys = GZLStorageManager.getMiniAppInfoMMKVManager().getAllKeys()
        if (allKeys == null || allKeys.isEmpty()) {
            return
        }

        for (key in allKeys) {
            if (key.startsWith(SCOPE_STORE_KEY_PREFIX)) {
                GZLStorageManager.getMiniAppInfoMMKVManager().remove(key)
            }
        }
    }

    /**
     * 从权限配置文件中获得<方法名+插件名>确定的接口所需要的权限
     */
    fun getApiScope(methodName: String, pluginName: String): ArrayList<String> {
        val scope: ArrayList<String> = ArrayList()
        //匹配指定的 method 对应的 权限信息
        var api: PermissionInnerMethod? = null;
        // Categories are scanned in config order and the first matching method ends the search, so
        // any later method with the same name and plugin is ignored.
        for (category in PermissionConfigLoader.getInstance().getPermissionConfig()) {
            api = category.methods.firstOrNull {
                it.name == methodName && it.plugin == pluginName
            }
            if (api != null) {
                GZLLog.d(TAG, "found target api => ${api.name} scope => ${api.scope} ")
                // 一般一个接口属于在一个插件里面，同名且同插件的接口是唯一的，匹配到之后就可以结束循环了
                break
            }
        }

        // With no matching method the list is empty, for which allGranted returns true.
        if (api == null) {
            return scope;
        }

        // 修正权限配置中的小程序权限名称，其中需要小程序方在权限名称会携带的定制化信息
        api.scope?.forEach {
            // Each configured scope name is passed through getFixedScopeName, and names it maps to
            // null are dropped; a null scope list also gives an empty result.
            val fixedScopeName = MiniAppScopeUtils.getFixedScopeName(it)
            if (fixedScopeName != null) {
                scope.add(fixedScopeName)
            }
        }
        return scope
    }

    companion object {
        /* 权限名前缀*/
        private const val SCOPE_STORE_KEY_PREFIX = "gzl_scope_config_"
        private const val TAG = "PermissionStateManager"

        // 权限的三种状态
        /* 权限已授权 */
        const val PERMISSION_GRANTED = 0

        /* 权限还未申请 */
        const val PERMISSION_NOT_APPLY = 1

        /* 权限未通过申请：用户拒绝申请、提示弹窗中的宿用户拒绝申请等同于用户拒绝申请 */
        const val PERMISSION_DENIED = -1

        /*----- 权限授权相关API -----*/

        /* 授权接口，用于提示框授权 */
        private const val AUTHORIZE_PLUGIN = "TUNIAuthorizeManager"

        private const val AUTHORIZE_METHOD = "authorize"

        @JvmStatic
        val instance: PermissionStateManager = Holder.holder
    }

    object Holder {
        val holder: PermissionStateManager = PermissionStateManager()
    }

    /**
     * 权限参数状态注解
     */
    @Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.PROPERTY,
        AnnotationTarget.VALUE_PARAMETER,
        AnnotationTarget.TYPE,
        AnnotationTarget.FUNCTION
    )
    /**
     * SOURCE retention drops the annotation at compile time, so it only marks expected values and
     * checks nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PermissionState
}

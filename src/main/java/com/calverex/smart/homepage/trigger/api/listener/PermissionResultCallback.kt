/*
 * Abstract base for permission-result handlers tied to a target activity, deprecated at warning
 * level.
 */
package com.calverex.smart.homepage.trigger.api.listener

import androidx.annotation.NonNull
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity

/**
 * 权限请求结果回调
 */
@Deprecated(
    message = "此文件已废弃，修改业务逻辑或者SAAS、KA定制请使用最新的业务逻辑代码",
    level = DeprecationLevel.WARNING
)
abstract class PermissionResultCallback (
    val target: FragmentActivity
) : ActivityCompat.OnRequestPermissionsResultCallback {

    abstract override fun onRequestPermissionsResult(requestCode: Int, @NonNull permissions: Array<String>,
                                                     @NonNull grantResults: IntArray)

    /**
     * Subclasses implement both overloads: the standard ActivityCompat callback and this variant,
     * which also receives the FragmentActivity.
     */
    abstract fun onRequestPermissionsResult(activity: FragmentActivity, requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray)
}

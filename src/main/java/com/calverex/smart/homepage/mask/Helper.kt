/*
 * Builds the preference key from a target view's tag and sends reads and writes through the enum
 * entry whose id matches the view's id. GuideMaskLayer calls hasShown to skip views; showOnce
 * marks a view as shown.
 */
package com.calverex.smart.homepage.mask

import android.content.Context
import android.view.View
import com.calverex.smart.android.common.utils.L

internal object Helper {

    private val TAG = Helper::class.java.simpleName

    /**
     * The key is the prefix, an underscore and the tag; for a tag "ipc" this gives
     * "show_guide_mask_on_view_ipc".
     */
    private fun generateUniqueId(v: View):String = "${SHOW_GUIDE_PREFIX}_${v.tag}"

    private inline fun saveShown(ctx: Context, targetView: View, shown: Boolean) {
        // Does nothing when the view's id matches no entry; ctx is not used.
        GuideShownProviderAndSaver.getById(targetView.id).apply {
            this?.run {
                save(generateUniqueId(targetView), shown)
            }
        }
    }

    fun hasShown(ctx: Context, targetView: View): Boolean = GuideShownProviderAndSaver.getById(targetView.id).let {
        if (it != null) {
            it.provide(generateUniqueId(targetView))
        } else {
            // An unregistered view id always counts as not shown, so its guide is never skipped.
            L.d(TAG, "${targetView.tag}" + "'s guideView hasShown -> false")
            false
        }
    }

    fun showOnce(
        ctx: Context, targetView: View
    ) = saveShown(ctx, targetView, true)

    private const val SHOW_GUIDE_PREFIX = "show_guide_mask_on_view"
}

package com.calverex.smart.scene.repository.repository

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.scene.repository.api.PreferenceStorage

/** The scene module's flags, kept in the SDK's preference store. */
class SharedPreferenceStorage : PreferenceStorage {
    override var guideShown: Boolean?
        get() = ThingSecurityPreferenceGlobalUtil.getBoolean(KEY_GUIDE_SHOWN)
        set(value) {
            if (value == null) ThingSecurityPreferenceGlobalUtil.remove(KEY_GUIDE_SHOWN)
            else ThingSecurityPreferenceGlobalUtil.set(KEY_GUIDE_SHOWN, value)
        }

    override var geofenceExplainShown: Boolean
        get() = ThingSecurityPreferenceGlobalUtil.getBoolean(KEY_GEOFENCE_EXPLAIN_SHOWN, false)
        set(value) = ThingSecurityPreferenceGlobalUtil.set(KEY_GEOFENCE_EXPLAIN_SHOWN, value)

    override var dashboardRecommendShown: Boolean
        get() = ThingSecurityPreferenceGlobalUtil.getBoolean(KEY_DASHBOARD_RECOMMEND_SHOWN, false)
        set(value) = ThingSecurityPreferenceGlobalUtil.set(KEY_DASHBOARD_RECOMMEND_SHOWN, value)

    companion object {
        private const val KEY_GUIDE_SHOWN = "scene_guide_shown"
        private const val KEY_GEOFENCE_EXPLAIN_SHOWN = "scene_geofence_explain_shown"
        private const val KEY_DASHBOARD_RECOMMEND_SHOWN = "scene_dashboard_recommend_shown"
    }
}

package com.calverex.smart.scene.business.util

import com.calverex.smart.android.base.utils.PreferencesUtil

/**
 * Stores the device-recommended scene data as a string under one of two preference keys, one per
 * format. Each getter reads back only its own key, so a value written with one format's setter is
 * never returned by the other format's getter.
 */
object SharePreferenceUtil {

    const val SCENE_DEVICE_RECOMMEND = "scene_device_recommend"
    const val SCENE_DEVICE_RECOMMEND_V1 = "scene_device_recommend_v1"

    fun putDeviceRecommendScene(objString: String) {
        PreferencesUtil.set(
            SCENE_DEVICE_RECOMMEND, objString
        )
    }

    fun putDeviceRecommendSceneV1(objString: String) {
        PreferencesUtil.set(
            SCENE_DEVICE_RECOMMEND_V1, objString
        )
    }

    fun getDeviceRecommendScene(): String? = PreferencesUtil.getString(SCENE_DEVICE_RECOMMEND)

    fun getDeviceRecommendSceneV1(): String? = PreferencesUtil.getString(SCENE_DEVICE_RECOMMEND_V1)
}

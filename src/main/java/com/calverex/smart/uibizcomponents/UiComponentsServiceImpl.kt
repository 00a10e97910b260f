/*
 * Implements AbsUiComponentsService by keeping the preview UI config string in
 * ThingSecurityPreferenceGlobalUtil under one key. FacadeUiConfigLoader.readCustomConfig parses
 * this string as a JSON map from names to styles. Saving or removing the string does not refresh a
 * map the loader has already cached.
 */
package com.calverex.smart.uibizcomponents

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService

@ThingService("com.calverex.smart.uibizcomponents.core.api.AbsUiComponentsService")
class UiComponentsServiceImpl : AbsUiComponentsService() {
    
    companion object {
        /**
         * The single preference key shared by get, save and remove.
         */
        const val PREVIEW_UI_CONFIG = "iot_preview_ui_config"
    }

    override fun getPreviewUIConfig(): String? {
        return ThingSecurityPreferenceGlobalUtil.getString(PREVIEW_UI_CONFIG)
    }

    override fun savePreviewUIConfig(previewUiConfig: String) {
        ThingSecurityPreferenceGlobalUtil.set(PREVIEW_UI_CONFIG, previewUiConfig)
    }

    override fun rmPreviewUIConfig() {
        ThingSecurityPreferenceGlobalUtil.remove(PREVIEW_UI_CONFIG)
    }
}

/*
 * Reads a functional config JSON file into GZLFunctionConfig and replaces each page entry with the
 * result of merging it with the window config. The text is parsed twice, once as the typed bean
 * and once as a raw tree used to see whether each page declares enablePullDownRefresh. A missing
 * file is logged and gives null, and any exception while reading, parsing or merging also gives
 * null through runCatching.
 */
package com.zenlanex.smart.gzlminiapp.core.config

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.GZLFunctionConfig
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import java.io.File

/**
 * 功能配置项解析
 */
object GZLFunctionalConfigManager {


    fun parseFunctionalConfig(configPath: String) : GZLFunctionConfig? {
        val file = File(configPath)
        if (!file.exists()) {
            CheckExtraUtils.checkLog("$configPath is not exist")
            return null
        }
        return runCatching {
            val configText = file.readText()
            val functionalConfig = JSON.parseObject(configText, GZLFunctionConfig::class.java)
            // The raw tree is only read to test whether the enablePullDownRefresh key is present
            // in each page.
            val pagesJson = JSON.parseObject(configText)?.getJSONObject("pages")
            functionalConfig?.let {
                    functionalConfig.pages.forEach {
                        // The flag is true only when that page's raw JSON contains the key, and
                        // false when the file has no pages object.
                        functionalConfig.pages[it.key] =
                            GZLMiniAppConfigManager.mergeWindowConfigIfPageNull(functionalConfig.window,
                                it.value,
                                pagesJson?.getJSONObject(it.key)?.containsKey("enablePullDownRefresh") == true)
                    }
            }
            functionalConfig
        }.getOrNull()

    }

}

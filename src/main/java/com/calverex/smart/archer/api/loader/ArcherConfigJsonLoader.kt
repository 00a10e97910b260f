package com.calverex.smart.archer.api.loader

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import java.nio.charset.StandardCharsets

/**
 * Reads a page's cell list from an assets file: the array of groups under [key], or the file's
 * root array when the key is empty. A missing or unreadable file gives an empty list.
 */
class ArcherConfigJsonLoader @JvmOverloads constructor(
    private val fileName: String?,
    private val key: String = "",
) {
    fun readJsonConfig(): MutableList<ArcherConfigGroupData> {
        val groups = try {
            val text = MicroContext.getApplication().assets.open(fileName.orEmpty()).use {
                String(it.readBytes(), StandardCharsets.UTF_8)
            }
            val array = if (key.isEmpty()) JSON.parseArray(text) else JSON.parseObject(text).getJSONArray(key)
            array?.toJavaList(ArcherConfigGroupData::class.java)
        } catch (e: Exception) {
            LogUtil.e(TAG, "read $fileName failed: $e")
            null
        }
        return groups ?: ArrayList()
    }

    private companion object {
        const val TAG = "ArcherConfigJsonLoader"
    }
}

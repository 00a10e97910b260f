/*
 * Links HomeItemUIBean's declared fields to short extension keys and handles extras kept as
 * key-value pairs in one flat list. getFieldMap finds the fields through reflection. getValue
 * reads a key, writeMap replaces, removes or appends a pair, and sameExtras compares two beans'
 * lists element by element and reports the first difference as text.
 */
package com.calverex.smart.device.list.api.bean.ui

import java.lang.reflect.Field
import java.util.Objects

/**
 * Only fields named in the table appear in the result, keyed by their extension name; table
 * entries with no matching field are ignored.
 */
fun getFieldMap(): Map<String, Field> {
        // 关系不大的字段 Map 到 扩展字段
        val fieldRefList: Map<String, String> = hashMapOf(
            "id" to "_id_",
            "title" to "_name_",
            "nodeId" to "_node_",
            "isOnline" to "_online_",
            "isUpdating" to "_upgrade_",
            "isShared" to "_share_",
            // 顶部
            "switchStatus" to "_switch_status_",
            "switchType" to "_switch_type_",
            "switchDpIds" to "_switch_ids_",
            "isShowAllSubItems" to "_open_function_area_",
            "iconUrl" to "_icon_",
            "clientSortId" to "_all_sort_id_",
            "roomSortId" to "_room_sort_id_",
            // 第二行内容
            "deviceUiBeanList" to "_operable_dp_",
            "mMonitorUIBean" to "_warn_",
            "mSensorUIBeanList" to "_display_dp_",
            // 场景内容
            "mSceneRecommendUIBean" to "_recommend_scene_",

            // 蓝牙状态
            "mBleOnlineStatus" to "_ble_online_",
            "bleXDeviceStatus" to "_blex_",

            // modes.
            "isLocalDev" to "_local_dev_",

            // flag for extra dp.
            "haveTranslatableDp" to "_have_translatable_dp",

            // refresh hint.
            "deviceCardHint" to "_hint_",
        )

        val re = hashMapOf<String, Field>()
        // declaredFields returns the bean's own fields of any visibility, but not inherited ones.
        HomeItemUIBean::class.java.declaredFields.forEach { field ->
            fieldRefList[field.name]?.let {
                re[it] = field
            }
        }
        return re
    }

// Extras are stored as a flat list of alternating keys and values.
fun ArrayList<Any>.getValue(key: String): Any? {
    // Only even indexes are tested as keys, so a value equal to key never matches; ["a", 1, "b",
    // 2] with key "b" gives 2, and a missing key gives null.
    forEachIndexed { index, item ->
        if (index % 2 == 0 && item == key) {
            return this[index + 1]
        }
    }
    return null
}

/**
 * Returns null when the lists match or both are null, otherwise a message for the first
 * difference; a null list counts as size 0, so null and empty compare equal.
 */
fun HomeItemUIBean.sameExtras(other: HomeItemUIBean): String? {
    if (extras == null && other.extras == null) {
        return null
    }
    val size = extras?.size ?: 0
    val otherSize = other.extras?.size ?: 0
    if (size != otherSize) {
        return "old size:$size, new size: $otherSize"
    }
    extras?.forEachIndexed { index, item ->
        val otherItem = other.extras[index]
        if (!Objects.equals(item, otherItem)) {
            // Even positions hold keys and odd positions hold values, so index parity picks the
            // message; a mismatch at index 3 reports a value change.
            return if (index % 2 == 0) {
                "key changed: $item => $otherItem"
            } else {
                "value changed: $item => $otherItem"
            }
        }
    }
    return null
}

// Replaces the value of an existing key, removes the pair when value is null, or appends a new pair.
fun writeMap(list: ArrayList<Any>, key: String, value: Any?) {
    list.forEachIndexed { index, item ->
        if (index % 2 == 0 && item == key) {
            if (value == null) {
                list.removeAt(index)
                // The value has shifted into the key's slot after the first removal, so the same
                // index is removed twice.
                list.removeAt(index)
            } else {
                list[index + 1] = value
            }
            // Returns at once so that iteration does not go on over the list it just changed.
            return
        }
    }
    // A null value for an absent key adds nothing.
    if (value != null) {
        list.add(key)
        list.add(value)
    }
}

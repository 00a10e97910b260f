/*
 * Reads the bundled user_center_item_list.json asset and turns it into ArcherConfigGroupData
 * groups plus a list of local function type keys. Each top-level entry follows one of three paths:
 * a voice-service group, a mini-app widget group, or a regular group. Items in regular groups are
 * filtered by platform, mapped to a local type, given a title, icon and link, and wrapped as
 * SuperItem. Items whose local flag is set are also converted to tab beans, which replace the
 * contents of CustomCellDataManager before the result is returned. An empty file yields a pair of
 * nulls, and a repeated item type throws.
 */
package com.calverex.smart.personal

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.personal.center.plug.R
import java.io.IOException

class CustomConfigParser {

    /**
     * The whole asset is decoded as UTF-8. On IOException the stack trace is printed and an empty
     * string is returned, which parseNgConfig treats as no config.
     */
    private fun readFile(): String {
        var result = ""
        try {
            val am = MicroContext.getApplication().assets;            //获取assets资源管理器
            val input = am.open("user_center_item_list.json")           //通过管理器打开文件并读取
            val bos = ByteArray(input.available())
            input.read(bos)
            input.close()
            result = String(bos, charset("UTF-8"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Read once per parser instance, on the first relative URL.
     */
    private val domain: String by lazy {
        ThingSmartPersonalCenterPlugin.mRouterService.service.domain
    }

    private fun getLegalUrl(url: String): String {
        if (url.startsWith("https://") || url.startsWith("http://")
            || url.startsWith("content://") || url.startsWith("android.resource://")
            || url.startsWith("file:///android_asset/") || url.startsWith("res://")
        ) {
            return url
        }
        return StringBuilder().apply {
            if (!(domain.startsWith("https://") || domain.startsWith("http://"))) {
                append("https://")
            }
            if (domain.endsWith("/")) {
                domain.substring(0, domain.length - 1).also { this.append(it) }
            } else {
                this.append(domain)
            }
            if (!url.startsWith("/")) {
                append("/")
            }
            append(url)
        }.toString()
    }

    /**
     * Known local types get their own drawable. Every other type, including generated custom_ ids,
     * gets the generic custom icon.
     */
    private fun getDefaultIcon(name: String): Int {

        return when (name) {
            "personal_center_family" -> R.drawable.personal_icon_family
            "personal_center_message" -> R.drawable.personal_icon_message
            "personal_center_help" -> R.drawable.personal_icon_helpcenter
            "personal_center_protect_setting" -> R.drawable.personal_icon_protect
            "personal_center_device_list" -> R.drawable.personal_icon_device_list
            "personal_center_online_customer_service" -> R.drawable.personal_icon_custom_service
            "personal_center_health_center" -> R.drawable.personal_icon_healthcenter
            "personal_center_more_service" -> R.drawable.personal_icon_moreserve
            "personal_simple_third_service" -> R.drawable.personal_icon_third_service
            "personal_center_mall" -> R.drawable.personal_icon_mall
            "personal_center_outdoor_offline_store" -> R.drawable.personal_icon_outdoor_offline_store

            else -> R.drawable.personal_icon_custom
        }
    }

    /**
     * -1 means no default string; getTitle relies on this sentinel.
     */
    private fun getDefaultKey(name: String): Int {
        return when (name) {
            "personal_center_family" -> R.string.family_manage
            "personal_center_message" -> R.string.message_center
            "personal_center_help" -> R.string.help_center
            "personal_center_protect_setting" -> R.string.hs_security_modes
            "personal_center_device_list" -> R.string.thing_device_list_entry
            "personal_center_online_customer_service" -> R.string.thing_online_customer_service
            "personal_center_health_center" -> R.string.thing_health_center
            "personal_center_more_service" -> R.string.more_service_recommand_service
            "personal_simple_third_service" -> R.string.more_service_thirdparty_service
            "personal_center_mall" -> R.string.thing_profile_myorder
            "personal_center_outdoor_offline_store" -> R.string.thing_outdoor_offline_store
            else -> -1
        }
    }

    /**
     * With -1 the raw key is used, or an empty string when the key is null. Any other value is
     * loaded as an app string resource.
     */
    private fun getTitle(titleRes: Int, key: String?): String {
        return if (titleRes == -1) {
            key ?: ""
        } else {
            MicroContext.getApplication().getString(titleRes)
        }
    }

    /**
     * Only the "common" group is renamed; all other names pass through.
     */
    private fun toLocalGroupName(name: String): String {
        return if (name == "common") {
            "personal_center_menu_list_group"
        } else {
            name
        }
    }

    companion object {
        /**
         * This counter is shared by every parser instance in the process and is never reset. Each
         * "custom" cellType therefore gets a new id (custom_0, custom_1, ...) across repeated
         * parses. The counter also advances for items that are later dropped.
         */
        private var custom_count = 0
    }

    /**
     * Unknown names map to null. Regular groups skip such items, while the mini-app group stores
     * the null as cellType.
     */
    private fun toLocalItemType(name: String): String? {
        return when (name) {
            "family" -> "personal_center_family"
            "message" -> "personal_center_message"
            "customerOnline" -> "personal_center_online_customer_service"
            "outdoorStore" -> "personal_center_outdoor_offline_store"
            "help" -> "personal_center_help"
            "deviceList" -> "personal_center_device_list"
            "moreService" -> "personal_center_more_service"
            "health" -> "personal_center_health_center"
            "thirdService" -> "personal_simple_third_service"
            "voiceService" -> "personal_center_third_service"
            "mall" -> "personal_center_mall"
            "miniAppWidget" -> "personal_center_mini_widget"
            "custom" -> "custom_${custom_count++}"
            else -> null
        }
    }

    /**
     * Every type not generated for a "custom" cellType counts as local.
     */
    private fun isLocalItem(name: String): Boolean {
        return !name.startsWith("custom_")
    }

    private fun isVoiceGroup(name: String): Boolean {
        return name == "voiceService"
    }

    private fun isMiniApp(name: String): Boolean {
        return name == "miniAppWidget"
    }

    fun parseNgConfig(): Pair<List<ArcherConfigGroupData>?, List<String>?> {
        readFile().let {
            if (it.isNotEmpty()) {
                val archerConfigGroupDataList = mutableListOf<ArcherConfigGroupData>()
                val localFunctions = mutableListOf<String>()
                val origins = mutableListOf<String>()
                val customDataList = mutableListOf<SuperCellBean>()
                // The top-level array holds group objects, each with a name and an items array.
                val json = JSON.parseObject(it).getJSONArray("user_center_item_list")

                json.forEach { flatItem ->
                    flatItem as JSONObject
                    val name = flatItem.getString("name")
                    // The voice group is always added as an empty IgnoreArcherGroup, and its items
                    // are never parsed. Only when its items are missing or empty is
                    // "personal_center_third_service" recorded as a local function.
                    if (isVoiceGroup(name)) {
                        IgnoreArcherGroup().also {
                            it.name = "personal_center_third_service_group"
                            it.items = mutableListOf()
                            archerConfigGroupDataList.add(it)
                        }
                        flatItem.getJSONArray("items").let {
                            if (it.isNullOrEmpty()) {
                                toLocalItemType(name)
                            } else {
                                null
                            }
                        }?.let { ll ->
                            localFunctions.add(ll)
                        }
                    } else if (isMiniApp(name)) {
                        // The mini-app group keeps its original name, and each item carries only
                        // its mapped cellType. The widget function is added once per matching
                        // item, so it can appear in localFunctions more than once.
                        mutableListOf<ArcherConfigGroupData.Items>().also {
                            ArcherConfigGroupData().also { data ->
                                data.name = name
                                data.items = it
                                archerConfigGroupDataList.add(data)
                            }
                            flatItem.getJSONArray("items").forEach { listItem ->
                                listItem as JSONObject
                                val config = ArcherConfigGroupData.Items()
                                val local = toLocalItemType(listItem.getString("cellType"))

                                if (local == "personal_center_mini_widget") {
                                    localFunctions.add("personal_center_mini_widget")
                                }
                                config.cellType = local
                                it.add(config)
                            }
                        }
                    } else {
                        archerConfigGroupDataList.add(
                            ArcherConfigGroupData().also { data ->
                                data.name = toLocalGroupName(name)
                                mutableListOf<ArcherConfigGroupData.Items>().also {
                                    data.items = it
                                    flatItem.getJSONArray("items").forEach { listItem ->
                                        listItem as JSONObject
                                        // An item is kept when support is absent or empty, or
                                        // contains "android". For example, "ios,android" is kept
                                        // and "ios" is dropped.
                                        val support = listItem.getString("support")
                                        if (support.isNullOrEmpty() || support.contains("android")) {
                                            val cellTypeString =
                                                listItem.getString("cellType")

                                            val local =
                                                toLocalItemType(cellTypeString)

                                            // Items whose cellType has no local mapping are
                                            // dropped without any message.
                                            if (local != null) {
                                                // The mapped type serves both as the uniqueness key
                                                // across the whole parse and as the SuperItem's
                                                // first argument.
                                                val defaultLink = local

                                                // The icon is null when absent, and relative paths
                                                // are made absolute against the router domain.
                                                val icon = listItem.getString("icon")?.run {
                                                    getLegalUrl(this)
                                                }

                                                val defaultIcon = getDefaultIcon(local)

                                                val link = listItem.getString("defaultLink")
                                                val linkKey = listItem.getString("linkKey")

                                                val context = MicroContext.getApplication()
                                                val res = context.resources

                                                // The title is first treated as a string resource
                                                // name. getIdentifier returns 0 for unknown names,
                                                // and getString(0) throws, which leads to the
                                                // fallback. For example, title "abc" with local type
                                                // personal_center_help shows the help_center string,
                                                // while the same title with custom_3 shows "abc".
                                                val title = run {
                                                    val title = listItem.getString("title")
                                                    try {
                                                        res.getString(
                                                            res.getIdentifier(
                                                                title,
                                                                "string",
                                                                context.packageName
                                                            )
                                                        )
                                                    } catch (e: Exception) {
                                                        getTitle(getDefaultKey(local), title)
                                                    }
                                                }

                                                // linkKey is resolved as a string resource in the
                                                // same way; when that fails, the JSON defaultLink is
                                                // used, which may be null.
                                                val finalLink = try {
                                                    res.getString(
                                                        res.getIdentifier(
                                                            linkKey,
                                                            "string",
                                                            context.packageName
                                                        )
                                                    )
                                                } catch (e: Exception) {
                                                    link
                                                }

                                                // Items whose resolved title is empty are dropped.
                                                if (title?.isNotEmpty() == true) {
                                                    // custom items without a link are skipped
                                                    val valid =
                                                        !finalLink.isNullOrEmpty() || !defaultLink.startsWith(
                                                            "custom"
                                                        )

                                                    if (valid) {
                                                        // origins spans all groups in this parse. Two
                                                        // "family" items, even in different groups, throw
                                                        // and abort the whole parse before
                                                        // CustomCellDataManager is reloaded. Generated
                                                        // custom ids never collide because of the counter.
                                                        if (origins.contains(defaultLink)) {
                                                            throw IllegalArgumentException("duplicate key: $defaultLink")
                                                        } else {
                                                            origins.add(defaultLink)
                                                            SuperItem(
                                                                defaultLink,
                                                                isLocalItem(defaultLink),
                                                                content = title,
                                                                icon,
                                                                defaultIcon,
                                                                finalLink
                                                            ).also { superItem ->
                                                                superItem.cellType = local

                                                                // Only items flagged local are converted with
                                                                // toTabBean for the manager.
                                                                if (superItem.local) {
                                                                    customDataList.add(superItem.toTabBean())
                                                                }
                                                            }.let { superItem ->
                                                                it.add(superItem)
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    }
                }

                // Replaces the manager's contents even with an empty list, but only after every
                // group has parsed without throwing.
                CustomCellDataManager.reloadManager(customDataList)

                return Pair(
                    archerConfigGroupDataList,
                    localFunctions
                )
            }
        }
        // Reached when the asset is empty or could not be read.
        return Pair(null, null)
    }

}

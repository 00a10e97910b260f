/*
 * Turns recommended-scene activity into analytics events: each public method builds a parameter
 * map and hands it, with a fixed event id, to AnalysisUtil.eventMap in a single call. Most methods
 * start from one of two shared builders: getRecommendParams gives a map with no null values, while
 * getRecommendParamsSince550 gives a utm-tagged map whose policy and recommend_source entries can
 * be null. The caller then adds its own keys, such as sort, position or service_status. The
 * SINCE_5X0 methods build small maps inline from plain arguments instead. The object keeps no
 * mutable state, so its methods can be called in any order.
 */
package com.calverex.smart.scene.recommend.service

import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.PushType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.recommend.extensions.isClassic
import com.calverex.smart.scene.recommend.extensions.isEnergy
import java.util.Locale

/**
 * Recommend data reporting
 */
object RecommendAnalysisUtil {

    /**
     * Scene Recommended List Exposure
     */
    private const val INTELLIGENT_RECOMMEND_EXPOSURE = "thing_4uwJR4BCDofrJ2L0LsvYnIAzsVUFm9j0"

    /**
     * Smart List Exposure
     */
    private const val INTELLIGENT_RECOMMEND_EXPOSURE_SINCE_550 = "thing_289qhuijq3aow7gacczc18yqnh55akoe"

    /**
     * Recommended Scene Details Exposure
     */
    private const val SCENE_RECOMMEND_DETAIL_EXPOSE = "thing_DhnqmMk809gragBl9YfoSvu0xiU9THkE"

    /**
     * Template List Exposure
     */
    private const val TEMPLATE_RECOMMEND_EXPOSURE = "thing_U5U1YkbqxAznAzEStOsi2bVQ3rXS8e37"

    /**
     * Homepage Recommendation Personalization Click Reporting
     */
    private const val INTELLIGENT_HOME_RECOMMEND_CLICK = "thing_GZQvmAlmoh3CM9eb2nvvrXOmaCnD7IOD"

    /**
     * Home Page Smart List Click Report
     */
    private const val INTELLIGENT_RECOMMEND_CLICK = "thing_SewasaPhgc9ycGD9nMkwaSuf1x68Z02S"

    /**
     * Smart Recommendation Add Button Click
     */
    private const val INTELLIGENT_RECOMMEND_DETAIL_ADD_BUTTON = "thing_z1uM06lRHmxHVNLrkD1lcVc2I7WQbyp4"

    /**
     * Home Page Smart List Click Report
     */
    private const val INTELLIGENT_RECOMMEND_CLICK_SINCE_550 = "thing_tze1np3otfmvglgekm6ez9c4o7wnwg7p"

    /**
     * Template List Click
     */
    private const val TEMPLATE_SCENE_RECOMMEND_CLICK = "thing_DGAMBUjLcsbTE5Z2SotRO0co5LUVv46D"

    /**
     * Dislike Tap Event for Recommended Scene in Smart Tab
     */
    private const val INTELLIGENT_SCENE_RECOMMEND_UNLIKE = "thing_b5FoDteFm2gaNBwsep5IcvJzcyonGTl8"

    /**
     * Dialog Click
     */
    private const val HOME_RECOMMEND_DIALOG_CLICK = "thing_eRxYWxFR6ZlmNgH8SluiyZdUYZYHADCU"

    /**
     * Go Shopping Tap Event for Recommended Scene in Detail
     */
    private const val SCENE_RECOMMEND_DETAIL_SHOPPING = "thing_b6brgkwk99vbyidy7obvhofrdqbvq4v9"

    /**
     * Recommendation Notify User Click
     */
    private const val SCENE_RECOMMEND_DETAIL_NOTIFY_CLICK = "thing_t1518bq2dgsfrgh7qgnocm1snggmgcus"

    /**
     * Recommendation Notify Exposure
     */
    private const val SCENE_RECOMMEND_DETAIL_NOTIFY_EXPOSE = "thing_5jq0gxh6b1wimevu3wvfvh89mcoo8v0s"

    /**
     * Go Shopping Tap Event for Recommended Scene in Detail
     */
    private const val SCENE_RECOMMEND_DETAIL_SHOPPING_CLICK_SINCE_5X0 = "thing_71iafk5yhyn5ihbk36erlp86oxarbory"

    /**
     * Tap Event for Recommended Device Scene in Detail
     */
    private const val SCENE_RECOMMEND_DETAIL_BROWSE_SINCE_5X0 = "thing_4znjxjdbhcg3sup2opey59liq612t0iy"

    /**
     * Activate Button Tap Event for Recommended Device Scene in Detail
     */
    private const val SCENE_RECOMMEND_DETAIL_ADD_CLICK_SINCE_5X0 = "thing_9r03mpo59o8xiiq33kwb8yevqjl4y8m0"

    /**
     * Values for the source parameter. Some methods take a source from their caller, while others
     * fix one themselves; for example, exposeRecommendList always sends SOURCE_SMART and
     * templateRecommendClick always sends SOURCE_TEMPLATE.
     */
    const val SOURCE_TEMPLATE = "template"

    const val SOURCE_OPERATIONS_PLATFORM = "operations_platform"

    const val SOURCE_SMART = "smart"

    const val SOURCE_HOME = "home"

    const val SOURCE_HOME_DEVICE = "home_device"

    const val SOURCE_HOME_DIALOG = "home_dialog"

    /**
     * scene_id falls back to id.toString() when recommendId is null. scene_type is "1" only for
     * SCENE_TYPE_MANUAL and "2" for every other type. lang is the default locale's language code,
     * such as "en". A new mutable map is returned on each call, so callers can add keys through
     * apply without touching other events.
     */
    private fun getRecommendParams(recommendScene: RecommendScene, source: String): MutableMap<String, String> =
        mutableMapOf(
            "scene_id" to (recommendScene.recommendId ?: recommendScene.id.toString()),
            "scene_type" to (if (recommendScene.sceneType() == SceneType.SCENE_TYPE_MANUAL) "1" else "2"),
            "recommend_index" to (recommendScene.recomCoefficient).toString(),
            "lang" to Locale.getDefault().language,
            "owner_id" to recommendScene.ownerId,
            "source" to source,
            "hot_count" to recommendScene.hotCount,
        )

    /**
     * policy_id and policy_name are filled only for energy scenes. recommend_source checks
     * isClassic first, so a scene matching both reports "ai". The rtId parameter defaults to null,
     * which leaves utm_rtid out of the map.
     */
    private fun getRecommendParamsSince550(
        recommendScene: RecommendScene,
        source: String,
        rtId: String? = null,
    ): MutableMap<String, String?> = mutableMapOf(
        "utm_source" to "app",
        "utm_medium" to "scenes",
        "template_id" to recommendScene.recommendId,
        "policy_id" to if (recommendScene.isEnergy()) recommendScene.recommendId else null,
        "policy_name" to if (recommendScene.isEnergy()) recommendScene.name else null,
        "scene_hot" to recommendScene.hotCount,
        "recommend_source" to if (recommendScene.isClassic()) {
            "ai"
        } else if (recommendScene.isEnergy()) {
            "energy_save"
        } else {
            // Neither classic nor energy: the recommend_source key stays in the map with a null
            // value rather than being omitted.
            null
        },
        "source" to source,
    ).apply {
        // utm_rtid is added only when rtId is non-null, so the key is absent otherwise, not sent
        // with a null value.
        rtId?.let { put("utm_rtid", rtId) }
    }

    /**
     * Returns a fresh two-entry map carrying the direct medium, unlike the scenes medium used by
     * getRecommendParamsSince550.
     */
    private fun getUtmMap(): MutableMap<String, String> = mutableMapOf(
        "utm_source" to "app",
        "utm_medium" to "direct",
    )

    /**
     * service_status is a new key on top of the base parameters; the same pattern is used by
     * recommendAdd, recommendDetailUnlike and shoppingRecommendDevice with other event ids.
     */
    fun exposeRecommendDetail(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_EXPOSE,
            getRecommendParams(recommendScene, source).apply {
                this["service_status"] = serviceStatus
            })
    }

    /**
     * sort defaults to 1 and is sent as a string, so the default sends "1".
     */
    fun exposeRecommendList(recommendScene: RecommendScene, sort: Int = 1) {
        AnalysisUtil.eventMap(
            INTELLIGENT_RECOMMEND_EXPOSURE,
            getRecommendParams(recommendScene, SOURCE_SMART).apply {
                this["sort"] = sort.toString()
            })
    }

    /**
     * A null source falls back to SOURCE_SMART. sort is sent under the key position, and no rtId
     * is passed, so this event never carries utm_rtid.
     */
    fun exposeRecommendListSince550(recommendScene: RecommendScene, sort: Int = 1, source: String?) {
        AnalysisUtil.eventMap(
            INTELLIGENT_RECOMMEND_EXPOSURE_SINCE_550,
            getRecommendParamsSince550(recommendScene, source ?: SOURCE_SMART).apply {
                put("position", sort.toString())
            } as Map<String, String>)
    }

    /**
     * PUSH_TYPE_MOBILE maps to "phone_notify_serve"; any other push type maps to
     * "sms_notification".
     */
    fun exposeRecommendNotifyClick(pushType: PushType) {
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_NOTIFY_CLICK,
            mapOf(
                "valueAddedService" to if (pushType == PushType.PUSH_TYPE_MOBILE) {
                    "phone_notify_serve"
                } else {
                    "sms_notification"
                }
            ),
        )
    }

    /**
     * Uses the same push-type mapping as exposeRecommendNotifyClick and differs only in the event
     * id.
     */
    fun exposeRecommendNotifyExpose(pushType: PushType) {
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_NOTIFY_EXPOSE,
            mapOf(
                "valueAddedService" to if (pushType == PushType.PUSH_TYPE_MOBILE) {
                    "phone_notify_serve"
                } else {
                    "sms_notification"
                }
            ),
        )
    }

    /**
     * Same shape as exposeRecommendList, but the source is fixed to SOURCE_TEMPLATE and the event
     * id differs.
     */
    fun exposeTemplateRecommendList(recommendScene: RecommendScene, sort: Int = 1) {
        AnalysisUtil.eventMap(
            TEMPLATE_RECOMMEND_EXPOSURE,
            getRecommendParams(recommendScene, SOURCE_TEMPLATE).apply {
                this["sort"] = sort.toString()
            })
    }

    /**
     * The scene's index goes in sort, and position is always sent as an empty string.
     */
    fun homeRecommendClick(recommendScene: RecommendScene, sort: Int = 1) {
        AnalysisUtil.eventMap(
            INTELLIGENT_HOME_RECOMMEND_CLICK,
            getRecommendParams(recommendScene, SOURCE_HOME).apply {
                this["sort"] = sort.toString()
                this["position"] = ""
            })
    }

    fun recommendAdd(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        AnalysisUtil.eventMap(
            INTELLIGENT_RECOMMEND_DETAIL_ADD_BUTTON,
            getRecommendParams(recommendScene, source).apply {
                this["service_status"] = serviceStatus
            })
    }

    /**
     * recommendSource "warning" becomes "alarm" and "linkage" becomes "normal"; any other value is
     * sent as an empty string. is_direct_add is always "1". For example, ("x", "linkage") sends
     * recommend_source "normal" and utm_rtid "x".
     */
    fun recommendAddClickSince5X0(umtRtId: String?, recommendSource: String) {
        // alarm, normal
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_ADD_CLICK_SINCE_5X0,
            mutableMapOf(
                "recommend_source" to when (recommendSource) {
                    "warning" -> "alarm"
                    "linkage" -> "normal"
                    else -> ""
                },
                "is_direct_add" to "1",
            ).apply {
                // The key is skipped entirely when umtRtId is null.
                umtRtId?.let { put("utm_rtid", it) }
            },
        )
    }

    /**
     * Reports a dislike using the caller's source plus service_status.
     */
    fun recommendDetailUnlike(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        AnalysisUtil.eventMap(
            INTELLIGENT_SCENE_RECOMMEND_UNLIKE,
            getRecommendParams(recommendScene, source).apply {
                this["service_status"] = serviceStatus
            })
    }

    /**
     * Here sort is already a String and is passed through unchanged; position is left empty as in
     * the other click events.
     */
    fun recommendDialogClick(recommendScene: RecommendScene, sort: String = "1") {
        AnalysisUtil.eventMap(
            HOME_RECOMMEND_DIALOG_CLICK,
            getRecommendParams(recommendScene, SOURCE_HOME_DIALOG).apply {
                this["sort"] = sort
                this["position"] = ""
            })
    }

    /**
     * Builds the same map as recommendAddClickSince5X0 and sends it under the browse event id.
     */
    fun recommendOnBrowseSince5X0(umtRtId: String?, recommendSource: String) {
        // alarm, normal
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_BROWSE_SINCE_5X0,
            mutableMapOf(
                "recommend_source" to when (recommendSource) {
                    "warning" -> "alarm"
                    "linkage" -> "normal"
                    else -> ""
                },
                "is_direct_add" to "1",
            ).apply {
                umtRtId?.let { put("utm_rtid", it) }
            },
        )
    }

    /**
     * recommend_source is fixed to "alarm" whatever the scene, and utm_rtid follows the same null
     * rule as the other SINCE_5X0 methods.
     */
    fun recommendOnShoppingClickSince5X0(umtRtId: String?) {
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_SHOPPING_CLICK_SINCE_5X0,
            mutableMapOf(
                "recommend_source" to "alarm",
                "is_direct_add" to "1",
            ).apply {
                umtRtId?.let { put("utm_rtid", it) }
            },
        )
    }

    /**
     * The caller's map is forwarded as given, with no builder fields or utm keys added.
     */
    fun recommendSaveSucSince5X0(valueMap: Map<String, String>) {
        AnalysisUtil.eventMap("thing_s5vo8xpnsysuepuedhsqhxa0mojlee5y", valueMap)
    }

    /**
     * sort is required here, with no default, and position is always empty.
     */
    fun sceneRecommendClick(recommendScene: RecommendScene, sort: Int) {
        AnalysisUtil.eventMap(
            INTELLIGENT_RECOMMEND_CLICK,
            getRecommendParams(recommendScene, SOURCE_SMART).apply {
                this["sort"] = sort.toString()
                this["position"] = ""
            })
    }

    /**
     * rtId is passed to the builder, so utm_rtid appears only when it is non-null. The source is
     * fixed to SOURCE_SMART, and sort is sent as position.
     */
    fun sceneRecommendClickSince550(recommendScene: RecommendScene, sort: Int, rtId: String? = null) {
        AnalysisUtil.eventMap(
            INTELLIGENT_RECOMMEND_CLICK_SINCE_550,
            getRecommendParamsSince550(recommendScene, SOURCE_SMART, rtId).apply {
                put("position", sort.toString())
            } as Map<String, String>)
    }

    /**
     * Uses the caller's source and adds service_status, like exposeRecommendDetail.
     */
    fun shoppingRecommendDevice(recommendScene: RecommendScene, source: String, serviceStatus: String) {
        AnalysisUtil.eventMap(
            SCENE_RECOMMEND_DETAIL_SHOPPING,
            getRecommendParams(recommendScene, source).apply {
                this["service_status"] = serviceStatus
            })
    }

    /**
     * Template counterpart of sceneRecommendClick: SOURCE_TEMPLATE, sort defaulting to 1, and an
     * empty position.
     */
    fun templateRecommendClick(recommendScene: RecommendScene, sort: Int = 1) {
        AnalysisUtil.eventMap(
            TEMPLATE_SCENE_RECOMMEND_CLICK,
            getRecommendParams(recommendScene, SOURCE_TEMPLATE).apply {
                this["sort"] = sort.toString()
                this["position"] = ""
            })
    }
}

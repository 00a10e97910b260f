/*
 * Routes scene-editor requests to the screen that creates or edits a condition or action, and also
 * renders cached rounded icon bitmaps. Each launch method switches on a numeric condition entity
 * type or an action executor string. The chosen branch then does one of three things: calls a
 * service from MicroServiceUtil, opens a mini-app URL through UrlRouter with a Bundle of JSON
 * parameters, or hands off to an external plug container. The private build*Params helpers
 * assemble those Bundles, always setting "actionType" to "create" or "edit" and "type" to
 * "action". The bitmap helpers share one process-wide LruCache, which getBitmap fills from
 * roundBitmapByShader.
 */
package com.calverex.smart.scene.business.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.util.LruCache

import androidx.activity.result.ActivityResultLauncher

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.aircraft.SceneConditionExtPlugUtil
import com.calverex.smart.scene.business.extensions.isLightSceneFromMiniApp
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalLinkageRouter
import com.calverex.smart.scene.edit.plug.api.action.bean.ExternalSceneActionRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.ExternalSceneConditionRouter
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.OperateSceneSchemeEnum

/**
 * A singleton, so the bitmap cache below lives for the whole process and is shared by every
 * caller.
 */
object SceneUtil {
    /**
     * Runtime.maxMemory is in bytes; dividing by 1024 gives the heap limit in kilobytes, the unit
     * the cache is measured in.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * One eighth of the heap in KB, never below 4096 KB. For example, a 256 MB limit (262144 KB)
     * gives 32768 KB, while a 16 MB limit gives 2048, which is raised to 4096.
     */
    private val cacheSize = (maxMemory / 8).coerceAtLeast(4096)
    private val mLruCache: LruCache<String?, Bitmap> =
        object : LruCache<String?, Bitmap>(cacheSize) {
            // Each entry is weighed by its pixel bytes in KB, so the total uses the same unit as
            // cacheSize; a 96×96 ARGB_8888 bitmap counts 96*96*4/1024 = 36.
            override fun sizeOf(
                key: String?,
                value: Bitmap
            ): Int {
                return value.byteCount / 1024
            }
        }

    /**
     * Starts the create flow for a condition of the given type as a trigger by delegating to the
     * overload below with CONDITION_STYLE_TRIGGER as the genre.
     */
    fun launchCreateCondition(
        conditionType: Int,
        context: Context,
        isFromRn: Boolean = false,
        conditionSubIds: String? = null
    ) {
        launchCreateCondition(conditionType, context, isFromRn, conditionSubIds, CONDITION_STYLE_TRIGGER)
    }

    /**
     * Picks the creation screen by numeric condition type. Every service call uses ?., so when
     * MicroServiceUtil returns no service, nothing opens and no error is raised.
     */
    fun launchCreateCondition(
        conditionType: Int,
        context: Context,
        isFromRn: Boolean = false,
        conditionSubIds: String? = null,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) {
        when (conditionType) {
            // Type 1 forwards conditionGenre to the device chooser, while type 11 below opens the
            // same chooser without it.
            1 -> {
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                    context,
                    conditionType,
                    conditionGenre = conditionGenre
                )
            }
            // The timer screen gets null as its second argument, and this is the only branch of
            // this method that passes isFromRn on.
            6 -> {
                MicroServiceUtil.getConditionService()?.launchTimerActivity(context, null, isFromRn)
            }
            3 -> {
                MicroServiceUtil.getConditionService()
                    ?.launchWeatherListActivity(context, conditionGenre)
            }
            10 -> {
                MicroServiceUtil.getConditionService()?.launchGeofencingModeActivity(context)
            }

            11 -> {
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(context, conditionType)
            }
            // Types 32780 and 33036 open the same mini-app with entityType 12; they differ only in
            // entitySubIds, which is "condition" here and "alarm" below.
            32780 -> {
                val data = Bundle()
                data.putString("actionType", "create")
                data.putString("type", "condition")
                val entitySubIds = "condition"
                data.putString(
                    "condition", JSON.toJSONString(
                        mapOf(
                            "entityType" to 12,
                            "entitySubIds" to entitySubIds
                        )
                    )
                )
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqo6ikbv7shzoa",
                    data
                )
            }
            33036 -> {
                val data = Bundle()
                data.putString("actionType", "create")
                data.putString("type", "condition")
                val entitySubIds = "alarm"
                data.putString(
                    "condition", JSON.toJSONString(
                        mapOf(
                            "entityType" to 12,
                            "entitySubIds" to entitySubIds
                        )
                    )
                )
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqo6ikbv7shzoa",
                    data
                )
            }
            else -> {
                // Any other type is passed as its decimal string to the external condition
                // container; if that container is null, the call does nothing.
                val plugUtil = SceneConditionExtPlugUtil.mConditionListContainer
                plugUtil?.launchExternalSceneConditionActivity(
                    context,
                    null,
                    ExternalSceneConditionRouter(conditionType.toString())
                )
            }
        }
    }

    /**
     * Edit-action entry without a zigbee device id; it delegates with null.
     */
    fun launchEditAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false
    ) {
        launchEditAction(action, context, index, isFromRn, null)
    }

    /**
     * Opens the editor that matches action.actionExecutor. The when branches are tested in order
     * and the first match wins, so an executor named in an earlier branch is never routed by the
     * pushTypeArray test that follows. Anything unmatched falls to the uniqueCode or
     * external-container branch.
     */
    fun launchEditAction(
        action: SceneAction,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        zigbeeDevId: String? = null
    ) {
        val actionExecutor = action.actionExecutor
        when (actionExecutor) {
            "ruleTrigger" -> {
                // "ruleTrigger" offers manual scenes as linkage targets, while enable and disable
                // offer automations.
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    context,
                    SceneType.SCENE_TYPE_MANUAL, null, null, false, isFromRn
                )
            }
            "ruleEnable", "ruleDisable" -> {
                MicroServiceUtil.getActionService()?.launchChooseLinkageActivity(
                    context,
                    SceneType.SCENE_TYPE_AUTOMATION, null, null, false, isFromRn
                )
            }

            "ruleLightTrigger" -> {
                // The light mini-app is used only when the request is not from RN and the action
                // reports itself as a mini-app light scene. Otherwise the light linkage container
                // opens with a router that carries no edit index.
                if (!isFromRn && action.isLightSceneFromMiniApp()) {
                    val executorProperty = action.executorProperty
                    val data =
                        buildEditActionParams(
                            index,
                            actionExecutor,
                            executorProperty,
                            action
                        )

                    UrlRouter.execute(
                        context,
                        "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryawjcx9sbuwynp",
                        data
                    )
                } else {
                    SceneActionExtPlugUtil.mLightLinkageListContainer?.launchExternalLinkageActivity(
                        context,
                        null,
                        ExternalLinkageRouter("ruleLightTrigger", null, true)
                    )
                }
            }
            in pushTypeArray -> {
                // Push executors open the message-push screen without the edit index, unlike the
                // delay branch below, which passes it.
                MicroServiceUtil.getActionService()
                    ?.launchMessagePushActivity(context, null, null, isFromRn)
            }
            "delay" -> {
                MicroServiceUtil.getActionService()
                    ?.launchDelayActivity(context, index, null, null, isFromRn)
            }
            "dpStep", "toggle", "irIssueVii", "dpIssue", "irIssue", "deviceGroupDpIssue" -> {
                // Device-level executors go to the device action detail screen with the action
                // itself, the index and the zigbee id taken from the overload.
                MicroServiceUtil.getDeviceService()?.launchDeviceActionDetailActivity(
                    context,
                    null,
                    null,
                    index,
                    action, null, isFromRn, zigbeeId = zigbeeDevId
                )
            }
            "armedState" -> {
                // armedState calls buildEditActionParams without action, so the mini-app receives
                // only actionExecutor and executorProperty rather than the fully serialized
                // action.
                val executorProperty = action.executorProperty
                val data = buildEditActionParams(
                    index,
                    actionExecutor,
                    executorProperty
                )
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqo6ikbv7shzoa",
                    data
                )
            }
            "batchControl" -> {
                // Batch control sends the index and the full action JSON through its own builder.
                val data = buildBatchControlEditActionParams(index, action)
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryvwdd66p2sphbi",
                    data
                )
            }
            "aiAction" -> {
                val executorProperty = action.executorProperty
                // Because action is passed, the builder serializes the whole action, and the
                // executorProperty argument does not reach the Bundle.
                val data =
                    buildEditActionParams(index, actionExecutor, executorProperty, action)
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqg0cgosckgas2&channel=rule_action",
                    data
                )
            }
            else -> {
                // For unmatched executors, a non-empty "uniqueCode" in extraProperty selects its
                // mini-app. That Bundle carries editIndex, the action JSON and type, but no
                // "actionType" key, unlike the builder-made Bundles.
                val uniqueCode = action.extraProperty?.get("uniqueCode") as String?
                if (!uniqueCode.isNullOrEmpty()) {
                    //小程序模式
                    val data = Bundle().apply {
                        putInt("editIndex", index)
                        putString("action", JSON.toJSONString(action))
                        putString("type", "action")
                    }
                    UrlRouter.execute(
                        context,
                        getMiniJumpUrl(action.extraProperty?.get("uniqueCode") as String? ?: ""),
                        data
                    )
                } else {
                    // Without a uniqueCode, the executor string, index and isFromRn go to the
                    // external action container; nothing happens if it is null.
                    SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                        context, null, ExternalSceneActionRouter(actionExecutor, index, null, isFromRn)
                    )
                }
            }
        }
    }

    /**
     * Edit-condition entry for trigger conditions; it delegates with CONDITION_STYLE_TRIGGER as
     * the genre.
     */
    fun launchEditCondition(
        condition: SceneCondition,
        context: Context,
        index: Int,
        isFromRn: Boolean = false
    ) {
        launchEditCondition(condition, context, index, isFromRn, CONDITION_STYLE_TRIGGER)
    }

    /**
     * Opens the editor for condition.entityType. As with actions, a launch through a nullable
     * service or container does nothing when that target is absent.
     */
    fun launchEditCondition(
        condition: SceneCondition,
        context: Context,
        index: Int,
        isFromRn: Boolean = false,
        conditionGenre: Int = CONDITION_STYLE_TRIGGER
    ) {
        when (condition.entityType) {
            // Entity types 99, 9 and 23 have no editor here, and the call returns without doing
            // anything.
            99, 9, 23 -> {
            }

            1, 7, 13, 30 -> {
                // Device-backed types: a condition marked as deleted shows a toast and stops.
                if (condition.isDevDelMark) {
                    val tip = context.getString(R.string.thing_scene_device_remove_tip)
                    UIUtil.showToast(context, tip)
                    return
                }
                // If the device is not found, the method returns with no message; a null entityId
                // is looked up as an empty id.
                if (DeviceUtil.getDevice(condition.entityId ?: "") == null) {
                    return
                }

                // Type 30 with a non-empty jumpUrl opens that URL instead of the device detail
                // screen, passing the whole condition as JSON. The check here is what lets the !!
                // below be reached only with a non-empty jumpUrl.
                if (
                    condition.entityType == 30
                    && condition.extraInfo?.jumpUrl?.isNotEmpty() == true
                ) {
                    val data = Bundle().apply {
                        putString("actionType", "edit")
                        putString("type", "condition")
                        putInt("editIndex", index)
                        putString("condition", JSON.toJSONString(condition))
                    }
                    RouterManager.launchUrlInUnified(context, condition.extraInfo?.jumpUrl!!, data)
                    return
                }

                // The remaining device types, and type 30 without a jumpUrl, open the device
                // condition detail screen with the index and genre.
                MicroServiceUtil.getDeviceService()
                    ?.launchDeviceConditionDetailActivity(
                        context,
                        null,
                        index,
                        null,
                        isFromRn,
                        conditionGenre
                    )
            }
            // Types 3 and 16 share the weather detail screen, which receives entitySubIds.
            3, 16 -> {
                MicroServiceUtil.getConditionService()
                    ?.launchWeatherDetailActivity(
                        context,
                        condition.entitySubIds, index, null, conditionGenre
                    )
            }
            6 -> {
                MicroServiceUtil.getConditionService()
                    ?.launchTimerActivity(context, index, isFromRn)
            }
            10 -> {
                MicroServiceUtil.getConditionService()
                    ?.launchGeofencingModeActivity(context, index)
            }

            // Type 12 sends the mini-app only four fields, and its entityId is RelationUtil's
            // relation id as a string, not the condition's own entityId.
            12 -> {
                val data = Bundle().apply {
                    putString("actionType", "edit")
                    putString("type", "condition")
                    putInt("editIndex", index)
                    putString(
                        "condition", JSON.toJSONString(
                            mapOf(
                                "entityType" to condition.entityType,
                                "entitySubIds" to condition.entitySubIds,
                                "expr" to condition.expr,
                                "entityId" to RelationUtil.getRelationId()
                                    .toString()
                            )
                        )
                    )
                }
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqo6ikbv7shzoa",
                    data
                )
            }
            11 -> {
                MicroServiceUtil.getConditionService()
                    ?.launchLockMemberActivity(context, null, index, null)
            }
            else -> {
                // Mirrors the action fallback: a non-empty extraInfo.uniqueCode picks its
                // mini-app; otherwise the entity type as a string, together with the index, goes
                // to the external condition container.
                val uniqueCode = condition.extraInfo?.uniqueCode
                if (!uniqueCode.isNullOrEmpty()) {
                    val data = Bundle().apply {
                        putInt("editIndex", index)
                        putString("condition", JSON.toJSONString(condition))
                        putString("type", "condition")
                    }
                    UrlRouter.execute(
                        context,
                        getMiniJumpUrl(condition.extraInfo?.uniqueCode ?: ""),
                        data
                    )
                } else {
                    SceneConditionExtPlugUtil.mConditionListContainer?.launchExternalSceneConditionActivity(
                        context,
                        null,
                        ExternalSceneConditionRouter(
                            condition.entityType.toString(),
                            index
                        )
                    )
                }
            }
        }
    }

    /**
     * Produces the same Bundle as buildEditActionParams called with a non-null action.
     */
    private fun buildBatchControlEditActionParams(editIndex: Int, action: SceneAction): Bundle {
        val data = Bundle()
        data.putString("actionType", "edit")
        data.putString("type", "action")
        data.putInt("editIndex", editIndex)
        data.putString("action", JSON.toJSONString(action))
        return data
    }

    /**
     * Create Bundles carry only actionExecutor inside the "action" JSON and have no editIndex.
     */
    private fun buildCreateActionParams(actionExecutor: String): Bundle {
        val data = Bundle()
        data.putString("actionType", "create")
        data.putString("type", "action")
        data.putString(
            "action", JSON.toJSONString(
                mapOf(
                    "actionExecutor" to actionExecutor
                )
            )
        )
        return data
    }

    /**
     * When action is given, the whole action is serialized and actionExecutor and executorProperty
     * are ignored; when it is null, the "action" JSON holds just those two fields.
     */
    private fun buildEditActionParams(
        editIndex: Int,
        actionExecutor: String,
        executorProperty: Map<String, Any>,
        action: SceneAction? = null
    ): Bundle {
        val data = Bundle()
        data.putString("actionType", "edit")
        data.putString("type", "action")
        data.putInt("editIndex", editIndex)
        data.putString(
            "action", if (action == null) {
                JSON.toJSONString(
                    mapOf(
                        "actionExecutor" to actionExecutor,
                        "executorProperty" to executorProperty
                    )
                )
            } else JSON.toJSONString(action)
        )
        return data
    }

    /**
     * Produces an outWidth×outHeight ARGB_8888 image: a rounded rectangle filled with colorCover,
     * with fontBitmap scaled into its middle. It returns null only when fontBitmap is null.
     */
    private fun roundBitmapByShader(
        outWidth: Int,
        outHeight: Int,
        radius: Int,
        colorCover: Int,
        fontBitmap: Bitmap?
    ): Bitmap? {
        if (fontBitmap == null) return null
        val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        // The fill color is painted into a helper bitmap, which then serves as the shader, so the
        // rounded rectangle drawn below is filled with that solid color.
        bitmap.eraseColor(colorCover)
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val result = Bitmap.createBitmap(
            outWidth,
            outHeight,
            Bitmap.Config.ARGB_8888
        ) // 创建一个bitmap
        val canvas = Canvas(result) // 创建一个canvas，后面画圆角矩形和要显示的图案，都在这个canvas中
        val paint = Paint()
        paint.let {
            it.isAntiAlias =
                true // 设置防锯齿，使画面显得不那么生硬。如果图片不加这个参数，锯齿还是很明显的，特别是头像，所以建议加上抗锯齿的代码。
            it.shader = bitmapShader
        }
        val rectF = RectF(0f, 0f, outWidth.toFloat(), outHeight.toFloat())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)

        // Insets 15% on each side, so the icon fills the central 70%; for a 100×100 output the
        // destination spans 15 to 85 on both axes.
        val dstF = RectF()
        dstF.left = outWidth * 0.15f
        dstF.top = outHeight * 0.15f
        dstF.right = outWidth * 0.85f
        dstF.bottom = outHeight * 0.85f
        // A null source rect stretches the whole fontBitmap into dstF, so a non-square source
        // drawn into a square output does not keep its aspect ratio.
        canvas.drawBitmap(fontBitmap, null, dstF, null)
        return result // 返回处理后的bitmap
    }

    /**
     * Square variant of roundBitmapByShader backed by mLruCache. A cache hit returns the cached
     * instance itself, so callers share one Bitmap object, and the source is identified in the key
     * only by its hashCode, not by its pixels.
     */
    fun getBitmap(
        dstSize: Int,
        radius: Int,
        coverColor: Int,
        fontBitmap: Bitmap?
    ): Bitmap? {
        if (fontBitmap == null) return null
        // The key joins the size, radius, cover color and the source bitmap's hashCode with "_".
        // For example, dstSize 96, radius 8, coverColor -1 and hashCode 12345 give "96_8_-1_12345".
        val key = fontBitmap.hashCode()
        val string = "" + dstSize + "_" + radius + "_" + coverColor + "_" + key

        val cacheBitmap = mLruCache.get(string)
        if (cacheBitmap != null) return cacheBitmap
        val result = roundBitmapByShader(dstSize, dstSize, radius, coverColor, fontBitmap)
        // Only non-null results are stored; roundBitmapByShader returns null only for a null
        // source, which already returned above.
        if (result != null) {
            mLruCache.put(string, result)
        }
        return result
    }

    /**
     * 获取一个着色为白色的图片。
     */
    fun getBitmapWithColorFilter(source: Bitmap): Bitmap {
        // 创建一个新的Bitmap，以原始Bitmap的尺寸为准
        val newBitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)

        // 使用Canvas将颜色过滤后的内容绘制到新Bitmap上
        val canvas = Canvas(newBitmap)
        // SRC_ATOP paints white only where the source has alpha and keeps each pixel's alpha. For
        // example, a half-transparent red pixel becomes half-transparent white, and fully
        // transparent pixels stay transparent; the source bitmap is left unchanged.
        val colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        val paint = Paint().apply {
            isAntiAlias = true
            setColorFilter(colorFilter)
        }
        canvas.drawBitmap(source, 0f, 0f, paint)

        return newBitmap
    }

    /**
     * Strings starting with "mini" or "rn" get the app scheme prefixed, so "miniApp?uniqueCode=x"
     * becomes "<scheme>://miniApp?uniqueCode=x". Null and any other string come back unchanged.
     */
    fun getJumpUrl(jumpUrl: String?): String? {
        return if (jumpUrl?.startsWith("mini") == true || jumpUrl?.startsWith("rn") == true) {
            "${UrlRouter.getScheme()}://$jumpUrl"
        } else {
            jumpUrl
        }
    }

    fun getMiniJumpUrl(uniqueCode: String): String {
        return "${UrlRouter.getScheme()}://miniApp?uniqueCode=${uniqueCode}"
    }

    /**
     * Dispatches create-action requests by executor string. resultLauncher is forwarded only to
     * the device chooser, linkage type list, delay and message push screens; zigbeeDevId and
     * operateSchema go only to the device chooser.
     */
    fun launchCreateAction(
        actionType: String,
        context: Context,
        resultLauncher: ActivityResultLauncher<Intent>? = null,
        zigbeeDevId: String? = null,
        operateSchema: OperateSceneSchemeEnum = OperateSceneSchemeEnum.SCHEMA_NORMAL
    ) {
        when (actionType) {
            "dpIssue" -> {
                MicroServiceUtil.getDeviceService()?.launchDeviceChooseActivity(
                    context,
                    resultLauncher = resultLauncher,
                    zigbeeId = zigbeeDevId,
                    operateSchema = operateSchema
                )
            }
            "ruleTrigger" -> {
                MicroServiceUtil.getActionService()
                    ?.launchLinkageTypeListActivity(context, resultLauncher)
            }
            "aiAction" -> {
                val data = buildCreateActionParams(actionType)
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqg0cgosckgas2&channel=rule_action",
                    data
                )
            }
            "ruleLightTrigger" -> {
                val data = buildCreateActionParams(actionType)
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryawjcx9sbuwynp",
                    data
                )
            }
            "delay" -> {
                MicroServiceUtil.getActionService()
                    ?.launchDelayActivity(context, null, resultLauncher)
            }
            "batchControl" -> {
                val data = buildCreateActionParams(actionType)
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryvwdd66p2sphbi",
                    data
                )
            }
            "armedState" -> {
                val data = buildCreateActionParams(actionType)
                UrlRouter.execute(
                    context,
                    "${UrlRouter.getScheme()}://miniApp?uniqueCode=entryqo6ikbv7shzoa",
                    data
                )
            }
            "appPushTrigger" -> {
                // Only the exact string "appPushTrigger" reaches the push screen here, whereas
                // editing matches any member of pushTypeArray.
                MicroServiceUtil.getActionService()
                    ?.launchMessagePushActivity(context, resultLauncher)
            }
            else -> {
                // Unknown types go to the external action container with only the type string;
                // resultLauncher is not passed there, and nothing happens if the container is
                // null.
                SceneActionExtPlugUtil.mActionListContainer?.launchExternalSceneActionActivity(
                    context, null, ExternalSceneActionRouter(actionType)
                )
            }
        }

    }
}

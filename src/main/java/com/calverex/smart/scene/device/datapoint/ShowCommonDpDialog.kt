/*
 * Turns each editable, non-raw datapoint of a device action into a dialog page description and
 * emits it, paired with the action bean, on the view model's _dpDialogBean flow. Value datapoints
 * become countdown or seek-bar pages, and all others become single-choice pages. Temperature seek
 * bars also write the display unit and three range lists onto the view model. Matter
 * color-temperature datapoints may have their current value reset before their page is built.
 */
package com.calverex.smart.scene.device.datapoint

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.device.datapointdetail.isMatterColorTempDp
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/**
 * 显示常用的弹窗逻辑
 * @param deviceActionDetailBean [DeviceActionDetailBean]
 */
private suspend fun showCommonDpDialog(model: ActionDatapointListViewModel,deviceActionDetailBean: DeviceActionDetailBean) {
    val deviceDetailActions = deviceActionDetailBean.deviceActionDataList
    // A null list emits nothing. Otherwise there is one page per qualifying datapoint, in list
    // order, since each emit is awaited before the next item is built.
    if (deviceDetailActions != null) {
        for (i in deviceDetailActions) {
            // Non-editable and raw datapoints are skipped and get no page.
            if (i.editable && i.datapointType != DatapointType.DATAPOINT_TYPE_RAW) {
                val item = ContentViewPagerBean()
                item.title = i.dpName

                item.showFooter = true


                if (i.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                    when (i.dpValueType) {
                        // Both countdown types share the same bean; only the content type differs,
                        // the plain countdown versus the hour-minute variant.
                        DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN, DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1 -> {
                            item.contentType =
                                if (i.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN) ContentTypeEnum.TYPE_COUNT_DOWN else ContentTypeEnum.TYPE_COUNT_DOWN_HM

                            val countdown = ContentTypeCountDownBean()
                            item.contentTypeViewBean = countdown

                            countdown.maxTime = i.dpValueTypeData.max
                            countdown.minTime = i.dpValueTypeData.min
                            // currentValueKey must print as a plain integer, otherwise toInt
                            // throws and no further pages are emitted.
                            countdown.time =
                                i.dpValueTypeData.currentValueKey.toString().toInt()
                            countdown.needStartCounting = false
                        }

                        else -> {
                            item.contentType = ContentTypeEnum.TYPE_SEEKBAR
                            val slidingBean = ContentTypeSeekBarBean()
                            item.contentTypeViewBean = slidingBean
                            // With a temperature unit, the slider no longer moves over raw values
                            // but over positions in a generated list of allowed values, shown in
                            // the unit chosen for this entity.
                            if (TempUtil.isTempUnit(i.dpValueTypeData.unit)) {
                                model.showTempUnit = TempUtil.getShowTempUnit(deviceActionDetailBean.entityId)
                                val tempList = TempUtil.generateTempValueList(
                                    i.dpValueTypeData.min,
                                    i.dpValueTypeData.max,
                                    i.dpValueTypeData.step,
                                    i.dpValueTypeData.scale,
                                    i.dpValueTypeData.unit,
                                    model.showTempUnit!!
                                )
                                // These lists live on the view model and are overwritten by every
                                // temperature datapoint in the loop, so afterwards they describe
                                // the last one.
                                model.tempOriginRangeList = tempList.first
                                model.tempConvertRangeList = tempList.second
                                model.tempConvertWithScaleRangeList = tempList.third
                                // Example: an origin list [100, 150, 200] with current value 150
                                // gives index 1, and the slider then runs from 0 to 2 in steps of
                                // 1, labelled from the converted list. The ?: 0 fallback applies
                                // only when the list itself is null.
                                val index = model.tempOriginRangeList?.indexOf(i.dpValueTypeData.currentValueKey.toString().toInt())?:0
                                slidingBean.step = 1
                                slidingBean.current = index
                                slidingBean.max = (model.tempOriginRangeList?.size ?:1) -1
                                slidingBean.min = 0
                                slidingBean.type = 0
                                slidingBean.unit = model.showTempUnit
                                slidingBean.optionList = model.tempConvertWithScaleRangeList
                            } else {
                                // Other value datapoints slide over the raw min..max range with
                                // the datapoint's own step and scale.
                                slidingBean.step = i.dpValueTypeData.step
                                slidingBean.scale = i.dpValueTypeData.scale
                                slidingBean.current =
                                    i.dpValueTypeData.currentValueKey.toString().toInt()
                                slidingBean.max = i.dpValueTypeData.max
                                slidingBean.min = i.dpValueTypeData.min

                                // Matter color temperature uses a translation rule from the
                                // extended-dp service: the rule stored for this entity and dp
                                // code, or else a percent rule built from the dp's min and max.
                                if (i.isMatterColorTempDp(deviceActionDetailBean.entityId)) {
                                    val service =
                                        MicroContext.findServiceByInterface<AbsExtendedDpService?>(
                                            AbsExtendedDpService::class.java.name
                                        )

                                    val rule =
                                        service?.getRuleById(
                                            deviceActionDetailBean.entityId,
                                            i.dpCode
                                        )
                                            ?: service?.getMatterPercentDpTranslateRule(
                                                deviceActionDetailBean.entityId,
                                                i.dpCode,
                                                i.dpValueTypeData.min,
                                                i.dpValueTypeData.max
                                            )
                                    // This applies only to an action not yet edited and only when
                                    // a rule was found. The value is set to max in the datapoint
                                    // data itself, so the change outlives this page.
                                    if (rule != null && !deviceActionDetailBean.isHasEdit) {
                                        L.i(
                                            "EditScene_ActionDatapointListViewModel", "Matter color temp dp init value key with max when capability: "
                                                    + rule.capability
                                        )
                                        i.dpValueTypeData.currentValueKey = i.dpValueTypeData.max
                                        slidingBean.current =
                                            i.dpValueTypeData.currentValueKey.toString().toInt()
                                    }
                                    // These fields let the slider fetch its translate rule
                                    // asynchronously for the active relation; bizType is 5 for
                                    // group devices and 6 for any other device type.
                                    slidingBean.type = 0
                                    slidingBean.code = i.dpCode
                                    slidingBean.asyncUpdateTranslateRule = true
                                    slidingBean.relationId = RelationUtil.activeRelationId
                                    slidingBean.bizId = deviceActionDetailBean.entityId
                                    slidingBean.bizType =
                                        if (deviceActionDetailBean.deviceType == DeviceType.GROUP_DEVICE) "5" else "6"
                                } else {
                                    // Percent datapoints pick slider types 2 and 3 and set no
                                    // unit; any other value type shows the dp unit with type 0.
                                    when (i.dpValueType) {
                                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT -> {
                                            slidingBean.type = 2
                                        }

                                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                                            slidingBean.type = 3
                                        }

                                        else -> {
                                            slidingBean.unit = i.dpValueTypeData.unit
                                            slidingBean.type = 0
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Every non-value datapoint that reaches here becomes a single-choice list of
                    // its enum values, preselected at currentIndex.
                    item.contentType = ContentTypeEnum.TYPE_SINGLECHOOSE
                    val singleChooseBean = ContentTypeSingleChooseBean()
                    item.contentTypeViewBean = singleChooseBean
                    singleChooseBean.items = i.dpEnumTypeData.value.toTypedArray()
                    singleChooseBean.chooseItem = i.dpEnumTypeData.currentIndex
                }
                if (item.contentTypeViewBean != null) {
                    // The page is paired with the whole action bean, not just this datapoint.
                    model._dpDialogBean.emit(DpDialogBean(item,deviceActionDetailBean))
                }
            }
        }
        return
    }


}

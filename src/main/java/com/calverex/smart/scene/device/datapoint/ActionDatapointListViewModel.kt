/*
 * Lets a user pick one function of a device or group and turn the chosen value into a scene
 * action. loadDatapointList loads the scene being edited and the function list, marks the
 * functions already in use, and emits the list through deviceActionDataList. Tapping a function
 * calls showDpDetail, which either opens a mini app or emits a DpDialogBean for the dialog. The
 * value picked there goes to chooseDp, putStepExecutorProperty or chooseLightAdvancedAbilityDp,
 * and each of these stores a SceneAction in sceneActionMap, keyed by datapoint id or by a shifted
 * item index. refreshList re-emits the changed item, and saveActions passes the collected actions
 * on; chooseLightAdvancedAbilityDp depends on showDpDetail having set curDeviceActionDetailBean
 * first.
 */
package com.calverex.smart.scene.device.datapoint

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.scene.core.bean.ActionBase
import com.calverex.scene.core.protocol.b.usualimpl.DeviceActionBuilder
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.dp.extended.AbsExtendedDpService
import com.calverex.smart.dp.extended.bean.DpTranslateRule
import com.calverex.smart.scene.business.eventbus.LightScenarioLibModel
import com.calverex.smart.scene.business.util.ColorUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.PercentUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase
import com.calverex.smart.scene.device.datapointdetail.DpCodeType
import com.calverex.smart.scene.device.datapointdetail.DpDialogBean
import com.calverex.smart.scene.device.datapointdetail.isMatterColorTempDp
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.scene.model.constant.DeviceStepType
import com.calverex.smart.scene.model.constant.DeviceType
import com.calverex.smart.scene.model.constant.LightType
import com.calverex.smart.scene.model.device.DeviceActionData
import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.scene.model.device.LightDeviceChooseBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import com.calverex.smart.scene.business.util.DeviceUtil as BusinessDeviceUtil

/**
 * Hilt-injected view model that holds the function list, the dialog events and the actions built
 * so far, all scoped to viewModelScope.
 */
@HiltViewModel
class ActionDatapointListViewModel @Inject constructor(
    private val loadLightActionDeviceDpListUseCase: LoadLightActionDeviceDpListUseCase,
    private val loadLightActionGroupDpListUseCase: LoadLightActionGroupDpListUseCase,
    internal val updateEditActionUseCase: UpdateEditActionUseCase,
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
) : ViewModel() {

    companion object {
        /**
         * Log tag for the debug and info messages written by chooseDp.
         */
        private const val TAG = "EditScene_ActionDatapointListViewModel"
    }

    /**
     * Starts as Result.Loading and is replaced by every emission of the dp-list use case, and
     * later by refreshList.
     */
    private val _deviceActionDataList =
        MutableStateFlow<Result<List<DeviceActionDetailBean>>>(Result.Loading)
    val deviceActionDataList: StateFlow<Result<List<DeviceActionDetailBean>>> =
        _deviceActionDataList

    /**
     * Conflated, so if the UI has not yet taken a pending pair, a newer pair from
     * needShowStepCapacityDialog replaces it and only the latest request is delivered.
     */
    private val _showStepDialog = Channel<Pair<Boolean, DeviceActionDetailBean>>(Channel.CONFLATED)
    val showStepDialog: Flow<Pair<Boolean, DeviceActionDetailBean>> =
        _showStepDialog.receiveAsFlow()

    /**
     * Starts as null; each call to showCommonDpDialog or showLightDpDialog replaces it with a new
     * dialog bean.
     */
    private val _dpDialogBean = MutableStateFlow<DpDialogBean?>(null)
    val dpDialogBean: StateFlow<DpDialogBean?> = _dpDialogBean

    /**
     * Rendezvous channel with no buffer, fed only by trySend in chooseLightAdvancedAbilityDp, so a
     * signal is delivered only if a collector is already waiting for it.
     */
    private val _lightAdvancedAbilityDpChosen = Channel<Int>(Channel.RENDEZVOUS)
    val lightAdvancedAbilityDpChosen: Flow<Int> = _lightAdvancedAbilityDpChosen.receiveAsFlow()

    /**
     * Set by showDpDetail on every call; chooseLightAdvancedAbilityDp returns early while it is
     * still null.
     */
    var curDeviceActionDetailBean: DeviceActionDetailBean? = null
        private set

    var isAllDevice = true

    private var isBoundForPanel = false

    private var isZigbeeLocalInEdit: Boolean = false

    /**
     * Actions already present in the scene being edited.
     */
    var existSceneActionList: List<SceneAction> = emptyList()

    /**
     * Insertion-ordered map from action key to built action; storing again under an existing key
     * replaces the action but, as with any LinkedHashMap, keeps the key's original position.
     */
    private val _sceneActionMap = LinkedHashMap<Long, SceneAction>()
    /**
     * Read-only view of the same map instance, so callers see later additions without reading it
     * again.
     */
    val sceneActionMap: Map<Long, SceneAction>
        get() = _sceneActionMap

    /**
     * Show temperature unit
     */
    var showTempUnit: String? = null

    /**
     * Temperature values in the datapoint's own unit
     */
    var tempOriginRangeList: List<Int>? = null

    /**
     * Temperature values converted to the displayed unit
     */
    var tempConvertRangeList: List<Int>? = null

    /**
     * Display strings of the converted temperature values
     */
    var tempConvertWithScaleRangeList: List<String>? = null

    /**
     * Loads the datapoint functions of a device or group.
     */
    @JvmOverloads
    fun loadDatapointList(
        sceneAction: SceneAction?,
        devId: String,
        devType: DeviceType = DeviceType.COMMON_DEVICE,
        zigbeeDevId: String? = null,
    ) {
        // First collector: keeps existSceneActionList and isZigbeeLocalInEdit up to date from each
        // scene the use case emits, and judgeFunctionChosen reads both.
        viewModelScope.launch {
            loadEditSceneUseCase.invoke(Unit)
                .collect { result ->
                    result.getData()?.let { scene ->
                        existSceneActionList = scene.actions.orEmpty()
                        // True whenever a non-empty zigbeeDevId was passed; it is set only once
                        // scene data has arrived, so it stays false until then.
                        isZigbeeLocalInEdit = !zigbeeDevId.isNullOrEmpty()
                    }
                }
        }

        // Second collector, launched alongside the first: loads the functions, marks them, then
        // publishes them.
        viewModelScope.launch {
            // Any devType other than COMMON_DEVICE, including groups, is loaded through the group
            // use case.
            val dpListFlow = if (devType == DeviceType.COMMON_DEVICE) {
                loadLightActionDeviceDpListUseCase(devId)
            } else {
                loadLightActionGroupDpListUseCase(devId)
            }
            // Beans are changed in place before the result is emitted. A light function counts as
            // edited when its whole datapoint list matches the edited action. Any other function
            // is checked through its first datapoint only.
            dpListFlow.collect { result ->
                result.getData()?.forEach { bean ->
                    judgeFunctionChosen(sceneAction, devId, bean, bean.deviceActionDataList)
                    // The function of the action being edited is the one its page opens.
                    if (sceneAction != null && (if (bean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) actionIsMatchFunction(sceneAction, bean.deviceActionDataList) else bean.deviceActionDataList.firstOrNull()?.let { actionIsMatchFunction(sceneAction, it) } == true)) bean.isHasEdit = true
                }
                // Publishes the result that was received, with its beans already marked; a result
                // without data is emitted unchanged.
                _deviceActionDataList.emit(result)
            }
        }
    }

    @JvmOverloads
    fun saveActions(
        sceneActionList: List<SceneAction>,
        actionIndex: Int?,
        isFromRn: Boolean,
        isPublicBizType: Boolean = true,
    ) {
        viewModelScope.launch {
            // Fully qualified so that the package-level saveActions is called, not this member of
            // the same name, which would otherwise win the lookup and call itself.
            com.calverex.smart.scene.device.datapoint.saveActions(isPublicBizType, this@ActionDatapointListViewModel, sceneActionList, actionIndex, isFromRn)
        }
    }

    /**
     * Runs only when a new action is being created, with no existing action, and
     * isZigbeeLocalInEdit is set. It looks only at scene actions on the same entity. It can set
     * the chosen flag to true but never clears it, and function types other than common and light
     * are left as they are.
     */
    private fun judgeFunctionChosen(
        existAction: SceneAction?,
        entityId: String,
        actionsFun: DeviceActionDetailBean,
        actionDataPoints: List<DeviceActionData>,
    ) {
        // With isZigbeeLocalInEdit still false, for example because the scene has not loaded yet,
        // nothing is marked.
        if (existAction == null && isZigbeeLocalInEdit) {
            val filterList = existSceneActionList.filter { bean ->
                bean.entityId == entityId
            }
            if (actionsFun.functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
                // Common functions are compared through their first datapoint only.
                val chooseAction = filterList.find { bean ->
                    actionIsMatchFunction(bean, actionDataPoints[0])
                }
                if (chooseAction != null) {
                    actionsFun.setHasChoose(true)
                }
            } else if (actionsFun.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                // Light functions must match their full set of datapoints.
                val chooseAction = filterList.find { bean ->
                    actionIsMatchFunction(bean, actionDataPoints)
                }
                if (chooseAction != null) {
                    actionsFun.setHasChoose(true)
                }
            }
        }
    }

    /**
     * Matches when the action's executorProperty keys are exactly the function's datapoint ids, in
     * any order; one extra or missing key breaks the match.
     */
    private fun actionIsMatchFunction(
        sceneAction: SceneAction,
        actionDeviceDataPoints: List<DeviceActionData>,
    ): Boolean {
        // Both lists are sorted as strings, for example ids 3 and 21 give ["21", "3"], and keys
        // {"3", "21"} sort the same way.
        val dpIds = actionDeviceDataPoints.map { it.dpId.toString() }.toMutableList()
        val executorProperty = sceneAction.executorProperty.keys.toMutableList()

        dpIds.sort()
        executorProperty.sort()

        // Compares the printed forms, so the example above gives "[21, 3]" on both sides and
        // matches.
        return TextUtils.equals(dpIds.toString(), executorProperty.toString())
    }

    private fun actionIsMatchFunction(
        sceneAction: SceneAction,
        actionDataPoints: DeviceActionData,
    ): Boolean {
        val dpId = actionDataPoints.dpId.toString()
        val executorProperty = sceneAction.executorProperty ?: return false
        // An action with a single property must be keyed by the datapoint id, for example {"20":
        // true} matches dpId 20.
        return if (executorProperty.size == 1) {
            executorProperty.containsKey(dpId)
        } else {
            // With several properties, the "dpId" entry decides, and it matches only if it equals
            // the id's string form, for example "20".
            val value = executorProperty["dpId"]
            value != null && value == dpId
        }
    }

    /**
     * Looks up the action already chosen for this function and tells the UI whether it has step
     * settings, together with the bean.
     */
    fun needShowStepCapacityDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            val key = if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
                // Uses the same key as chooseDp and putStepExecutorProperty for light functions;
                // itemIndex 3 gives 3 - 65536 = -65533.
                deviceActionDetailBean.itemIndex.toLong() - 65536
            } else {
                deviceActionDetailBean.deviceActionDataList[0].dpId.toLong()
            }
            // If nothing has been chosen for this key yet, hasStepFeature is false.
            val executorProperty = _sceneActionMap[key]?.executorProperty
            val hasStepFeature = executorProperty != null && hasStepFeatureForExecutorProperty(executorProperty)
            _showStepDialog.send(Pair(hasStepFeature, deviceActionDetailBean))
        }
    }

    /**
     * Serializes the actions and adds each action's device icon as "iconUrl".
     */
    internal fun supplementIconUrlToJsonString(sceneActionList: List<SceneAction>): String {
        // Serializes the list and parses it back, so that element i of the JSON array corresponds
        // to sceneActionList[i].
        val array: JSONArray = JSON.parseArray(JSON.toJSONString(sceneActionList))
        val size = array.size
        for (i in 0 until size) {
            val entity = array.getJSONObject(i)
            // The icon is taken from devIcon, and an empty string is used when it is null.
            entity["iconUrl"] = sceneActionList[i].getIconUrl()
        }
        return array.toJSONString()
    }

    /**
     * Returns the id of a group member with the group's product id, else the first member,
     * else the group id itself.
     */
    private fun transferGroupId(groupId: Long): String {
        // If the group cannot be found, the group id itself is returned as a string.
        val groupDeviceBean = BusinessDeviceUtil.getGroupDevice(groupId)
        if (null != groupDeviceBean) {
            val deviceBeanList = BusinessDeviceUtil.getGroupDevices(groupId)
            if (null != deviceBeanList) {
                for (deviceBean in deviceBeanList) {
                    // The first member whose productId equals the group's productId is returned.
                    if (TextUtils.equals(deviceBean.productId, groupDeviceBean.productId)) {
                        return deviceBean.devId
                    }
                }
            }

            // Fallback order: first member, then the group id when the member list is null or
            // empty.
            return BusinessDeviceUtil.getGroupDevices(groupId)?.firstOrNull()?.devId ?: groupId.toString()
        }
        return groupId.toString()
    }

    /**
     * Device icon of the action, or an empty string.
     */
    fun SceneAction.getIconUrl(): String {
        return devIcon ?: ""
    }

    /**
     * True only when "step" and "dpId" are present and "type" prints as the HIGH or LOW step type;
     * a missing "type" prints as "null" and fails.
     */
    fun hasStepFeatureForExecutorProperty(executorProperty: Map<String, Any?>): Boolean {
        return executorProperty["step"] != null && executorProperty["dpId"] != null && (
                TextUtils.equals(
                    executorProperty["type"].toString(),
                    DeviceStepType.HIGH.type,
                ) || TextUtils.equals(executorProperty["type"].toString(), DeviceStepType.LOW.type)
                )
    }

    /**
     * Opens the mini app for scenario library functions, otherwise shows the datapoint dialog.
     */
    fun showDpDetail(
        context: Context,
        deviceType: DeviceType,
        deviceId: String?,
        sceneAction: SceneAction?,
        actionIndex: Int,
        deviceActionDetailBean: DeviceActionDetailBean,
    ) {
        // Recorded before branching, so later advanced-ability choices use this bean even when the
        // mini app handles the function.
        curDeviceActionDetailBean = deviceActionDetailBean
        val functionType = deviceActionDetailBean.functionType

        // Function types other than common and light only update curDeviceActionDetailBean.
        if (functionType == DpCodeType.FUNCTION_TYPE_COMMON.type) {
            val scenarioLibType = deviceActionDetailBean.scenarioLibType
            // The mini app is used only when both a scenario-library type and an applet code are
            // present; otherwise the common dialog is shown.
            if (!scenarioLibType.isNullOrEmpty() && deviceActionDetailBean.appletCode != null) {
                // An existing action means editing at actionIndex; otherwise a new action is
                // described for the device or group.
                val actionParams = if (sceneAction != null) {
                    buildEditActionParams(sceneAction, actionIndex)
                } else {
                    buildCreateActionParams(deviceId, deviceType, deviceActionDetailBean)
                }
                // The route is the app scheme plus the miniApp path with the applet code, and the
                // bundle built above is passed along.
                UrlRouter.execute(
                    context,
                    UrlRouter.getScheme() + "://miniApp?uniqueCode=" + deviceActionDetailBean.appletCode,
                    actionParams,
                )
            } else {
                showCommonDpDialog(deviceActionDetailBean)
            }
        } else if (functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            showLightDpDialog(deviceActionDetailBean)
        }
    }

    /**
     * Describes a new action for the mini app. Devices are looked up by the bean's entityId and
     * groups by deviceId. Online state and name are filled in only when the lookup finds
     * something.
     */
    private fun buildCreateActionParams(
        deviceId: String?,
        deviceType: DeviceType,
        deviceActionDetailBean: DeviceActionDetailBean,
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("actionType", "create")
        bundle.putString("type", "action")
        val sceneAction = SceneAction()
        // Only COMMON_DEVICE is treated as a device; every other type takes the group branch.
        if (deviceType == DeviceType.COMMON_DEVICE) {
            sceneAction.entityId = deviceActionDetailBean.entityId
            sceneAction.actionExecutor = "dpIssue"
            val deviceBean = DeviceUtil.getDevice(deviceActionDetailBean.entityId)
            if (deviceBean != null) {
                sceneAction.devOnline = deviceBean.isOnline
                sceneAction.entityName = deviceBean.name
            }
        } else {
            sceneAction.entityId = deviceId
            sceneAction.actionExecutor = "deviceGroupDpIssue"
            // A null deviceId looks up group 0; a non-numeric id makes toLong throw
            // NumberFormatException.
            val groupBean = DeviceUtil.getGroupDevice(deviceId?.toLong() ?: 0L)
            if (groupBean != null) {
                sceneAction.devOnline = groupBean.isOnline
                sceneAction.entityName = groupBean.name
            }
        }
        // The partly filled action goes out as a JSON string under "action".
        bundle.putString("action", JSON.toJSONString(sceneAction))
        bundle.putString("source", "scene")
        return bundle
    }

    /**
     * Same keys as for a new action, with "edit" instead of "create", the serialized existing
     * action and its position in "editIndex".
     */
    private fun buildEditActionParams(
        sceneAction: SceneAction,
        actionIndex: Int,
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("actionType", "edit")
        bundle.putString("type", "action")
        bundle.putString("action", JSON.toJSONString(sceneAction))
        bundle.putInt("editIndex", actionIndex)
        bundle.putString("source", "scene")
        return bundle
    }

    /**
     * Replaces the matching item of the list with a copy of the given bean and re-emits the list.
     */
    fun refreshList(deviceActionDetailBean: DeviceActionDetailBean) {
        // Builds a new list and a new bean for the matching slot, so the list that was emitted
        // before is never changed in place.
        viewModelScope.launch {
            val newList = ArrayList<DeviceActionDetailBean>()
            // If getData() returns null, for example while the list is still loading, the loop is
            // skipped and an empty Success list is emitted.
            _deviceActionDataList.value.getData()?.forEachIndexed { index, item ->
                if (index == deviceActionDetailBean.itemIndex && item.functionName == deviceActionDetailBean.functionName) {
                    // The copy takes the list position as its itemIndex and all other constructor
                    // fields from the passed bean.
                    val newItem = DeviceActionDetailBean(
                        index,
                        deviceActionDetailBean.functionId,
                        deviceActionDetailBean.functionName,
                        deviceActionDetailBean.functionType,
                        deviceActionDetailBean.currentValue,
                        deviceActionDetailBean.entityId,
                        deviceActionDetailBean.deviceActionDataList,
                        deviceActionDetailBean.scenarioLibType,
                        deviceActionDetailBean.appletCode,
                        deviceActionDetailBean.advancedFunctions,
                        deviceActionDetailBean.deviceId,
                        deviceActionDetailBean.deviceType,
                    ).apply {
                        // isHasEdit is not a constructor argument, so it is copied by hand to keep
                        // the edited mark.
                        this.isHasEdit = deviceActionDetailBean.isHasEdit
                    }
                    newList.add(newItem)
                } else {
                    newList.add(item)
                }
            }
            // Always emitted as Success, replacing whatever Result was held before.
            _deviceActionDataList.emit(Result.Success(newList))
        }
    }

    /**
     * Emits a dialog bean whose title is the function name; chooseDp later reads that title back
     * as the first display entry.
     */
    private fun showCommonDpDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            val contentViewPagerBean = ContentViewPagerBean().apply {
                title = deviceActionDetailBean.functionName
            }
            _dpDialogBean.emit(DpDialogBean(deviceActionDetailBean, contentViewPagerBean))
        }
    }

    /**
     * Same dialog bean as for common functions; the two differ only in which branch of
     * showDpDetail calls them.
     */
    private fun showLightDpDialog(deviceActionDetailBean: DeviceActionDetailBean) {
        viewModelScope.launch {
            val contentViewPagerBean = ContentViewPagerBean().apply {
                title = deviceActionDetailBean.functionName
            }
            _dpDialogBean.emit(DpDialogBean(deviceActionDetailBean, contentViewPagerBean))
        }
    }

    /**
     * Turns the dialog's selection into a SceneAction and stores it under the function's key. For
     * common functions, index is a number or position read through toString().toInt(). For light
     * functions it must be a ContentTypeLightBackBean.
     */
    fun chooseDp(
        index: Any,
        dpDialogBean: DpDialogBean,
        deviceType: DeviceType,
        isInEditMode: Boolean,
    ) {
        // Maps the datapoint id to [title, display text]; only the common branch fills it, so
        // light actions get an empty map.
        val actionDisplayNewMap = linkedMapOf<String, List<String>>()
        val valueList = mutableListOf<String>()
        // Fails if the dialog bean has no content bean; showCommonDpDialog and showLightDpDialog
        // always set one.
        valueList.add(dpDialogBean.contentViewPagerBean!!.title)

        val key: Long
        // The raw selection is sent by default; the temperature and light branches replace it.
        var value: Any? = index
        var displayValue: Any? = null
        var originTempUnit: String? = null
        var dpScale: Int? = null
        var convertMap: MutableMap<String, Int>? = null

        when (dpDialogBean.deviceActionDetailBean.functionType) {
            DpCodeType.FUNCTION_TYPE_COMMON.type -> {
                // Only common functions are marked as edited here.
                dpDialogBean.deviceActionDetailBean.isHasEdit = true
                L.d(TAG, "${dpDialogBean.deviceActionDetailBean.functionName} has edited.")
                val deviceActionDataBean = dpDialogBean.deviceActionDetailBean.deviceActionDataList[0]
                // Value datapoints are handled by value type; all others are read as enums.
                if (deviceActionDataBean.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                    when (deviceActionDataBean.dpValueType) {
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT,
                        DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1 -> {
                            // The plain percent type uses getPercent and the other percent type
                            // uses getPercentFromOne, both over the datapoint's min and max.
                            displayValue = if (deviceActionDataBean.dpValueType ==
                                DeviceDpValueType.DP_VALUE_TYPE_PERCENT
                            ) {
                                PercentUtil.getPercent(
                                    index.toString().toInt(),
                                    deviceActionDataBean.dpValueTypeData.min,
                                    deviceActionDataBean.dpValueTypeData.max,
                                )
                            } else {
                                null
                            }
                            if (deviceActionDataBean.dpValueType == DeviceDpValueType.DP_VALUE_TYPE_PERCENT_1) {
                                displayValue = PercentUtil.getPercentFromOne(
                                    index.toString().toInt(),
                                    deviceActionDataBean.dpValueTypeData.min,
                                    deviceActionDataBean.dpValueTypeData.max,
                                )
                            }
                            val entityId = dpDialogBean.deviceActionDetailBean.entityId
                            // For Matter color-temperature datapoints, a translate rule, if one
                            // exists, replaces the percent text.
                            if (deviceActionDataBean.isMatterColorTempDp(entityId)) {
                                val extendedDpService =
                                    MicroContext.findServiceByInterface<AbsExtendedDpService>(
                                        AbsExtendedDpService::class.java.name,
                                    )
                                var rule: DpTranslateRule? =
                                    extendedDpService?.getRuleById(entityId, deviceActionDataBean.dpCode)
                                // A rule stored for this entity and dp code is used first;
                                // otherwise a Matter percent rule is built from min and max. With
                                // no service, both stay null.
                                if (rule == null) {
                                    rule = extendedDpService?.getMatterPercentDpTranslateRule(
                                        entityId,
                                        deviceActionDataBean.dpCode,
                                        deviceActionDataBean.dpValueTypeData.min,
                                        deviceActionDataBean.dpValueTypeData.max,
                                    )
                                }
                                if (rule != null) {
                                    // The rule's capability is also written onto the datapoint
                                    // before the value is translated.
                                    deviceActionDataBean.setCapability(rule.capability)
                                    displayValue = rule.translate(entityId, null, index.toString().toInt())
                                }
                            }
                            // A null display value is added as the text "null".
                            valueList.add(displayValue.toString())
                        }

                        DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN,
                        DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1 -> {
                            // The selection is a number of seconds, and the same text is used for
                            // the list and for the action.
                            val showText = TimeUtil.secondToShowText(index.toString().toInt())
                            valueList.add(showText.toString())
                            displayValue = showText
                        }

                        else -> {
                            val builder = StringBuilder()
                            // For temperatures, index is a position into the temperature lists,
                            // not a value, so the three lists must line up entry by entry.
                            if (TempUtil.isTempUnit(deviceActionDataBean.dpValueTypeData.unit)) {
                                val tempIndex = index.toString().toInt()
                                // The value actually sent is the original-unit value at that
                                // position.
                                value = tempOriginRangeList?.get(tempIndex)
                                builder.append(tempConvertWithScaleRangeList?.get(tempIndex))
                                builder.append(showTempUnit)
                                originTempUnit = TempUtil.getTempUnitBySign(deviceActionDataBean.dpValueTypeData.unit)
                                dpScale = deviceActionDataBean.dpValueTypeData.scale
                                // Maps display unit to converted value and datapoint unit to
                                // original value; when both units are the same, the second put
                                // replaces the first and one entry remains.
                                val tempConvertMap = LinkedHashMap<String, Int>()
                                // With no showTempUnit, the app's configured unit sign is used.
                                tempConvertMap[TempUtil.getTempUnitBySign(showTempUnit ?: ConfigUtil.getTempUnitSign())] =
                                    tempConvertRangeList?.get(tempIndex) ?: 0
                                tempConvertMap[TempUtil.getTempUnitBySign(deviceActionDataBean.dpValueTypeData.unit)] =
                                    tempOriginRangeList?.get(tempIndex) ?: 0
                                convertMap = tempConvertMap
                                valueList.add(
                                    StringBuilder()
                                        .append(tempConvertWithScaleRangeList?.get(tempIndex) ?: 0)
                                        .append(showTempUnit)
                                        .toString(),
                                )
                            } else {
                                // A scale above zero shifts the decimal point: index 235 with
                                // scale 1 gives 235 / 10 = 23.5, formatted "23.5", or "23.5W" with
                                // unit "W".
                                val scale = deviceActionDataBean.dpValueTypeData.scale
                                val scaledValue: Any = if (scale > 0) {
                                    String.format(
                                        "%." + scale + "f",
                                        index.toString().toInt() / Math.pow(10.0, scale.toDouble()),
                                    )
                                } else {
                                    // Scale 0 or below keeps the raw selection as it is.
                                    index
                                }
                                builder.append(scaledValue)
                                valueList.add(
                                    StringBuilder()
                                        .append(builder)
                                        .append(deviceActionDataBean.dpValueTypeData.unit)
                                        .toString(),
                                )
                            }
                            // The display value carries no unit, while the list entry above does.
                            displayValue = builder.toString()
                        }
                    }
                } else {
                    // The selection is a position in the enum's value list; an out-of-range
                    // position throws.
                    displayValue = deviceActionDataBean.dpEnumTypeData.value[index.toString().toInt()]
                    valueList.add(displayValue.toString())
                }
                actionDisplayNewMap[deviceActionDataBean.dpId.toString()] = valueList
                // Common actions are keyed by datapoint id, the same key
                // needShowStepCapacityDialog uses.
                key = deviceActionDataBean.dpId.toLong()
            }

            DpCodeType.FUNCTION_TYPE_LIGHT.type -> {
                // Throws ClassCastException if a light function receives any other type of
                // selection.
                val lightBackBean = index as ContentTypeLightBackBean
                // The hex colour of the picked point becomes the action's display value.
                val hexArgb = ColorUtil.hsvToHexArgb(lightBackBean.pointHSV)
                val lightDeviceChooseBean = LightDeviceChooseBean()
                // Each light datapoint fills only its own field; types not listed are skipped.
                dpDialogBean.deviceActionDetailBean.deviceActionDataList?.forEach { deviceActionData ->
                    when (deviceActionData.lightType) {
                        LightType.LIGHT_TYPE_COLOR_OLD,
                        LightType.LIGHT_TYPE_COLOR_LEGACY -> {
                            lightDeviceChooseBean.colorOldRgb =
                                ColorUtil.hsvToRGB(lightBackBean.pointHSV, lightBackBean.valueHSV)
                        }

                        LightType.LIGHT_TYPE_COLOR_NEW -> {
                            lightDeviceChooseBean.colorNewStr = ColorUtil.hsvToString(lightBackBean.valueHSV)
                        }

                        LightType.LIGHT_TYPE_BRIGHT -> {
                            lightDeviceChooseBean.brightness = lightBackBean.brightness
                        }

                        LightType.LIGHT_TYPE_TEMP -> {
                            lightDeviceChooseBean.temp = lightBackBean.temp
                        }

                        else -> {}
                    }
                }
                // Light functions are keyed by their item index shifted below zero
                key = dpDialogBean.deviceActionDetailBean.itemIndex.toLong() - 65536
                displayValue = hexArgb
                value = lightDeviceChooseBean
            }

            else -> {
                // Other function types are all stored under -1, each replacing the one before.
                key = -1L
            }
        }
        // An absent display value is passed as an empty string.
        val actionBuilder = DeviceActionBuilder(
            dpDialogBean.deviceActionDetailBean.deviceId,
            dpDialogBean.deviceActionDetailBean,
            value,
            displayValue ?: "",
        )
        // These three setters are called only on the temperature path, which is the only path that
        // sets these variables.
        if (originTempUnit != null) {
            actionBuilder.setOriginTempUnit(originTempUnit)
        }
        if (dpScale != null) {
            actionBuilder.setDpScale(dpScale)
        }
        if (convertMap != null) {
            actionBuilder.setConvertTemp(convertMap)
        }
        // Wraps the built action; device or group details are added below.
        val action = SceneAction(actionBuilder.build() as ActionBase)
        action.actionDisplayNew = actionDisplayNewMap
        // For other device types, the action is left without icon, online state or name.
        when (dpDialogBean.deviceActionDetailBean.deviceType) {
            DeviceType.COMMON_DEVICE -> {
                BusinessDeviceUtil.getDevice(dpDialogBean.deviceActionDetailBean.deviceId)?.let { device ->
                    action.devIcon = device.iconUrl
                    action.devOnline = device.isOnline
                    action.entityName = device.name
                }
            }

            DeviceType.GROUP_DEVICE -> {
                // Group actions use the group executor name, the same one buildCreateActionParams
                // sets.
                action.actionExecutor = "deviceGroupDpIssue"
                BusinessDeviceUtil.getGroupDevice(dpDialogBean.deviceActionDetailBean.deviceId.toLong())?.let { group ->
                    action.devIcon = group.iconUrl
                    action.devOnline = group.isOnline
                    action.entityName = group.name
                }
            }

            else -> {}
        }
        // A new choice for the same function replaces the earlier one.
        _sceneActionMap[key] = action
        // Outside edit mode, the list is refreshed at once so the item shows its edited state.
        if (!isInEditMode) {
            L.i(TAG, "Not in edit mode, refresh list directly.")
            refreshList(dpDialogBean.deviceActionDetailBean)
        }
    }

    /**
     * Builds an action from the first action of a scenario-library result for the function opened
     * in showDpDetail; an empty or null action list does nothing.
     */
    fun chooseLightAdvancedAbilityDp(model: LightScenarioLibModel) {
        val actionList = model.actionArray ?: emptyList()
        val actionItem = if (actionList.isNotEmpty()) actionList[0] else null
        if (actionItem != null) {
            // Without a function opened through showDpDetail, the result is ignored.
            val currentBean = curDeviceActionDetailBean ?: return
            currentBean.deviceActionDataList?.get(0)?.let { deviceActionData ->
                val key = deviceActionData.dpId.toLong()
                // The executor and extra properties come from the library action; the device id
                // and function data come from the current bean.
                val actionBuilder = DeviceActionBuilder()
                    .setExecutorProperty(actionItem.executorProperty)
                    .setExtraProperty(actionItem.extraProperty) as DeviceActionBuilder
                val action = actionBuilder
                    .setDevId(currentBean.deviceId)
                    .setDeviceActionDetailData(currentBean)
                    .build() as ActionBase
                val sceneAction = SceneAction(action)
                // The library's display map is used as it is, in place of one built here.
                sceneAction.actionDisplayNew = actionItem.actionDisplayNew
                when (currentBean.deviceType) {
                    DeviceType.COMMON_DEVICE -> {
                        BusinessDeviceUtil.getDevice(currentBean.deviceId)?.let { device ->
                            sceneAction.devIcon = device.iconUrl
                            sceneAction.devOnline = device.isOnline
                            sceneAction.entityName = device.name
                        }
                    }

                    DeviceType.GROUP_DEVICE -> {
                        sceneAction.actionExecutor = "deviceGroupDpIssue"
                        BusinessDeviceUtil.getGroupDevice(currentBean.deviceId.toLong())?.let { device ->
                            sceneAction.devIcon = device.iconUrl
                            sceneAction.devOnline = device.isOnline
                            sceneAction.entityName = device.name
                        }
                    }

                    else -> {}
                }

                _sceneActionMap[key] = sceneAction
            }

            // The current value becomes the second entry of the first display list: ["Scene",
            // "Reading"] gives "Reading", and ["Scene", " "] gives null.
            actionItem.actionDisplayNew?.values?.firstOrNull()?.let { displayList ->
                currentBean.currentValue =
                    if (displayList.size > 1 && displayList[1].isNotBlank()) displayList[1] else null
            }

            // Type 0 refreshes the list item; any other type only signals the UI.
            if (model.type == 0) {
                refreshList(currentBean)
            } else {
                // trySend on the rendezvous channel succeeds only if a collector is already
                // suspended waiting, otherwise the signal is dropped.
                _lightAdvancedAbilityDpChosen.trySend(1)
            }
        }
    }

    /**
     * Stores a step action (HIGH or LOW) for the function, under the key that
     * needShowStepCapacityDialog later looks up.
     */
    fun putStepExecutorProperty(
        deviceActionDetailBean: DeviceActionDetailBean,
        type: DeviceStepType,
        selDpValue: Int,
        selDpDisplayValue: String,
    ) {
        val actionDisplayNewMap = linkedMapOf<String, List<String>>()
        val valueList = mutableListOf<String>()
        // Fails on an empty datapoint list; the display map and non-light key use this first
        // datapoint.
        val deviceActionDataBean = deviceActionDetailBean.deviceActionDataList[0]
        // Light functions are keyed by their item index shifted below zero
        val key = if (deviceActionDetailBean.functionType == DpCodeType.FUNCTION_TYPE_LIGHT.type) {
            deviceActionDetailBean.itemIndex.toLong() - 65536
        } else {
            deviceActionDataBean.dpId.toLong()
        }
        valueList.add(deviceActionDetailBean.functionName)
        // The list shows [function name, chosen display text], the same layout chooseDp builds.
        valueList.add(selDpDisplayValue)
        actionDisplayNewMap[deviceActionDataBean.dpId.toString()] = valueList
        // Passes the chosen value and text, with true as the builder's fifth argument, unlike the
        // four-argument builder used in chooseDp.
        val actionBuilder = DeviceActionBuilder(
            deviceActionDetailBean.deviceId,
            deviceActionDetailBean,
            selDpValue,
            selDpDisplayValue,
            true,
        )
        // The step type is applied to the builder before build.
        actionBuilder.setType(type)
        val action = SceneAction(actionBuilder.build() as ActionBase)
        action.actionDisplayNew = actionDisplayNewMap
        when (deviceActionDetailBean.deviceType) {
            DeviceType.COMMON_DEVICE -> {
                BusinessDeviceUtil.getDevice(deviceActionDetailBean.deviceId)?.let { device ->
                    action.devIcon = device.iconUrl
                    action.devOnline = device.isOnline
                    action.entityName = device.name
                }
            }

            DeviceType.GROUP_DEVICE -> {
                action.actionExecutor = "deviceGroupDpIssue"
                BusinessDeviceUtil.getGroupDevice(deviceActionDetailBean.deviceId.toLong())?.let { group ->
                    action.devIcon = group.iconUrl
                    action.devOnline = group.isOnline
                    action.entityName = group.name
                }
            }

            else -> {}
        }
        // Replaces any earlier action for this function, including one set by chooseDp.
        _sceneActionMap[key] = action
    }
}

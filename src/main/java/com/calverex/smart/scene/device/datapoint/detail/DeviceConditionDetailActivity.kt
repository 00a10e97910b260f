/*
 * Hosts the screen where one device datapoint is configured as a scene condition, choosing a
 * detail fragment by the datapoint's type. The launch helpers pack device id and index, condition
 * genre, biz type and an optional existing condition into extras; onCreate reads them, asks the
 * activity-scoped ConditionDatapointListViewModel for the detail and shows a loading view until
 * the detail flow emits a non-null value. Three collectors run while resumed: detail data sets the
 * toolbar and, only once, the first fragment; struct navigation pushes or pops a per-property
 * editor on the back stack; cal-type navigation opens DeviceCalTypeActivity, whose result is
 * written back and saved. A deep snapshot taken when a struct property editor opens lets back
 * restore that property's values.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.TempUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceConditionDetailActivityBinding
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
import com.calverex.smart.scene.device.datapoint.Navigation
import com.calverex.smart.scene.device.datapoint.CalTypeNav
import com.calverex.smart.scene.device.datapoint.detail.struct.hasPropertyConfigured
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.scene.model.device.StructTypeData
import com.calverex.smart.scene.model.device.StructTypePropertyData
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the base class Hilt_DeviceConditionDetailActivity, so injection is ready before
 * onCreate's body runs.
 */
@AndroidEntryPoint
class DeviceConditionDetailActivity : Hilt_DeviceConditionDetailActivity() {

    companion object {

        private const val TAG = "DeviceConditionDetailActivityPage"

        /**
         * Extra keys are written by launchDeviceConditionDetail and read in onCreate; if the two
         * sides disagree, onCreate silently falls back to its defaults.
         */
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"

        private const val EXTRA_DEVICE_ID = "extra_device_id"

        private const val EXTRA_DEVICE_INDEX = "extra_device_index"

        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"

        private const val EXTRA_BIZ_TYPE = "extra_biz_type"

        /**
         * Read back with getSerializableExtra and a safe cast, so a missing or differently typed
         * value becomes a null deviceCondition.
         */
        private const val EXTRA_DEVICE_CONDITION = "extra_device_condition"

        /**
         * Tags the entry pushed for a struct property editor; the pop in the
         * NavigateBackToStructPropertyList handler pops the top entry rather than looking it up by
         * this name.
         */
        private const val STRUCT_DP_CONFIG_BACK_STACK_NAME = "structPropertySetting"

        /**
         * 启动设备条件选择详情页
         *
         * @param context                 Context 对象
         * @param deviceId                用户选择的设备id
         * @param index                   用户选择的设备index
         * @param resultLauncher          结果回调启动器
         * @param isFromRn                是否从RN页面跳转（默认为false）
         */
        @Deprecated(message = "not recommend to use",
            ReplaceWith("launchDeviceConditionDetail(context, deviceId, index, resultLauncher, isFromRn, conditionGenre, bizType, deviceCondition)"))
        /**
         * Forwards with null bizType and deviceCondition, so neither extra is written and the page
         * falls back to bizType 128 and no prefilled condition.
         */
        fun launchDeviceConditionDetail(
            context: Context,
            deviceId: String? = null,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) {
            launchDeviceConditionDetail(context, deviceId, index, resultLauncher,
                isFromRn, conditionGenre, null, null)
        }

        /**
         * 启动设备条件选择详情页
         */
        fun launchDeviceConditionDetail(
            context: Context,
            deviceId: String? = null,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
            bizType: Int? = null,
            deviceCondition: SceneCondition? = null
        ) {
            val intent = Intent(context, DeviceConditionDetailActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_ID, deviceId)
                // onCreate reads the index with a default of -1.
                putExtra(EXTRA_DEVICE_INDEX, index)
                putExtra(EXTRA_IS_FROM_RN, isFromRn)
                putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
                // Only written when non-null so that onCreate's default of 128 applies otherwise.
                if (null != bizType) {
                    putExtra(EXTRA_BIZ_TYPE, bizType)
                }
                if (null != deviceCondition) {
                    putExtra(EXTRA_DEVICE_CONDITION, deviceCondition)
                }
            }
            //如果指定了resultLauncher，采用resultLauncher启动，请注意，resultLauncher必须是提前注册过的！！！
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
    }

    /**
     * Shared state for the whole page: the collectors, the toolbar actions and back handling all
     * read or update datapointDetail through this instance.
     */
    private val viewModel: ConditionDatapointListViewModel by viewModels()

    private lateinit var binding: DeviceConditionDetailActivityBinding

    private var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * Overwritten in onCreate from the extra, using the same 128 fallback.
     */
    private var bizType = 128

    private var deviceCondition: SceneCondition? = null

    /**
     * 结构体属性数据快照，用于返回时重置
     */
    private var mStructTypeDataDeepSnapshot: StructTypeData? = null

    /**
     * 当前显示的详情fragment.
     *
     * 1. "valueFragment" （数值型）
     * 2. "otherTypeFragment"
     * 3. "structTypeFragment" （结构体）
     */
    private var detailFragment: Fragment? = null

    /**
     * 使用 ValueTypeFragment 时，用于处理键盘相关的触摸交互
     */
    private var valueFragmentBridge: DeviceValueTypeFragmentBridge? = null

    /**
     * 当detailFragment是 "structTypeFragment", 为了方便判断处于结构体的属性列表还是属性详情页，有如下判断
     */
    private fun isStructTypePropertyDetailSetting(): Boolean {
        // Returns true only when the datapoint is a struct and the container does not hold the
        // property list, that is, a property editor is on top; while the detail is still null the
        // result is false.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fcv_datapoint_detail)
        L.d(TAG, "isStructTypePropertyDetailSetting current fragment: $currentFragment")
        return viewModel.datapointDetail.value?.let {
            it.datapointType == DatapointType.DATAPOINT_TYPE_STRUCT && currentFragment !is DeviceStructTypePropertyListFragment
        } ?: false
    }

    /**
     * 触摸事件的分发处理
     *
     * 1. 按下事件被 valueFragmentBridge 消费时，则拦截
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The bridge is non-null only while a DeviceValueTypeFragment was the last chosen editor,
        // and only ACTION_DOWN is offered to it.
        if (ev.action == MotionEvent.ACTION_DOWN && valueFragmentBridge != null) {
            val consumed = valueFragmentBridge!!.dispatchTouchFromActivity(ev, currentFocus)
            // A consumed down event is not passed to super, so no view in the window receives it,
            // and false is returned.
            if (consumed) return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 返回前处理
     *
     * 1. 如果当前在 结构体属性详情页，则返回属性列表；
     * 2. 如果当前在 结构体属性列表页，则直接退出
     */
    override fun onBackPressed() {
        L.i(TAG, "onBackPressed.")
        // In a property editor, back restores the property and returns to the list; in every other
        // state it falls through to super and the RN callbacks.
        if (isStructTypePropertyDetailSetting()) {
            L.d(TAG, "back pressed when struct property detail is setting, now back to struct property list.")

            // Picks the first property flagged configuring; if none is flagged, nothing is reset,
            // but super below still runs.
            val configuringStructPropertyData: StructTypePropertyData? = viewModel.datapointDetail.value
                ?.structTypeData
                ?.properties
                ?.firstOrNull {
                    (it.configuring == true)
                }

            // 返回前，重置属性配置状态
            if (null != configuringStructPropertyData) {
                L.i(TAG, "struct dp property: ${configuringStructPropertyData.basicData.propertyOption} changed, need reset.")
                // Restores the property from the snapshot taken when its editor opened, undoing
                // edits made in the editor.
                viewModel.resetStructPropertyData(configuringStructPropertyData.basicData.propertyKey, mStructTypeDataDeepSnapshot)
                // needPopBack is false because super.onBackPressed below pops the editor's
                // back-stack entry itself; the navigation handler then only rebuilds the toolbar.
                viewModel.backToStructPropertyList(configuringStructPropertyData.basicData.propertyKey, false)
            }
        } else if (conditionGenre == CONDITION_STYLE_TRIGGER) {
            //退出页面时，通知RN路由回调失败
            MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_condition_router")
            // Both router services are told for both the create and the edit key; a service that
            // is null is skipped by the safe call.
            MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_condition_router")

            MicroServiceUtil.getRnRouterService()?.callbackFailure("key_edit_condition_router")
            MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_edit_condition_router")
        }
        // Always reached: in the struct editor case it pops the fragment back stack, otherwise it
        // finishes the activity.
        super.onBackPressed()
    }

    private var calTypeForResult: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DeviceConditionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        bizType = intent.getIntExtra(EXTRA_BIZ_TYPE, 128)
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        // -1 when no index extra was supplied.
        val deviceIndex = intent.getIntExtra(EXTRA_DEVICE_INDEX, -1)
        deviceCondition = intent.getSerializableExtra(EXTRA_DEVICE_CONDITION) as? SceneCondition

        // Registered inside onCreate because a result launcher must be registered before the
        // activity reaches STARTED; it is handed to DeviceCalTypeActivity.
        calTypeForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && result.data != null) {
                // A missing key becomes an empty string and a missing window becomes 0.
                val dataPointKey = result.data!!.getStringExtra("result_data_point_key") ?: ""
                val timeWindow = result.data!!.getLongExtra("result_time_window", 0L)

                viewModel.updateCalTypeDatapoint(dataPointKey, timeWindow)
                // The condition is saved right after the cal-type values are applied, so an OK
                // result from that page completes the condition without a second tap.
                viewModel.saveDeviceCondition(this, conditionGenre = conditionGenre, bizType = bizType)
            }
        }

        binding.toolbar.addBackAction {
            // Routes the toolbar back button through the same struct-reset and RN-callback logic
            // as the system back key.
            onBackPressed()
        }

        //初始化数据
        ProgressUtils.showLoadViewInPage(this)
        // The loading view is hidden only by the detail collector, once this request yields a
        // non-null detail.
        viewModel.getDatapointDetail(deviceId, deviceIndex, conditionGenre, bizType, deviceCondition)

        // launchWhenResumed pauses collection while the activity is not resumed, for example while
        // DeviceCalTypeActivity is in front.
        lifecycleScope.launchWhenResumed {
            viewModel.navigationCal.collect { event ->
                when (event) {
                    is CalTypeNav.CalTypePir -> {
                        // If no detail is loaded yet, the event is dropped.
                        viewModel.datapointDetail.value?.let { info ->
                            val type = info.otherTypeData?.find { item ->
                                event.datapointKey == item.datapointKey && item.virtualItem == true
                            }
                            // The time window is prefilled only if the matching virtual item is
                            // checked; for example, an unchecked item passes 0 even when extraInfo
                            // holds a window; a missing maxSeconds passes 0.
                            DeviceCalTypeActivity.launchDeviceCalTypeActivity(
                                this@DeviceConditionDetailActivity,
                                event.datapointKey,
                                maxSecond = info.extraInfo?.maxSeconds ?: 0L,
                                timeWindow = if (type?.checked == true) info.extraInfo?.timeWindow ?: 0L else 0L,
                                calTypeForResult,
                            )
                        }
                    }
                    else -> {  }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.structPropertyNavigation.collect { structPropertyEvent ->
                when (structPropertyEvent) {
                    is Navigation.NavigateToStructPropertyDetail -> {
                        // 备份数据
                        mStructTypeDataDeepSnapshot = viewModel.backupStructPropertyValueData(structPropertyEvent.propertyKey)
                        // This snapshot is what onBackPressed passes to resetStructPropertyData to
                        // undo edits made to this property.
                        L.d(TAG, "StructTypeData snapshot: $mStructTypeDataDeepSnapshot")

                        // 获取当前配置属性数据
                        viewModel.datapointDetail.value?.structTypeData?.properties?.firstOrNull {
                            // Matched by propertyKey; with no match, no editor is pushed and the
                            // toolbar stays unchanged.
                            it.basicData.propertyKey == structPropertyEvent.propertyKey
                        }?.let { property ->
                            L.d(TAG, "Configuring detail property: ${property.basicData.propertyKey}")
                            binding.toolbar.apply {
                                setTitle(property.basicData.propertyOption)
                                removeAllRightActions()
                                // Only value-type properties get a Next action, which returns to
                                // the list with needPopBack true; other editors get no right
                                // action.
                                if (property.basicData.type == DatapointType.DATAPOINT_TYPE_VALUE) {
                                    // 切换toolbar的右侧文字样式
                                    addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                                        viewModel.backToStructPropertyList(property.basicData.propertyKey, true)
                                    })
                                }
                            }

                            detailFragment = when (property.basicData.type) {
                                DatapointType.DATAPOINT_TYPE_VALUE -> {
                                    // The value page edits struct properties, temperature units
                                    // included, on its plain numeric path.
                                    val f = DeviceValueTypeFragment()
                                    valueFragmentBridge = f
                                    f
                                }
                                else -> {
                                    // Clearing the bridge stops touch dispatch from reaching a
                                    // value editor when a non-value editor is shown.
                                    valueFragmentBridge = null
                                    DeviceOtherTypeFragment.newInstance(
                                        conditionGenre,
                                        bizType
                                    )
                                }
                            }
                            // addToBackStack lets either back or the pop below return to the
                            // property list that replace removed.
                            detailFragment?.also { fragment ->
                                supportFragmentManager.beginTransaction()
                                    .addToBackStack(STRUCT_DP_CONFIG_BACK_STACK_NAME)
                                    .replace(R.id.fcv_datapoint_detail, fragment)
                                    .commit()
                            }
                        }
                    }
                    is Navigation.NavigateBackToStructPropertyList -> {
                        // True when the editor's Next action sent the event; false when
                        // onBackPressed sent it, because super pops in that case.
                        if (structPropertyEvent.needPopBack) {
                            L.i(TAG, "popBackStack, need reset configuring = false.")
                            // Guards against popping an empty back stack.
                            if (supportFragmentManager.backStackEntryCount > 0) {
                                supportFragmentManager.popBackStack()
                            }
                            // stopStructPropertyConfig runs only on this Next path.
                            viewModel.stopStructPropertyConfig(structPropertyEvent.propertyKey)
                        }

                        // detailFragment still refers to the last editor after a pop, so the
                        // detail collector's struct branch no longer updates the toolbar; this
                        // handler restores it instead.
                        viewModel.datapointDetail.value?.let { data ->
                            binding.toolbar.apply {
                                setTitle(data.datapointName)
                                removeAllRightActions()
                                // Next saves only once at least one property is filled in;
                                // otherwise the list shows no right action.
                                if (data.structTypeData?.hasPropertyConfigured() == true /* true时说明至少有一个属性已填写完毕 */) {
                                    // 切换toolbar的右侧文字样式
                                    addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                                        viewModel.saveDeviceCondition(this@DeviceConditionDetailActivity, conditionGenre = conditionGenre, bizType = bizType)
                                    })
                                }
                            }
                        }
                    }
                    else -> {
                        // none.
                    }
                }
            }
        }

        //监听详情数据
        lifecycleScope.launchWhenResumed {
            // Null emissions, such as before the request completes, are ignored.
            viewModel.datapointDetail.collect { data ->
                if (null != data) {
                    //获取详情就把加载View给关闭了
                    ProgressUtils.hideLoadingViewInPage()
                    L.i(TAG, "datapoint detail on collect: $data")

                    binding.toolbar.apply {
                        // Non-struct datapoints always get their title; only value types get the
                        // Next action that saves, while other types keep whatever right actions
                        // the toolbar already has.
                        if (data.datapointType != DatapointType.DATAPOINT_TYPE_STRUCT) {
                            setTitle(data.datapointName)
                            if (data.datapointType == DatapointType.DATAPOINT_TYPE_VALUE) {
                                removeAllRightActions()
                                // 切换toolbar的右侧文字样式
                                addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                                    viewModel.saveDeviceCondition(this@DeviceConditionDetailActivity, conditionGenre = conditionGenre, bizType = bizType)
                                })
                            }
                        } else  if (detailFragment == null || detailFragment is DeviceStructTypePropertyListFragment) {
                            setTitle(data.datapointName)
                            removeAllRightActions()
                            if (data.structTypeData?.hasPropertyConfigured() == true /* true时说明至少有一个属性已填写完毕 */) {
                                // 切换toolbar的右侧文字样式
                                addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                                    viewModel.saveDeviceCondition(this@DeviceConditionDetailActivity, conditionGenre = conditionGenre, bizType = bizType)
                                })
                            }
                        }
                    }

                    // The fragment is created only on the first non-null emission; later emissions
                    // only refresh the toolbar.
                    if (null == detailFragment) {
                        detailFragment = when (data.datapointType) {
                            DatapointType.DATAPOINT_TYPE_STRUCT -> {
                                valueFragmentBridge = null
                                DeviceStructTypePropertyListFragment.newInstance(conditionGenre)
                            }
                            DatapointType.DATAPOINT_TYPE_VALUE -> {
                                // A missing unit becomes an empty string and so takes the
                                // non-temperature path.
                                val unit = data.valueTypeData?.unit ?: ""
                                // A temperature unit selects DeviceTempTypeFragment and clears the
                                // bridge; any other unit uses the value fragment, which also
                                // becomes the touch bridge.
                                if (TempUtil.isTempUnit(unit)) {
                                    valueFragmentBridge = null
                                    DeviceTempTypeFragment()
                                } else {
                                    val f = DeviceValueTypeFragment()
                                    valueFragmentBridge = f
                                    f
                                }
                            }
                            else -> {
                                valueFragmentBridge = null
                                DeviceOtherTypeFragment.newInstance(
                                    conditionGenre,
                                    bizType
                                )
                            }
                        }
                        // The first fragment is never added to the back stack, so back from here
                        // leaves the activity; the list is placed with replace, the others with
                        // add and reordering allowed.
                        detailFragment?.also { fragment ->
                            if (fragment is DeviceStructTypePropertyListFragment) {
                                //替换为属性列表fragment
                                supportFragmentManager.beginTransaction()
                                    .replace(R.id.fcv_datapoint_detail, fragment)
                                    .commit()
                            } else {
                                //添加一个fragment
                                supportFragmentManager.beginTransaction()
                                    .setReorderingAllowed(true)
                                    .add(R.id.fcv_datapoint_detail, fragment)
                                    .commit()
                            }
                        }
                    }
                }
            }
        }
    }
}

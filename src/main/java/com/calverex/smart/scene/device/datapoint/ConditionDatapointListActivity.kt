/*
 * Shows one device's datapoints as a tappable list and turns a tap into the next step of building
 * a scene condition. The view model loads the list for the device id extra. Its flow feeds the
 * adapter, and a tap looks the item up again in the flow's current value by index. Items with a
 * jump URL open a routed page with a JSON condition payload. Others open the device service's
 * detail screen, whose OK result is passed back before this screen closes. An event-bus event of
 * type 0 also closes the screen, returning the condition data as JSON.
 */
package com.calverex.smart.scene.device.datapoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.scene.business.eventbus.ExtConditionCompletedModel
import com.calverex.smart.scene.business.eventbus.IExtConditionCompletedEvent
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.ConditionDatapointListActivityBinding
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.DatapointType
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConditionDatapointListActivity : Hilt_ConditionDatapointListActivity(), IExtConditionCompletedEvent {

    private lateinit var binding: ConditionDatapointListActivityBinding

    private val viewModel: ConditionDatapointListViewModel by viewModels()

    /**
     * Starts as trigger style and is replaced by the intent extra in onCreate before it is passed
     * to the load call and to the detail screen.
     */
    private var conditionGenre: Int = CONDITION_STYLE_TRIGGER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with the unregister in onDestroy, so onEvent is only delivered while this
        // activity is alive.
        ThingSmartSdk.getEventBus().register(this)
        binding = ConditionDatapointListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered during onCreate, as the Activity Result API requires. An OK result from the
        // detail screen is forwarded unchanged as this activity's own result, which closes the
        // list.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, result.data)
                finish()
            }
        }

        binding.toolbar.setTitle(R.string.thing_smart_scene_choose_func)
            .addBackAction { finish() }

        this.conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        // Initialize data
        val deviceId = intent.getStringExtra(EXTRA_DEVICE_ID)
        // Without a device id nothing is loaded and no loading view is shown.
        deviceId?.let {
            ProgressUtils.showLoadViewInPage(this)
            viewModel.loadDatapointList(deviceId, conditionGenre)
        }

        // The callback gets a row index. It is checked against the view model's current list, not
        // the submitted UI list, so a stale index is ignored.
        val adapter = ConditionDatapointListAdapter { adapterIdx ->
            val datapointList = viewModel.datapointList.value
            if (adapterIdx < datapointList.size) {
                val originalDatapointItem = datapointList[adapterIdx]
                // Array datapoints can only be used through a jump URL; without one the user gets
                // an unsupported toast and nothing opens.
                if (originalDatapointItem.datapointType == DatapointType.DATAPOINT_TYPE_ARRAY) {
                    if (originalDatapointItem.jumpUrl.isNullOrEmpty()) {
                        //不支持条件联动
                        UIUtil.showToast(this, getString(R.string.scene_struct_style_unsupport_tip))
                        return@ConditionDatapointListAdapter
                    }
                }
                val jumpUrl = originalDatapointItem.jumpUrl
                // Any datapoint with a jump URL, array or not, goes through the router instead of
                // the detail screen.
                if (!jumpUrl.isNullOrEmpty()) {
                    //通过 jumpUrl 进行条件联动
                    val bundle = Bundle()
                    bundle.putString("actionType", "create")
                    bundle.putString("type", "condition")
                    // For example, datapointId 3 on device "abc" serializes to
                    // {"entitySubIds":"3","entityId":"abc"}.
                    val conditionMap = mapOf(
                        "entitySubIds" to originalDatapointItem.datapointId.toString(),
                        "entityId" to originalDatapointItem.deviceId
                    )
                    bundle.putString("condition", JSON.toJSONString(conditionMap))
                    val jumpUrlNotNull = originalDatapointItem.jumpUrl!!
                    RouterManager.launchUrlInUnified(this, jumpUrlNotNull, bundle)
                } else {
                    // If no device service is available, the tap does nothing. bizType stays null
                    // when the caller never put the extra, so the detail screen can tell "not
                    // given" from a value.
                    MicroServiceUtil.getDeviceService()?.launchDeviceConditionDetailActivity(
                        this, deviceId, adapterIdx, launcher,
                        intent.getBooleanExtra(EXTRA_IS_FROM_RN, false),
                        conditionGenre,
                        bizType = if (intent.extras == null || !intent.extras!!.containsKey(
                            EXTRA_BIZ_TYPE
                        )
                    ) null else intent.extras?.getInt(EXTRA_BIZ_TYPE, 128)
                    )
                }
            }
        }

        binding.rvDatapoint.adapter = adapter

        // Each emission hides the loading view and replaces the whole list. The adapter diffs it,
        // so only changed rows rebind.
        lifecycleScope.launch {
            viewModel.datapointList.collect {
                ProgressUtils.hideLoadingViewInPage()
                val uiDataList = it.map { item -> item.mapToConditionDatapointUIData() }
                adapter.submitList(uiDataList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSmartSdk.getEventBus().unregister(this)
    }

    override
    /**
     * Only type 0 finishes the screen; other types are ignored. If data is null, the OK result
     * carries no condition extra.
     */
    fun onEvent(model: ExtConditionCompletedModel) {
        if (model.type == 0) {
            val resultIntent = Intent().apply {
                model.data?.let {
                    putExtra("extra_device_condition_data_result", JSON.toJSONString(it))
                }
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    companion object {
        private const val EXTRA_DEVICE_ID: String = "extra_device_id"
        private const val EXTRA_IS_FROM_RN: String = "extra_is_from_rn"
        private const val EXTRA_CONDITION_GENRE: String = "extra_condition_genre"
        private const val EXTRA_BIZ_TYPE: String = "extra_biz_type"

        /**
         * Older overload with no bizType; the intent it builds never has the biz type extra.
         */
        @Deprecated(
            replaceWith = ReplaceWith("launchConditionDatapointList(context, deviceId, resultLauncher, isFromRn, conditionGenre, bizType)"),
            message = "not recommend to use"
        )
        fun launchConditionDatapointList(
            context: Context, deviceId: String, resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false, conditionGenre: Int = CONDITION_STYLE_TRIGGER
        ) {
            val intent = Intent(context, ConditionDatapointListActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * The biz type extra is added only when non-null, which is what the containsKey check in
         * onCreate relies on. Without a result launcher, the screen opens with startActivity and
         * its result is not delivered to the caller.
         */
        fun launchConditionDatapointList(
            context: Context, deviceId: String, resultLauncher: ActivityResultLauncher<Intent>? = null,
            isFromRn: Boolean = false, conditionGenre: Int = CONDITION_STYLE_TRIGGER, bizType: Int? = null
        ) {
            val intent = Intent(context, ConditionDatapointListActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            if (bizType != null) {
                intent.putExtra(EXTRA_BIZ_TYPE, bizType)
            }
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

    }
}

/*
 * Edits the effective period of a scene precondition: one of four time-range choices (all day,
 * day, night, custom start/end), a repeat mode and a city. The edited value lives in
 * viewModel.preCondition; clicks and activity results only call viewModel.updateEffectiveTime or
 * viewModel.locateCity, and a single collector started in onCreate redraws the cells from each
 * emitted value. On start, the city comes from the incoming JSON when it has a name or id.
 * Otherwise it falls back through home coordinates, a location provider, a permission prompt and a
 * home-location dialog. Done sends the JSON back through RN router callbacks or as an activity
 * result under RESULT_PRECONDITION.
 */
package com.calverex.smart.scene.construct.extension

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.scene.business.extensions.getSceneEffectiveTime
import com.calverex.smart.scene.business.extensions.TimeTransferUtils as SceneTimeTransferUtils
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.SceneActivityEffectivePeriodBinding
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.EffectiveType
import com.calverex.smart.scene.model.constant.TimeInterval
import com.calverex.smart.scene.model.constant.TimerType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.uispecs.component.timepicker.SETimerPicker
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.TimeTransferUtils
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.utilscore.thingpermission.ThingPermission
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Implements View.OnClickListener so that one onClick handles every cell tap, dispatching on the
 * view id.
 */
@AndroidEntryPoint
/**
 * @description: 用来设置生效时段和周期的页面
 */
class EffectivePeriodActivity : Hilt_EffectivePeriodActivity(), View.OnClickListener {

    /**
     * Holds the preCondition state that every rendering, picker and result reads through
     * preCondition.value.
     */
    private val viewModel by viewModels<EffectivePeriodViewModel>()

    /**
     * Assigned in initView, which onCreate runs first; touching binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SceneActivityEffectivePeriodBinding

    /**
     * Registered in intFeedResult during onCreate, before the activity is started, as
     * registerForActivityResult requires; used to launch the city chooser.
     */
    private lateinit var locationResult: ActivityResultLauncher<Intent>

    private lateinit var timeOptionResult: ActivityResultLauncher<Intent>

    /**
     * Index order matters: setChoose and initChooseState use 0 all day, 1 day, 2 night, 3 custom.
     */
    private lateinit var cellArrays: MutableList<ThingCommonCell>

    /**
     * Order: binding is built before setContentView needs binding.root, launchers are registered
     * before any click can fire, and initData can start async locating before the collector is
     * attached because the collector reads the flow's latest state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        setContentView(binding.root)
        intFeedResult()
        initListener()
        initData()
        initFlowScope()
    }

    private fun initView() {
        binding = SceneActivityEffectivePeriodBinding.inflate(layoutInflater)
        // Done saves through feedBackSuccess; Cancel reuses onBackPressed so both paths report the
        // same cancel result.
        binding.toolbar.setTitle(resources.getString(R.string.scene_valid_time))
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.action_done, TextType.Bold) {
                feedBackSuccess()
            })
            .addLeftAction(ToolbarBean(ToolbarActionType.Text, R.string.cancel, TextType.Normal) {
                onBackPressed()
            })
            .setToolbarBackgroundColor(Color.TRANSPARENT)
            .hideTitleBarLine()
        cellArrays = mutableListOf(
            binding.thingCellAllDay,
            binding.thingCellDay,
            binding.thingCellNight,
            binding.thingCellCustom
        )
    }

    private fun initListener() {
        binding.thingCellPeriodRepeat.setOnClickListener(this)
        binding.thingCellLocation.setOnClickListener(this)
        binding.thingCellAllDay.setOnClickListener(this)
        binding.thingCellDay.setOnClickListener(this)
        binding.thingCellNight.setOnClickListener(this)
        binding.thingCellCustom.setOnClickListener(this)
    }

    /**
     * With no precondition extra, the city is searched from scratch. With one, the first branch
     * that applies wins: a cityName loads the times directly, a cityId alone is resolved to a name
     * asynchronously, and neither falls back to the location search.
     */
    private fun initData() {
        val preconditionString = intent.getStringExtra(EXTRA_PRECONDITION)
        if (preconditionString.isNullOrEmpty()) {
            showFamilyLocationSetting()
            return
        }
        val precondition =
            JSON.parseObject(intent.getStringExtra(EXTRA_PRECONDITION), PreCondition::class.java)
        precondition?.let {
            if (!it.expr!!.cityName.isNullOrEmpty()) {
                // 加载时段数据
                viewModel.loadEffectiveTime(precondition)
            } else if (!it.expr!!.cityId.isNullOrEmpty()) {
                // Runs in the ViewModel's scope; on success the resolved city name is stored
                // together with the original cityId. On failure the location fallback runs
                // instead.
                viewModel.viewModelScope.launch {
                    val result = viewModel.locateCityByCityId(it.expr!!.cityId.toLong())
                    if (result.succeeded) {
                        // 城市定位成功, 加载信息
                        viewModel.updateEffectiveTime(cityName = result.data?.city, cityId = it.expr!!.cityId)
                    } else {
                        showFamilyLocationSetting()
                    }
                }
            } else {
                showFamilyLocationSetting()
            }
        }
    }

    /**
     * launchWhenStarted pauses collection while the activity is below STARTED. Each emission with
     * a non-null expr redraws the checkmarks, the repeat text and the city cell; a null expr
     * leaves the screen as it was.
     */
    private fun initFlowScope() {
        lifecycleScope.launchWhenStarted {
            viewModel.preCondition.collect { preCondition ->
                preCondition.expr?.let {
                    initChooseState(it.timeInterval, it.start, it.end, it.timeZoneId)
                    setRepeatTime(it.loops)
                    binding.thingCellLocation.infoText = it.cityName
                }
            }
        }
    }

    private fun intFeedResult() {
        timeOptionResult = setTimeOptionResult()
        locationResult = setLocationResult()
    }

    /**
     * 保存生效时段数据, 并返回给条件或者其他
     */
    private fun feedBackSuccess() {
        // RN callers get the current precondition JSON through both router services under the same
        // key, with no city check. The activity is finished before the callbacks are sent.
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            finish()
            MicroServiceUtil.getRnRouterService()?.callbackSuccess(
                "key_precondition_router",
                JSON.toJSONString(viewModel.preCondition.value)
            )
            MicroServiceUtil.getSceneRnRouterService()?.callbackSuccess(
                "key_precondition_router",
                JSON.toJSONString(viewModel.preCondition.value)
            )
            return
        }
        val preCondition = viewModel.preCondition.value
        val precondition = preCondition.expr!!
        // Day and night ranges need a city, either a name or an id. Example: timeInterval night
        // with cityName "" and cityId null shows the error toast and the screen stays open.
        // All-day and custom ranges skip this check.
        if (precondition.timeInterval == TimeInterval.TIME_INTERVAL_NIGHT.value ||
            precondition.timeInterval == TimeInterval.TIME_INTERVAL_DAY.value
        ) {
            if (precondition.cityName.isNullOrBlank() && precondition.cityId.isNullOrBlank()) {
                UIUtil.showToast(this, getString(R.string.scene_effective_period_err))
                return
            }
        }
        // The whole PreCondition, not only expr, is serialized into the result under
        // RESULT_PRECONDITION.
        val bundle = Intent()
        bundle.putExtra(RESULT_PRECONDITION, JSON.toJSONString(preCondition))
        setResult(Activity.RESULT_OK, bundle)
        SceneActivityUtil.back(this, 4)
    }

    /**
     * Maps the interval string to a cell index; a null or unknown interval leaves the checkmarks
     * unchanged. Only the custom case rewrites the caption, as start, "-", judgeDay's text for the
     * pair, end and the time-zone label. Example in 24-hour mode with start "22:00" and end
     * "06:00": "22:00-" + judgeDay(...) + " 06:00 " + zone. In 12-hour mode both ends first pass
     * through twentyfourTo12.
     */
    private fun initChooseState(
        timeInterval: String?,
        start: String?,
        end: String?,
        timeZoneId: String?
    ) {
        when (timeInterval) {
            TimeInterval.TIME_INTERVAL_ALL_DAY.value -> {
                setChoose(0)
            }

            TimeInterval.TIME_INTERVAL_DAY.value -> {
                setChoose(1)
            }

            TimeInterval.TIME_INTERVAL_NIGHT.value -> {
                setChoose(2)
            }

            TimeInterval.TIME_INTERVAL_CUSTOM.value -> {
                setChoose(3)
                if (!ConfigUtil.isTime24Mode(applicationContext)) {
                    binding.thingCellCustom.caption = (
                        SpannableStringBuilder().append(SceneTimeTransferUtils.twentyfourTo12(start))
                            .append("-")
                            .append(TimeTransferUtils.judgeDay(this, start, end)).append(" ")
                            .append(SceneTimeTransferUtils.twentyfourTo12(end)).append(" ")
                            .append(TimeTransferUtils.displayTimeZone(timeZoneId))
                    )
                } else {
                    binding.thingCellCustom.caption = (
                        SpannableStringBuilder().append(start)
                            .append("-")
                            .append(TimeTransferUtils.judgeDay(this, start, end))
                            .append(" ")
                            .append(end).append(" ")
                            .append(TimeTransferUtils.displayTimeZone(timeZoneId))
                    )
                }
            }
        }
    }

    /**
     * Sets the checked image on the cell at pos and the unchecked image on every other cell; a pos
     * outside 0..3 leaves all four unchecked.
     */
    private fun setChoose(pos: Int) {
        for (i in cellArrays.indices) {
            if (i == pos) {
                cellArrays[i].setInfoFunctionButtonImage(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.scene_ic_checkbox_checked
                    )
                )
            } else {
                cellArrays[i].setInfoFunctionButtonImage(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.scene_ic_checkbox_uncheck
                    )
                )
            }
        }
        // 每次切换cell需要相应的恢复caption
        if (pos != 3) {
            // Without this, a custom time range shown earlier would stay under the custom cell
            // after switching to another range.
            binding.thingCellCustom.caption = resources.getString(R.string.scene_custom_sub)
        }
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1))
    }

    /**
     * A null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.thing_cell_period_repeat -> {
                // When no loops value exists yet, the repeat picker opens on the everyday mode;
                // its answer comes back through timeOptionResult.
                MicroServiceUtil.getConditionService()?.launchTimerOptionActivity(
                    this,
                    viewModel.preCondition.value.expr?.loops ?: TimerType.MODE_REPEAT_EVERYDAY.type,
                    EffectiveType.NoTip.ordinal,
                    timeOptionResult
                )
            }

            R.id.thing_cell_location -> {
                // City selection prefers the injected map provider, which calls back with
                // coordinates and a city name. Next comes the external map for foreign accounts
                // with a map available, answered in onActivityResult by request code. Otherwise
                // the city chooser is answered through locationResult.
                val sceneMapProvider = SceneExtProviderManager.getInstance().sceneMapProvider
                if (sceneMapProvider != null) {
                    // A null or empty city name is passed as "" rather than null.
                    sceneMapProvider.openMapActivity(this) { lon, lat, city, _ ->
                        locateCity(lon.toString(), lat.toString(), if (city.isNullOrEmpty()) "" else city)
                    }
                } else if (ConfigUtil.isForeignAccount() && MapUtil.checkIfHasMap()) {
                    RouterManager.launchLocationMap(this@EffectivePeriodActivity, EXTERNAL_LOCATION_MAP_REQ_CODE)
                } else {
                    MicroServiceUtil.getConditionService()?.launchChooseCity(this, locationResult)
                }
            }

            // The all-day, day and night cells all store the same 00:00–23:59 bounds; only
            // timeInterval tells them apart.
            R.id.thing_cell_all_day -> {
                viewModel.updateEffectiveTime(
                    timeInterval = TimeInterval.TIME_INTERVAL_ALL_DAY.value,
                    start = "00:00",
                    end = "23:59"
                )
            }

            R.id.thing_cell_day -> {
                viewModel.updateEffectiveTime(
                    timeInterval = TimeInterval.TIME_INTERVAL_DAY.value,
                    start = "00:00",
                    end = "23:59"
                )
            }

            R.id.thing_cell_night -> {
                viewModel.updateEffectiveTime(
                    timeInterval = TimeInterval.TIME_INTERVAL_NIGHT.value,
                    start = "00:00",
                    end = "23:59"
                )
            }

            // The interval is switched to custom before the dialog opens, so the dialog reads the
            // existing start and end from the same expr.
            R.id.thing_cell_custom -> {
                viewModel.updateEffectiveTime(
                    timeInterval = TimeInterval.TIME_INTERVAL_CUSTOM.value
                )
                initDialog()
            }
        }
    }

    /**
     * Does nothing when expr is null. The picker's first argument asks for 12-hour display, so it
     * is the negation of the 24-hour setting.
     */
    private fun initDialog() {
        val precondition = viewModel.preCondition.value.expr
        precondition?.let {
            val customView = LayoutInflater.from(this).inflate(R.layout.scene_dialog_effective_period, null)
            val timePicker: SETimerPicker = customView.findViewById(R.id.timePicker)
            timePicker.setStartEndTime(!ConfigUtil.isTime24Mode(this), precondition.start, precondition.end)
            // Each wheel change is stored at once. The dialog's confirm only refreshes the
            // caption, and the dismiss listener does nothing.
            timePicker.setOnTimePickerChangeListener { newStartHour, newEndHour ->
                viewModel.updateEffectiveTime(start = newStartHour, end = newEndHour)
            }
            val finalDialog: Dialog? = FamilyDialogUtils.showBottomCustomDialog(this, "", "", customView) {
                chooseTime()
            }
            finalDialog?.setOnDismissListener {
            }
        }
    }

    /**
     * Rebuilds the custom caption from getSceneEffectiveTime plus the time-zone label, using the
     * values stored while the picker was changing.
     */
    private fun chooseTime() {
        val expr = viewModel.preCondition.value.expr
        expr?.let {
            binding.thingCellCustom.caption = (
                expr.getSceneEffectiveTime(this).append(" ")
                    .append(TimeTransferUtils.displayTimeZone(expr.timeZoneId))
            )
        }

    }

    /**
     * @param lon 经度
     * @param lat 纬度
     * @param forceName 强制指定城市名
     * */
    private fun locateCity(lon: String, lat: String, forceName: String? = null) {
        // forceName stays null for coordinate-only sources, such as the external map or the device
        // location; only the map provider path passes a name.
        viewModel.locateCity(lon, lat, forceName)
    }

    /**
     * 提供给返回的意图，并且对cityName cityID 以及城市id做了处理
     */
    private fun setLocationResult(): ActivityResultLauncher<Intent> {
        // Only RESULT_OK is handled. A missing "extra_location_result" gives a null city, so both
        // cityName and cityId are passed as null.
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                //处理事件
                val city =
                    result.data?.getSerializableExtra("extra_location_result") as LocationCity?
                viewModel.updateEffectiveTime(cityName = city?.city, cityId = city?.cityId)
            }
        }
    }

    /**
     * The four fixed repeat modes map to fixed strings. Any other value goes to
     * TimeUtil.getRepeatString, with null passed as "".
     */
    private fun setRepeatTime(mOption: String?) {
        binding.thingCellPeriodRepeat.infoText = (when (mOption) {
            TimerType.MODE_REPEAT_EVERYDAY.type ->
                binding.thingCellPeriodRepeat.resources.getString(R.string.everyday)
            // 工作日
            TimerType.MODE_REPEAT_WEEKDAY.type ->
                binding.thingCellPeriodRepeat.resources.getString(R.string.weekday)
            // 周末
            TimerType.MODE_REPEAT_WEEKEND.type ->
                binding.thingCellPeriodRepeat.resources.getString(R.string.weekend)
            // 单次(只执行一次)
            TimerType.MODE_REPEAT_ONCE.type ->
                binding.thingCellPeriodRepeat.resources.getString(R.string.clock_timer_once)
            else ->
                TimeUtil.getRepeatString(this, mOption.orEmpty())
        })
    }

    private fun setTimeOptionResult(): ActivityResultLauncher<Intent> {
        // On RESULT_OK the "extra_loops_result" string is stored as loops; it is null when the
        // extra is absent.
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 处理事件
                val mOption =
                    result.data?.getStringExtra("extra_loops_result")
                viewModel.updateEffectiveTime(loops = mOption)
            }
        }
    }

    /**
     * super.onBackPressed finishes the activity first. RN callers then get a failure callback on
     * both router services, and other callers get RESULT_CANCELED.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (intent.getBooleanExtra(EXTRA_IS_FROM_RN, false)) {
            MicroServiceUtil.getRnRouterService()?.callbackFailure("key_precondition_router")
            MicroServiceUtil.getSceneRnRouterService()
                ?.callbackFailure("key_precondition_router")
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        SceneActivityUtil.back(this, 4)
    }

    /**
     * Only the external map request, code 0, is handled here; the other launchers report through
     * their registered callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EXTERNAL_LOCATION_MAP_REQ_CODE) {
            // Cancelling the external map falls back to the device location. A result without an
            // intent is ignored, and missing extras default to 0.0.
            if (resultCode == Activity.RESULT_CANCELED) {
                locatePosition()
            } else if (data != null) {
                locateCity(
                    data.getDoubleExtra("lng", 0.0).toString(),
                    data.getDoubleExtra("lat", 0.0).toString()
                )
            }
        }
    }

    /**
     * 定位
     */
    private fun locatePosition() {
        // A provider fix of exactly (0.0, 0.0) is treated as no location and ends the search
        // silently.
        val locationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
        if (locationProvider != null) {
            val location = locationProvider.getLocation()
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return
            }
            locateCity(location.longitude.toString(), location.latitude.toString())
            return
        }
        // Without a provider, coarse location is requested through the permission UI. Both the
        // time-limit callback, and only when permission is actually held, and onGranted then read
        // the position via MapUtil.getLocation. A denial does nothing.
        ThingPermissionUI.Builder(this)
            .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            .addLimitForScene(EffectivePeriodActivity::class.simpleName, true)
            .setLimitTimeCallBack { isAgree ->
                if (isAgree && ThingPermission.hasPermissions(this@EffectivePeriodActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    MapUtil.getLocation { lon, lat ->
                        locateCity(lon, lat)
                    }
                }
            }
            .setListener(object : PermissionUIListener {
                override fun onGranted(permissions: MutableList<String>?, isAllGranted: Boolean) {
                    MapUtil.getLocation { lon, lat ->
                        locateCity(lon, lat)
                    }
                }

                override fun onDenied(permissions: MutableList<String>?) {
                }

                override fun onPermissionOriginResult(
                    permissions: Array<out String>?,
                    grantResults: IntArray?
                ) {
                }

            })
            .create()
            .showPermissionUI()
    }

    /**
     * Fallback chain for finding a city when the precondition has none. Home coordinates are used
     * if either is non-zero: homeLat 0.0 with homeLon 0.0 skips them, while 0.0 with 12.5 is used.
     * Next comes a non-zero provider fix, then either the permission-prompting locatePosition or
     * the branch below.
     */
    private fun showFamilyLocationSetting() {
        if (RelationUtil.homeLat != 0.0 || RelationUtil.homeLon != 0.0) {
            locateCity(RelationUtil.homeLon.toString(), RelationUtil.homeLat.toString())
            return
        }
        val locationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
        if (locationProvider != null) {
            val location = locationProvider.getLocation()
            if (location.latitude == 0.0 && location.longitude == 0.0) {
                return
            }
            locateCity(location.longitude.toString(), location.latitude.toString())
            return
        }
        // Without AMap, locatePosition runs unless the account is foreign and a map exists. In the
        // else branch, the position is read only if coarse location is already granted, with no
        // prompt.
        if (!MapUtil.hasAMap && (!MapUtil.checkIfHasMap() || !ConfigUtil.isForeignAccount())) {
            locatePosition()
        } else {
            if (ThingPermission.hasPermissions(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                MapUtil.getLocation { lon, lat ->
                    locateCity(lon, lat)
                }
            }
            if (!FamilyConfigUtil.isSupportHomeManager()) {
                return
            }
            // With home management supported, the dialog depends on the last reject time in
            // pair.first. A value of 0 or less shows the settings dialog. A span below 0 or above
            // TWO_DAY days resets the cycle and shows it again. A span below TWO_DAY with
            // pair.second true shows the info dialog. Example: a span of exactly 2 days shows
            // nothing.
            lifecycleScope.launchWhenStarted {
                val pair = viewModel.queryLastRejectTime(RelationUtil.getRelationId())
                if (pair.first.toLong() <= 0) {
                    showSelectCityDialog(true)
                } else if (TimeUtil.getSpanDayByNow(pair.first.toLong()) < 0 ||
                    TimeUtil.getSpanDayByNow(pair.first.toLong()) > TWO_DAY
                ) {
                    viewModel.saveCycle(true)
                    showSelectCityDialog(true)
                } else if (TimeUtil.getSpanDayByNow(pair.first.toLong()) < TWO_DAY && pair.second) {
                    viewModel.saveCycle(false)
                    showSelectCityDialog(false)
                }
            }
        }
    }

    /**
     * The coroutine above may resume while the activity is only STARTED or already finishing, so
     * no dialog is shown unless it is RESUMED and alive.
     */
    private fun showSelectCityDialog(isShowSetting: Boolean) {
        if (isFinishing || isDestroyed || !lifecycle.currentState.isAtLeast(
                Lifecycle.State.RESUMED
            )
        ) {
            return
        }
        // The settings dialog either opens the home-location map, or records the rejection time
        // and falls back to the device location. The info dialog only informs.
        if (isShowSetting) {
            val title = getString(R.string.thing_scene_goto_set_home_location)
            UIUtil.showConfirmDialog(
                this@EffectivePeriodActivity,
                title,
                getString(R.string.thing_scene_no_home_location),
                R.string.thing_scene_home_location_set,
                0,
                {
                    RouterManager.launchFamilyUpdateMap(this@EffectivePeriodActivity, 0)
                },
                {
                    viewModel.saveRejectTime()
                    locatePosition()
                })
        } else {
            UIUtil.showTintDialog(
                this@EffectivePeriodActivity,
                getString(R.string.thing_scene_goto_set_home_location_tips),
                getString(R.string.thing_scene_no_home_location),
                R.string.thing_scene_goto_set_home_location_know
            )
        }
    }

    /**
     * Intent keys shared by launchEffectivePeriodActivity and initData; RESULT_PRECONDITION is
     * public so callers can read the returned JSON.
     */
    companion object {
        private const val EXTRA_PRECONDITION = "extra_precondition"
        private const val EXTRA_IS_FROM_RN = "extra_is_from_rn"
        /**
         * Request code matched in onActivityResult for the external map launched from the location
         * cell.
         */
        private const val EXTERNAL_LOCATION_MAP_REQ_CODE = 0

        const val RESULT_PRECONDITION = "result_precondition"
        // 两天
        private const val TWO_DAY = 2

        /**
         * 设置生效时段和周期
         * @param preConditionString PreCondition? -> JSON
         */
        fun launchEffectivePeriodActivity(
            context: Context,
            preConditionString: String?,
            isFromRn: Boolean,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
        ) {
            val intent = Intent()
            intent.putExtra(EXTRA_PRECONDITION, preConditionString)
            intent.putExtra(EXTRA_IS_FROM_RN, isFromRn)
            intent.setClass(context, EffectivePeriodActivity::class.java)
            if (isFromRn) {
                SceneActivityUtil.startActivity(
                    context as Activity, intent, 3, false)
            } else {
                resultLauncher?.let {
                    SceneActivityUtil.startActivityForResult(
                        context as Activity,
                        intent,
                        resultLauncher,
                        3,
                        false
                    )
                } ?: kotlin.run {
                    SceneActivityUtil.startActivity(
                            context as Activity, intent, 3, false)
                }
            }
        }
    }
}

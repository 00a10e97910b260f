/*
 * Hosts the screen for editing one weather condition in a scene: it reads the condition's type,
 * index and genre from the launch intent, shows the temperature, value or enumeration fragment
 * that fits the type, and asks the view model to load that condition's data. It also fills in the
 * location the weather is checked for. It tries, in turn, the home coordinates, an external
 * location provider, the device map and a permission prompt, and can show a dialog that suggests
 * setting a home location. Every path ends in viewModel.locateCity, and two flows on the view
 * model feed the city title and caption back into the layout. The Next action saves through the
 * view model only when a city is known and a choice is made.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.callback.PermissionUIListener
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.MapUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.TimeUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherDetailActivityBinding
import com.calverex.smart.scene.ext.api.SceneExtProviderManager
import com.calverex.smart.scene.model.condition.LocationCity
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.scene.model.constant.WeatherType
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import com.calverex.utilscore.thingpermission.ThingPermission
import dagger.hilt.android.AndroidEntryPoint

/**
 * @desc : Weather condition setting page, supports enumeration, value, and temperature weather conditions.
 */
@AndroidEntryPoint
class WeatherDetailActivity : Hilt_WeatherDetailActivity() {

    /**
     * Scoped to this activity, so the fragments in the container can share the same weather and
     * location state.
     */
    private val viewModel: WeatherDetailViewModel by viewModels()
    /**
     * Position of the condition being edited, or -1 when the intent carried no index; a value
     * above -1 skips the automatic location lookup in showFamilyLocationSetting.
     */
    private var index = -1
    private var conditionGenre = CONDITION_STYLE_TRIGGER

    /**
     * Set only when the shown fragment is a WeatherValueFragment, so that dispatchTouchEvent can
     * let it handle touch-down events first.
     */
    private var valueFragmentBridge: WeatherValueTypeFragmentBridge? = null

    /**
     * Registered in onCreate and used later by the city picker launched from the location cell, so
     * it is always initialised before any click can reach it.
     */
    private lateinit var locateForResult: ActivityResultLauncher<Intent>

    lateinit var binding: WeatherDetailActivityBinding

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(this, ContextCompat.getColor(this, R.color.thing_theme_color_b1))
    }

    companion object {
        private const val EXTERNAL_LOCATION_MAP_REQ_CODE = 0
        private const val EXTRA_WEATHER_INDEX = "extra_weather_index"
        private const val EXTRA_WEATHER_TYPE = "extra_weather_type"
        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        private const val TWO_DAY = 2
        /**
         * Starts the screen through resultLauncher when one is given, so the caller gets RESULT_OK
         * after a save; otherwise it uses a plain startActivity.
         */
        fun launchWeatherDetail(
            context: Context,
            weatherType: String,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null,
            conditionGenre: Int = CONDITION_STYLE_TRIGGER,
        ) {
            val intent = Intent(context, WeatherDetailActivity::class.java)
            // A null index is stored as a null extra, which getIntExtra in onCreate reads back as
            // the default -1.
            intent.putExtra(EXTRA_WEATHER_INDEX, index)
            intent.putExtra(EXTRA_WEATHER_TYPE, weatherType)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)

            // launch returns Unit, so the elvis branch runs only when resultLauncher itself is
            // null.
            resultLauncher?.let {
                it.launch(intent)
            } ?: context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        index = intent.getIntExtra(EXTRA_WEATHER_INDEX, -1)
        conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        // An unknown or missing type string falls back to the temperature type.
        val type = WeatherType.getByType(intent.getStringExtra(EXTRA_WEATHER_TYPE))
            ?: WeatherType.WEATHER_TYPE_TEMP
        binding.toolbar.setToolbarBackgroundColor(Color.TRANSPARENT).hideTitleBarLine()
            .addBackAction { finish() }
            .addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                // A condition can be saved only once a city has been resolved; without one the
                // no-city toast is shown instead.
                if (viewModel.locationCity.value != null) {
                    val weatherData = viewModel.weatherData.value
                    weatherData?.let {
                        // Value types need no explicit choice and always count as selected;
                        // enumeration types need at least one checked item, and a null enum list
                        // counts as nothing chosen.
                        val isSelected = if (WeatherType.valueTypeArray.contains(type)) {
                            true
                        } else {
                            it.enumData?.any { data -> data.isChecked } ?: false
                        }
                        if (isSelected) {
                            viewModel.saveWeatherCondition(index, type, conditionGenre)
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            UIUtil.showToast(this, getString(R.string.scene_please_choose_condition))
                        }
                    } ?: UIUtil.showToast(this, getString(R.string.scene_please_choose_condition))
                } else
                    UIUtil.showToast(this, getString(R.string.thing_smart_scene_nocity))
            })
        binding.cellLocateCity.setOnClickListener {
            val sceneMapProvider = SceneExtProviderManager.getInstance().sceneMapProvider
            if (sceneMapProvider != null) {
                // A null or empty city name from the map becomes an empty forced name rather than
                // null.
                sceneMapProvider.openMapActivity(this) { lon, lat, city, _ ->
                    locateCity(lon.toString(), lat.toString(), city.takeUnless { it.isNullOrEmpty() } ?: "")
                }
            } else {
                // With no map provider, foreign accounts that have a map use the external map
                // screen, whose result arrives in onActivityResult; everyone else uses the
                // choose-city service through locateForResult.
                if (ConfigUtil.isForeignAccount() && MapUtil.checkIfHasMap()) {
                    RouterManager.launchLocationMap(this, EXTERNAL_LOCATION_MAP_REQ_CODE)
                } else {
                    val conditionService = MicroServiceUtil.getConditionService()
                    conditionService?.launchChooseCity(this, locateForResult)
                }
            }
        }
        // Exactly one fragment is created, and the bridge stays null for every branch except the
        // value-type one.
        var fragment: Fragment
        if (type == WeatherType.WEATHER_TYPE_TEMP) {
            valueFragmentBridge = null
            fragment = WeatherTempFragment.newInstance()
        } else if (WeatherType.valueTypeArray.contains(type)) {
            WeatherValueFragment().also {
                fragment = it
                valueFragmentBridge = it
            }
        } else {
            valueFragmentBridge = null
            fragment = WeatherEnumFragment.newInstance(type)
        }
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.fcv_weather_detail, fragment)
            .commit()
        showFamilyLocationSetting()
        // The temperature type has its own loader; all other types go through the general loader
        // with the type passed in.
        if (type == WeatherType.WEATHER_TYPE_TEMP) {
            viewModel.loadTempData(index, conditionGenre)
        } else {
            viewModel.loadWeatherData(type, index, conditionGenre)
        }
        // Registered during onCreate, before the activity is started, as the Activity Result API
        // requires.
        locateForResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val cityBean =
                    result.data?.getSerializableExtra("extra_location_result") as LocationCity?
                viewModel.updateLocationCity(cityBean)
            }
        }
        // Keeps the location cell's title in step with the view model's city; a null city clears
        // the title.
        lifecycleScope.launchWhenCreated {
            viewModel.locationCity.collect {
                binding.cellLocateCity.title = it?.cityTitle.orEmpty()
            }
        }
        // Collection pauses while the screen is not resumed. The caption is only set when there is
        // enum data and a city, because getValueText needs the city.
        lifecycleScope.launchWhenResumed {
            viewModel.weatherData.collect {
                if (it != null) {
                    val locationCity = viewModel.locationCity.value
                    if (!it.enumData.isNullOrEmpty() && locationCity != null) {
                        binding.cellLocateCity.caption = it.getValueText(locationCity)
                    }
                }
            }
        }
    }

    /**
     * Fills in a starting location only when no index was passed. It tries the stored home
     * coordinates first, then an external provider. After that, if a map is available, it uses
     * device location and may show the home-location dialog; otherwise it falls back to
     * locatePosition.
     */
    private fun showFamilyLocationSetting() {
        if (index > -1) {
            return
        }
        // Home coordinates count as set when either axis is non-zero.
        if (RelationUtil.homeLat != 0.0 || RelationUtil.homeLon != 0.0) {
            locateCity(RelationUtil.homeLon.toString(), RelationUtil.homeLat.toString())
            return
        }

        if (RelationUtil.homeLat != 0.0 || RelationUtil.homeLon != 0.0) {
            return
        }

        val locationResult = SceneExtProviderManager.getInstance().sceneLocationProvider
            ?.getLocation()
        // When a provider returns a location the method stops here even if both coordinates are
        // zero, so none of the map or dialog steps run.
        locationResult?.let {
            if (it.latitude != 0.0 || it.longitude != 0.0) {
                locateCity(it.longitude.toString(), it.latitude.toString())
            }
            return
        }

        // On this branch device location is used only if coarse location is already granted; no
        // permission prompt is shown here.
        if (MapUtil.hasAMap || (MapUtil.checkIfHasMap() && ConfigUtil.isForeignAccount())) {
            if (ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                MapUtil.getLocation { lng, lat ->
                    locateCity(lng, lat)
                }
            }
            if (FamilyConfigUtil.isSupportHomeManager()) {
                lifecycleScope.launchWhenResumed {
                    // timestamp is the last time the home-location suggestion was rejected for the
                    // active relation; zero or less means it was never rejected.
                    val (timestamp, showSettingEntry) = viewModel.queryLastRejectTime(RelationUtil.activeRelationId)
                    if (timestamp <= 0) {
                        showSelectCityDialog(true)
                    } else {
                        // A day span below 0 or above 2 shows the setting dialog again, and a span
                        // below 2 shows the tip dialog only if showSettingEntry allows it. For
                        // example, a span of 3 shows the setting dialog, a span of 1 with
                        // showSettingEntry shows the tip, and a span of exactly 2 shows nothing.
                        if (TimeUtil.getSpanDayByNow(timestamp) < 0 || TimeUtil.getSpanDayByNow(timestamp) > TWO_DAY) {
                            viewModel.saveCycle(true)
                            showSelectCityDialog(true)
                        } else {
                            if (TimeUtil.getSpanDayByNow(timestamp) < TWO_DAY && showSettingEntry) {
                                viewModel.saveCycle(false)
                                showSelectCityDialog(false)
                            }
                        }
                    }
                }
            }
            return
        }
        locatePosition()
    }

    /**
     * Used both as the last fallback of showFamilyLocationSetting and after the user declines the
     * home-location dialog.
     */
    private fun locatePosition() {
        val sceneLocationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
        if (sceneLocationProvider != null) {
            val location = sceneLocationProvider.getLocation()
            if (location.latitude != 0.0 || location.longitude != 0.0) {
                locateCity(location.longitude.toString(), location.latitude.toString())
            }
        } else {
            // Without a location provider, the permission UI asks for coarse location. It is
            // limited per scene by this activity's simple name, and device location is used on
            // grant.
            ThingPermissionUI.Builder(this)
                .addPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .addLimitForScene(WeatherDetailActivity::class.simpleName, true)
                .setLimitTimeCallBack { showLimitDialog ->
                    if (showLimitDialog) {
                        // When the limit callback fires, location is still fetched if the
                        // permission is already granted.
                        val hasLocationPermission: Boolean = ThingPermission.hasPermissions(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        if (hasLocationPermission) {
                            MapUtil.getLocation { lng, lat ->
                                locateCity(lng, lat)
                            }
                        }
                    }
                }
                .setListener(object : PermissionUIListener {
                    override fun onPermissionOriginResult(
                        permissions: Array<out String>?,
                        grantResults: IntArray?,
                    ) {

                    }

                    // A denial leaves the location unset, so the user has to pick a city by hand.
                    override fun onDenied(permissions: List<String>?) {
                    }

                    override fun onGranted(permissions: List<String>?, isAllGranted: Boolean) {
                        MapUtil.getLocation { lng, lat ->
                            locateCity(lng, lat)
                        }
                    }

                })
                .create().showPermissionUI()
        }
    }

    /**
     * Runs from a coroutine and from dialog callbacks, so it shows nothing once the activity is
     * finishing, destroyed or no longer resumed.
     */
    private fun showSelectCityDialog(isShowSetting: Boolean) {
        if (isFinishing || isDestroyed || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        if (isShowSetting) {
            // Confirm opens the home-location map; cancel records the rejection time that
            // showFamilyLocationSetting later checks, then falls back to locating the device.
            UIUtil.showConfirmDialog(
                this,
                getString(R.string.thing_scene_goto_set_home_location_2),
                getString(R.string.thing_scene_no_home_location),
                R.string.thing_scene_home_location_set,
                confirmCallback = {
                    RouterManager.launchFamilyUpdateMap(
                        this,
                        0
                    )
                },
                cancelCallback = {
                    viewModel.saveRejectTime()
                    locatePosition()
                })
        } else {
            // Only an informational dialog with an acknowledge button; it records nothing.
            UIUtil.showTintDialog(
                this,
                getString(R.string.thing_scene_goto_set_home_location_tips),
                getString(R.string.thing_scene_no_home_location),
                R.string.thing_scene_goto_set_home_location_know
            )
        }
    }

    /**
     * Every location source comes through here as longitude and latitude strings; forceName, when
     * given, is passed to the view model with them.
     */
    private fun locateCity(lon: String, lat: String, forceName: String? = null) {
        viewModel.locateCity(lon, lat, forceName)
    }

    /**
     * On touch-down the value fragment may consume the event, for example to handle input focus,
     * and returning false then stops dispatch to the views below.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            valueFragmentBridge?.let {
                if (it.dispatchTouchFromActivity(ev, currentFocus)) return false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_CANCELED that carries an intent is accepted. Missing
        // coordinate extras become 0.0.
        if (requestCode == EXTERNAL_LOCATION_MAP_REQ_CODE
            && resultCode != Activity.RESULT_CANCELED
            && data != null
        ) {
            locateCity(
                data.getDoubleExtra("lng", 0.0).toString(),
                data.getDoubleExtra("lat", 0.0).toString(),
            )
        }
    }
}

/*
 * Shows the weather types a scene condition can use and sends a tap to the weather detail screen.
 * onCreate reads the condition genre from the intent and starts the view model load. It also wires
 * the adapter, whose callback shows a toast for a conflicting type or otherwise opens the detail
 * page through the condition service. Lists from viewModel.weatherList reach the adapter through a
 * WeatherListCollector. launchWeatherList puts the genre extra that this screen reads.
 */
package com.calverex.smart.scene.condition.weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.service.SceneConditionService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.condition.databinding.WeatherListActivityBinding
import com.calverex.smart.scene.core.getWeatherType
import com.calverex.smart.scene.model.constant.CONDITION_STYLE_TRIGGER
import com.calverex.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * WeatherListActivity
 * 天气列表页面
 *
 */

@AndroidEntryPoint
class WeatherListActivity : Hilt_WeatherListActivity() {
    private lateinit var binding: WeatherListActivityBinding
    private val viewModel: WeatherListViewModel by viewModels()
    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.scene.condition.R.color.thing_theme_color_b1)
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to CONDITION_STYLE_TRIGGER when the caller left out the extra, which is the
        // same default that launchWeatherList uses.
        val conditionGenre = intent.getIntExtra(EXTRA_CONDITION_GENRE, CONDITION_STYLE_TRIGGER)
        // The load starts only once the lifecycle reaches RESUMED, and it is suspended while the
        // screen is not resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.loadWeatherListData(conditionGenre)
        }

        // This is registered during onCreate, before the activity starts, as the Activity Result
        // API requires. An OK result from the detail page also finishes this list.
        val launch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    this.finish()
                }
            }
        binding.toolbar.setTitle(R.string.scene_weather_change)
            .setToolbarBackgroundColor(0)
            .hideTitleBarLine()
            .addBackAction { this.finish() }

        //初始化适配器
        val weatherAdapter = WeatherListAdapter(
            onWeatherListener = { weatherType, isConflict ->
                // 如果与条件冲突
                if (isConflict) {
                    // 显示提示信息
                    val notSupportText = getString(R.string.thing_scene_not_support_and_multi_condition)
                    UIUtil.showToast(this@WeatherListActivity, notSupportText)
                } else {
                    // Logs the chosen weather type under the position key, then opens the detail
                    // page. If getConditionService returns null, the tap does nothing more after
                    // the log.
                    AnalysisUtil.eventMap(
                        "thing_rj6nv24u0nz0nmgxcsd5uoo97t44y2cu",
                        "position",
                        weatherType.getWeatherType()
                    )
                    // 启动天气详情页面
                    MicroServiceUtil.getConditionService()?.launchWeatherDetailActivity(
                        this@WeatherListActivity,
                        weatherType,
                        resultLauncher = launch,
                        conditionGenre = conditionGenre
                    )
                }
            }
        )
        // 将适配器设置给 RecyclerView
        binding.rvWeatherList.adapter = weatherAdapter
        ProgressUtils.showLoadingViewFullPage(this@WeatherListActivity)
        // Collection starts once the activity is created and runs in the lifecycle scope. Each
        // emitted list goes to a WeatherListCollector that holds the adapter.
        lifecycleScope.launchWhenCreated {
            viewModel.weatherList.collect(WeatherListCollector(weatherAdapter))

        }
    }


    companion object {

        private const val EXTRA_CONDITION_GENRE = "extra_condition_genre"
        fun launchWeatherList(context: Context, conditionGenre: Int = CONDITION_STYLE_TRIGGER) {
            val intent = Intent(context, WeatherListActivity::class.java)
            intent.putExtra(EXTRA_CONDITION_GENRE, conditionGenre)
            context.startActivity(intent)
        }
    }


}

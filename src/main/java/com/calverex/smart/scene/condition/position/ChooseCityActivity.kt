package com.calverex.smart.scene.condition.position

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The city picker of the weather conditions and the effective period: the cities of the account's
 * country; the one tapped goes back to the caller as the location result.
 */
@AndroidEntryPoint
class ChooseCityActivity : Hilt_ChooseCityActivity() {

    @Inject
    lateinit var loadCityListUseCase: LoadCityListUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(this)
        setContentView(listView)
        lifecycleScope.launch {
            val cities = loadCityListUseCase(RelationUtil.userCountryCode).successOr(emptyList())
            listView.adapter = ArrayAdapter(this@ChooseCityActivity, android.R.layout.simple_list_item_1, cities.map { it.city })
            listView.setOnItemClickListener { _, _, position, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOCATION_RESULT, cities[position]))
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_LOCATION_RESULT = "extra_location_result"

        fun launchChooseCity(resultLauncher: ActivityResultLauncher<Intent>?, context: Context) {
            val intent = Intent(context, ChooseCityActivity::class.java)
            if (resultLauncher != null) resultLauncher.launch(intent) else context.startActivity(intent)
        }
    }
}

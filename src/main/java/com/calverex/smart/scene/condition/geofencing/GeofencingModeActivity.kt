package com.calverex.smart.scene.condition.geofencing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.model.constant.GeofencingType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The geofence condition's page: arriving at or leaving a place. A choice opens the map to pick
 * the place; the condition then goes into the edited scene and the page closes.
 */
@AndroidEntryPoint
class GeofencingModeActivity : Hilt_GeofencingModeActivity() {

    private val viewModel: GeofencingModeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val index = if (intent.hasExtra(EXTRA_INDEX)) intent.getIntExtra(EXTRA_INDEX, -1) else null
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ThingCommonToolbar(this).apply {
            id = R.id.toolbar
            setTitle(R.string.scene_geofence).addBackAction { finish() }
        })
        listOf(
            GeofencingType.GEOFENCING_TYPE_ENTER to R.string.thing_geofence_arrive_desc,
            GeofencingType.GEOFENCING_TYPE_EXIT to R.string.thing_geofence_leave_desc
        ).forEach { (type, text) ->
            root.addView(TextView(this).apply {
                setText(text)
                setTextColor(ThingTheme.B1().getN1())
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                val padding = (resources.displayMetrics.density * 16).toInt()
                setPadding(padding, padding, padding, padding)
                setOnClickListener { pickPlace(type.type, index) }
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        setContentView(root)
    }

    private fun pickPlace(type: String, index: Int?) {
        lifecycleScope.launch {
            RouterManager.launchGeofencingMap(this@GeofencingModeActivity, { address: String, lat: Double, lng: Double, radius: Int ->
                viewModel.updateGeofence(type, address, lat, lng, radius, index) { finish() }
            }, viewModel.editedExtraInfo(index))
        }
    }

    override fun getPageName(): String = TAG

    companion object {
        private const val TAG = "GeofencingModeActivity"
        private const val EXTRA_INDEX = "extra_index"
        private const val EXTRA_SOURCE = "extra_source"

        fun launchGeofencingMode(context: Context, index: Int?, source: String? = null) {
            context.startActivity(Intent(context, GeofencingModeActivity::class.java).apply {
                index?.let { putExtra(EXTRA_INDEX, it) }
                putExtra(EXTRA_SOURCE, source)
            })
        }
    }
}

/*
 * Shows the execution log detail for one scene event. onCreate reads the event id extra, asks the
 * view model to load it, and collects executeLogDetailList into a SceneLogDetailCollector along
 * with the adapter. Tapping an action opens ExceptionDetailActivity with the action and event ids,
 * then closes this screen. Start it through launchLogDetail.
 */
package com.calverex.smart.scene.record.detail

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneLogDetailActivityBinding
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity
import com.calverex.smart.scene.record.list.SceneLogsViewModel
import com.calverex.stencil.utils.Api35E2EUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SceneLogDetailActivity : Hilt_SceneLogDetailActivity() {

    private val viewModel: SceneLogsViewModel by viewModels()
    private lateinit var binding: SceneLogDetailActivityBinding

    override fun initSystemBarColor() {
        // Transparent system bars are applied only when forced edge-to-edge is not in effect.
        if (!Api35E2EUtil.forceEdge2Edge(application)) {
            UIUtil.transparentSystemBar(this)
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API 26 exactly is the orientation set to unspecified and false returned; every
        // other version reports the default orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneLogDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // eventId is null if the activity was started without the extra; it is passed unchanged to
        // both the view model and the exception screen.
        val eventId = intent.getStringExtra(EXTRA_EVENT_ID)
        viewModel.getSceneLogDetail(eventId)

        val adapter = SceneLogDetailAdapter { actionId ->
            ExceptionDetailActivity.launchExceptionDetailActivity(
                this@SceneLogDetailActivity,
                actionId, eventId
            )
            finish()
        }

        // The collection runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.executeLogDetailList.collect(
                SceneLogDetailCollector(this@SceneLogDetailActivity, adapter)
            )
        }
    }

    /**
     * Shows a not-found toast, then closes the screen.
     */
    internal fun emptyFinish() {
        UIUtil.showToast(
            this, getString(R.string.thing_scene_log_not_found)
        )
        finish()
    }

    companion object {
        const val EXTRA_EVENT_ID = "extra_event_id"

        /**
         * Sets EXTRA_EVENT_ID, so screens opened here always carry a non-null event id.
         */
        fun launchLogDetail(context: Context, eventId: String) {
            val intent = Intent(context, SceneLogDetailActivity::class.java)
            intent.putExtra(EXTRA_EVENT_ID, eventId)
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the detail entries recorded for one executed action. onCreate reads the action id and an
 * optional event id from intent extras before initView runs. initView adds a Done action that
 * closes the screen, attaches the adapter, and asks the view model to load entries. It then pipes
 * the view model's list flow into the adapter while the screen is started.
 * launchExceptionDetailActivity is the entry point that packs those extras.
 */
package com.calverex.smart.scene.record.exception

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.scene.record.R
import com.calverex.smart.scene.record.databinding.SceneExceptionDetailActivityBinding
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ExceptionDetailActivity : Hilt_ExceptionDetailActivity() {

    private var actionId: String? = null
    private var eventId: String? = null

    private lateinit var binding: SceneExceptionDetailActivityBinding

    private val viewModel: ExceptionDetailViewModel by viewModels()

    private fun initView() {
        binding.toolbar.apply {
            setTitle(R.string.thing_scene_error_detail)
            addLeftAction(
                ToolbarBean(
                    ToolbarActionType.Text,
                    R.string.done,
                    TextType.Normal,
                    {
                        this@ExceptionDetailActivity.finish()
                    }
                )
            )
        }
        val logDetailListAdapter = ExceptionDetailAdapter()
        binding.rvMessage.adapter = logDetailListAdapter
        // Without an action id, no load is requested, yet the collector below still runs and shows
        // whatever the view model emits.
        actionId?.let { viewModel.loadLogDetail(it, eventId) }
        // launchWhenStarted suspends collection while the activity is below STARTED, so the list
        // updates only while the screen is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.getLogDetailList().collect {
                logDetailListAdapter.submitList(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneExceptionDetailActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        actionId = intent.getStringExtra(EXTRA_ACTION_ID)
        // This literal key must match the one written in launchExceptionDetailActivity, since no
        // constant ties them together.
        eventId = intent.getStringExtra("extra_event_id")
        // Must run after the extras are read, because initView passes actionId and eventId to
        // loadLogDetail.
        initView()
    }

    companion object {
        const val EXTRA_ACTION_ID = "extra_action_id"

        @JvmOverloads
        fun launchExceptionDetailActivity(context: Context, actionId: String, eventId: String? = null) {
            context.startActivity(
                Intent(
                    context,
                    ExceptionDetailActivity::class.java
                ).apply {
                    this.putExtra(EXTRA_ACTION_ID, actionId)
                    // A null eventId is left out, so getStringExtra reads it back as null.
                    eventId?.let { this.putExtra("extra_event_id", it) }
                }
            )
        }
    }
}

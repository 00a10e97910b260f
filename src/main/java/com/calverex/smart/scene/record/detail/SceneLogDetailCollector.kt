package com.calverex.smart.scene.record.detail

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows one execution's actions in a dialog over the log detail screen, which closes with the
 * dialog; a failed load or an execution without actions closes the screen with a toast.
 */
internal class SceneLogDetailCollector(
    private val activity: SceneLogDetailActivity,
    private val adapter: SceneLogDetailAdapter
) : FlowCollector<Result<List<ExecuteLogDetail>>> {

    override suspend fun emit(value: Result<List<ExecuteLogDetail>>) {
        when (value) {
            is Result.Success -> {
                if (value.data.isEmpty()) {
                    activity.emptyFinish()
                    return
                }
                adapter.submitList(value.data)
                val list = RecyclerView(activity).apply {
                    layoutManager = LinearLayoutManager(activity)
                    this.adapter = this@SceneLogDetailCollector.adapter
                }
                AlertDialog.Builder(activity)
                    .setView(list)
                    .setOnDismissListener { if (!activity.isFinishing) activity.finish() }
                    .show()
            }
            is Result.Error -> activity.emptyFinish()
            else -> Unit
        }
    }
}

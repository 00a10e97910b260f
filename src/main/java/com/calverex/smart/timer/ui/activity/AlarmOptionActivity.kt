package com.calverex.smart.timer.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.timer.ui.R
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The repeat days of a timer (route "alarmOptionActivity"): the days of the week from Sunday, each
 * ticked or not; leaving the page hands back the days as seven '1'/'0' characters under
 * "extra_choose_day_mode", the key the editor sent them with.
 */
class AlarmOptionActivity : BaseActivity() {
    private lateinit var checked: BooleanArray

    override fun getPageName(): String = AlarmOptionActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.timer_activity_alarm_option)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(getString(R.string.repeat))
        val loops = savedInstanceState?.getString(EXTRA_CHOOSE_DAY_MODE)
            ?: intent.getStringExtra(EXTRA_CHOOSE_DAY_MODE) ?: "0000000"
        checked = BooleanArray(7) { loops.getOrNull(it) == '1' }
        val days = intArrayOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday)
        val list = findViewById<RecyclerView>(R.id.rv_choose_clock_day)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.panel_list_choose_clock_day, parent, false)) {}

            override fun getItemCount() = days.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.tv_weekday).setText(days[position])
                holder.itemView.findViewById<View>(R.id.iv_choose).visibility =
                    if (checked[position]) View.VISIBLE else View.INVISIBLE
                holder.itemView.setOnClickListener {
                    checked[position] = !checked[position]
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_CHOOSE_DAY_MODE, checked.joinToString("") { if (it) "1" else "0" })
    }

    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CHOOSE_DAY_MODE, checked.joinToString("") { if (it) "1" else "0" }))
        super.onBackPressed()
    }

    companion object {
        const val EXTRA_CHOOSE_DAY_MODE = "extra_choose_day_mode"
    }
}

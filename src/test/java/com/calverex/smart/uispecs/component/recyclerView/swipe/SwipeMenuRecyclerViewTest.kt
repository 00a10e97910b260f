package com.calverex.smart.uispecs.component.recyclerView.swipe

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A row's right swipe menu, as a screen's creator fills it, reports a tap on its button with
 * direction -1 and the row's adapter position, and the caller's adapter stays the list's adapter.
 */
@RunWith(RobolectricTestRunner::class)
class SwipeMenuRecyclerViewTest {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    class RowAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = "row $position"
        }
        override fun getItemCount() = 3
    }

    @Test
    fun rightMenuTapReportsDirectionAndRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = SwipeMenuRecyclerView(activity)
        var bridge: SwipeMenuBridge? = null
        list.setSwipeMenuCreator { _, rightMenu, _ ->
            rightMenu.addMenuItem(SwipeMenuItem(activity).setText("Delete").setTextColor(Color.WHITE).setWidth(120))
        }
        list.setSwipeMenuItemClickListener { bridge = it }
        val adapter = RowAdapter()
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(1)!!.itemView as SwipeMenuLayout
        assertEquals("row 1", (row.contentView as TextView).text.toString())
        val rightMenu = row.getChildAt(2) as ViewGroup
        rightMenu.getChildAt(0).performClick()

        assertEquals(SwipeMenu.RIGHT_DIRECTION, bridge!!.direction)
        assertEquals(1, bridge!!.adapterPosition)
        assertEquals(0, bridge!!.position)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(adapter, list.adapter)
    }
}

/*
 * A full-screen popup for picking rooms grouped by level, shown from the bottom of an Activity.
 * LevelAndRoomAdapter reports each check or uncheck, and the popup keeps the chosen room ids in
 * selectedRooms. After each change it rewrites the confirm label with the current count. Confirm
 * hands that id set to IRoomSelectedListener and dismisses. show() can first rebuild the selection
 * from a given list, and dismiss() plays the hide animation before the window actually closes.
 */
package com.calverex.smart.group.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.group.R
import com.calverex.smart.group.adapter.LevelAndRoomAdapter
import com.calverex.smart.group.bean.LevelOrRoomBean
import com.calverex.smart.group.bean.RoomEntry

/**
 * @Description 房间选择弹窗
 */
class SkuPopWindow(
    private var context: Activity?,
    list: ArrayList<LevelOrRoomBean>,
    private val listener: IRoomSelectedListener
) : PopupWindow() {
    /**
     * Inflated with a null parent, so only the sizes set in init decide how big clRoot is.
     */
    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.sku_pop, null)
    private lateinit var mHandle: Handler
    private var showAnimation: Animation? = null
    private var hideAnimation: Animation? = null
    private var duration: Long? = 0
    private lateinit var levelAndRoomAdapter : LevelAndRoomAdapter

    /**
     * Room ids are held in a set, so selecting the same id twice still counts once in the confirm
     * label.
     */
    private val selectedRooms = HashSet<Long>()


    private var dataList: ArrayList<LevelOrRoomBean> = ArrayList()
    private lateinit var tvSKUConfirm: TextView

    init {
        mHandle = Handler()
        // The fastjson serialize-then-parse round trip gives the popup its own bean objects, so
        // clearing isCheck on reset does not touch the caller's list.
        dataList = JSON.parseArray(JSON.toJSONString(list), LevelOrRoomBean::class.java) as ArrayList<LevelOrRoomBean>
        val ivClose = rootView.findViewById<ImageView>(R.id.ivClose)
        val root = rootView.findViewById<ConstraintLayout>(R.id.root)
        val tvSkuResume = rootView.findViewById<TextView>(R.id.tvSKUResume)
        val tvPopName = rootView.findViewById<TextView>(R.id.tvPopName)
        tvSKUConfirm = rootView.findViewById(R.id.tvSKUConfirm)

        val rlSKUList = rootView.findViewById<RecyclerView>(R.id.rlSKU)
        val clRoot = rootView.findViewById<ConstraintLayout>(R.id.clRoot)
        // 设置弹窗内容高度为屏幕高度的70%
        val layoutParams = clRoot.layoutParams
        layoutParams?.apply {
            // The content panel takes 70% of the screen height and the full screen width, e.g.
            // 2000 px tall gives 1400 px; the rest of the full-screen window shows the dimmed
            // background.
            height = (ThingScreenUtils.getScreenHeight() * 0.7).toInt()
            width = ThingScreenUtils.getScreenWidth()
            clRoot.layoutParams = this
        }

        initAnimation()
        ivClose.setOnClickListener {
            dismiss()
        }
        // root surrounds the content panel, so a tap on the dimmed area closes the popup.
        root.setOnClickListener {
            dismiss()
        }
        // The adapter, the list and the reset and confirm click handlers are only wired when an
        // Activity is present.
        context?.let {
            levelAndRoomAdapter = LevelAndRoomAdapter(
                context = it, showList = dataList, listener = object : IRoomSelectListener {
                    override fun selectRoom(roomId: Long) {
                        selectedRooms.add(roomId)
                        // The label is a format string filled with the set size, so it always
                        // reflects the distinct ids selected so far.
                        tvSKUConfirm.text = String.format(
                            context!!.getString(R.string.group_filter_complete),
                            selectedRooms.size
                        )
                    }

                    override fun unselectRoom(roomId: Long) {
                        selectedRooms.remove(roomId)
                        tvSKUConfirm.text = String.format(
                            context!!.getString(R.string.group_filter_complete),
                            selectedRooms.size
                        )
                    }
                })

            rlSKUList.layoutManager = LinearLayoutManager(context)
            rlSKUList.adapter = levelAndRoomAdapter
            tvSkuResume.setOnClickListener {
                // 删除全部选中
                dataList.forEach { levelOrRoomBean: LevelOrRoomBean ->
                    levelOrRoomBean.roomBeans?.let { roomBeans ->
                        if (roomBeans.isNotEmpty()) {
                            // Reset clears the flags in dataList and then empties the set, so both
                            // the rows and the count go back to zero before notifyDataSetChanged
                            // redraws.
                            roomBeans.forEach { entry: RoomEntry ->
                                entry.isCheck = false
                            }
                        }
                    }
                }
                selectedRooms.clear()
                context?.let {
                    tvSKUConfirm.text =
                        String.format(context!!.getString(R.string.group_filter_complete), 0)
                }

                levelAndRoomAdapter.notifyDataSetChanged()
            }
            tvSKUConfirm.setOnClickListener {
                // The listener receives the popup's own HashSet instance, not a copy.
                listener.selectedRooms(selectedRooms)
                dismiss()
            }

        }


        // 设置弹出的view
        contentView = rootView
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // 设置PopupWindow可获取焦点
        isFocusable = true

        // 不裁剪弹窗，允许其延伸到屏幕边界之外
        isClippingEnabled = false

        setBackgroundDrawable(ColorDrawable(0x50000000))
    }


    /**
     * 取消弹窗，统一安全处理异常
     */
    private fun dismissPopupWindow() {
        try {
            // Calls PopupWindow.dismiss directly, because calling the overridden dismiss would
            // start the animation again.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initAnimation() {
        showAnimation =
            AnimationUtils.loadAnimation(context, R.anim.thing_base_ui_popup_show)
        hideAnimation =
            AnimationUtils.loadAnimation(context, R.anim.thing_base_ui_popup_hide)
        // Stored so dismiss can wait exactly as long as the hide animation runs.
        duration = hideAnimation?.duration
    }

    @SuppressLint("all")
    override fun dismiss() {
        hideAnimation?.run {
            rootView.startAnimation(this)
            // Closing is delayed by the animation length so the slide-out is visible; if the
            // duration is null it waits 100 ms, and with no hide animation the window closes at
            // once.
            mHandle.postDelayed(Runnable { dismissPopupWindow() }, this@SkuPopWindow.duration ?: 100)
        } ?: dismissPopupWindow()
    }

    fun show(selectedList: ArrayList<LevelOrRoomBean>? = null) {
        // Only a non-empty list replaces the selection; null or empty keeps the previous set and
        // just refreshes the label. For example, a list with two checked rooms makes the count 2.
        if (selectedList?.size ?: 0 > 0) {
            selectedRooms.clear()
            selectedList?.forEach { levelOrRoomBean ->
                levelOrRoomBean.roomBeans?.forEach { roomBean ->
                    if (roomBean.isCheck) {
                        selectedRooms.add(roomBean.roomId)
                    }
                }
            }
            context?.let {
                tvSKUConfirm.text = String.format(
                    context!!.getString(R.string.group_filter_complete),
                    selectedRooms.size
                )
            }

            // The adapter gets its own parsed copy of selectedList, separate from the caller's
            // beans.
            levelAndRoomAdapter.refresh(
                JSON.parseArray(
                    JSON.toJSONString(selectedList),
                    LevelOrRoomBean::class.java
                ) as ArrayList<LevelOrRoomBean>
            )
        } else {
            context?.let {
                tvSKUConfirm.text =
                    String.format(context!!.getString(R.string.group_filter_complete), selectedRooms.size)
            }
        }
        // Anchored to the Activity's decor view at the bottom; the window is MATCH_PARENT, so it
        // covers the screen.
        this.showAtLocation(context?.window?.decorView, Gravity.BOTTOM, 0, 0)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The show animation starts on rootView before the window is attached, so it plays as soon
        // as the window appears.
        showAnimation?.let { rootView.startAnimation(showAnimation) }
        super.showAtLocation(parent, gravity, x, y)
    }
}

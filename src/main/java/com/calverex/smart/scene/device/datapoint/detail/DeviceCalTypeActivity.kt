/*
 * Lets the user pick a duration on hour, minute and second pickers, capped by a maximum and
 * pre-filled with a starting value, both read from the launching intent. onCreate inflates the
 * layout, initView binds the pickers and toolbar, and then one of two setup methods runs depending
 * on whether the maximum is under an hour. Value-change listeners lower the caps of the smaller
 * units whenever the larger units reach the maximum's parts, so the combined time cannot exceed
 * it. Next returns saveTime's total in seconds plus the echoed data point key; back cancels and
 * reports failure to the router services.
 */
package com.calverex.smart.scene.device.datapoint.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.device.R
import com.calverex.smart.scene.device.databinding.DeviceConditionDurationTimeBinding
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.util.TimeTransferUtils
import com.calverex.smart.widget.common.toolbar.bean.TextType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class DeviceCalTypeActivity : Hilt_DeviceCalTypeActivity() {
    /**
     * Assigned in onCreate before initView runs, because initView and the picker setup methods all
     * read views through it.
     */
    private lateinit var binding: DeviceConditionDurationTimeBinding
    private var rlHour: RelativeLayout? = null
    private var rlSecond: RelativeLayout? = null
    /**
     * Nullable pickers are assigned in initView; saveTime later dereferences all three with !!.
     */
    private var npHour: NumberPicker? = null
    private var npMinute: NumberPicker? = null
    private var npSecond: NumberPicker? = null
    /**
     * Minute and second caps start at 59 here; the setup methods called afterwards in onCreate may
     * lower them.
     */
    private fun initView() {
        rlHour = binding.root.findViewById<View>(R.id.rl_hour) as RelativeLayout
        npHour = binding.root.findViewById<View>(R.id.np_hour) as NumberPicker
        npMinute = binding.root.findViewById<View>(R.id.np_minute) as NumberPicker
        rlSecond = binding.root.findViewById<View>(R.id.rl_second) as RelativeLayout
        npSecond = binding.root.findViewById<View>(R.id.np_second) as NumberPicker
        npMinute?.maxValue = 59
        npSecond?.maxValue = 59
        binding.toolbar.apply {
            setTitle(resources.getString(R.string.thing_scene_dp_duration))
            // Sets RESULT_CANCELED before calling onBackPressed, which also runs the router
            // failure callbacks.
            addBackAction {
                setResult(Activity.RESULT_CANCELED)
                onBackPressed()
                finish()
            }
            // The data point key is passed straight back, or as an empty string when the launch
            // intent had none.
            addRightAction(ToolbarBean(ToolbarActionType.Text, R.string.next, TextType.Bold) {
                val intent = Intent().apply {
                    putExtra(
                        RESULT_TIME_WINDOW,
                        saveTime()
                    )
                    putExtra(
                        RESULT_DATA_POINT_KEY,
                        getIntent().getStringExtra(EXTRA_DATA_POINT_KEY) ?: ""
                    )
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            })
        }
    }

    private fun showHMSNumberPicker(totalSecond: Long, duration: Long) {
        val second = TimeTransferUtils.sToHms(totalSecond.toInt())
        val secondBefore = TimeTransferUtils.sToHms(duration.toInt())
        npHour?.maxValue = second[0]
        // Comparing the string forms compares the two split arrays element by element, so this
        // branch runs only when the starting duration equals the maximum exactly.
        if (TextUtils.equals(second.contentToString(), secondBefore.contentToString())) {
            // Apply the upper minute/second limits once the picker has been laid out
            npMinute?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself after the first layout pass, so these caps are
                    // applied only once.
                    npMinute?.maxValue = second[1]
                    npSecond?.maxValue = second[2]
                    npMinute?.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            // When the start is below the maximum, the minute and second pickers keep their full
            // range at first.
            npMinute?.maxValue = 59
            npSecond?.maxValue = 59
        }
        npHour?.value = secondBefore[0]
        npMinute?.value = secondBefore[1]
        npSecond?.value = secondBefore[2]
        // Using the indices as hours, minutes and seconds: if the maximum splits into 1, 30, 30,
        // picking hour 1 caps minutes at 30, and any other hour restores both caps to 59.
        npHour?.setOnValueChangedListener { _, _, newVal ->
            if (newVal == second[0]) {
                npMinute?.maxValue = second[1]
                // Seconds are capped only when the minute is already at its limit; otherwise the
                // second cap is left as it is.
                if (npMinute?.value == second[1]) {
                    npSecond?.maxValue = second[2]
                }
            } else {
                npMinute?.maxValue = 59
                npSecond?.maxValue = 59
            }
        }
        // Seconds are capped only when both the hour and the new minute match the maximum's parts.
        npMinute?.setOnValueChangedListener { _, _, newVal ->
            if (npHour?.value == second[0] && newVal == second[1]) {
                npSecond?.maxValue = second[2]
            } else {
                npSecond?.maxValue = 59
            }
        }
    }

    /**
     * Used when the maximum is below one hour, so the hour row is hidden and only minutes and
     * seconds are shown.
     */
    private fun showMSNumberPicker(totalSecond: Long, duration: Long) {
        rlHour?.visibility = View.GONE
        val second = TimeTransferUtils.sToHms(totalSecond.toInt())
        val secondBefore = TimeTransferUtils.sToHms(duration.toInt())
        npMinute?.maxValue = second[1]
        if (TextUtils.equals(second.contentToString(), secondBefore.contentToString())) {
            // Apply the upper second limit once the picker has been laid out
            npSecond?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    npSecond?.maxValue = second[2]
                    npSecond?.removeOnLayoutChangeListener(this)
                }
            })
        } else {
            npSecond?.maxValue = 59
        }
        // Two-digit formatting with Locale.US shows values such as 5 as 05 using ASCII digits in
        // every locale.
        npMinute?.apply {
            setFormatter { i ->
                java.lang.String.format(Locale.US, "%02d", i)
            }
        }
        npSecond?.apply {
            setFormatter { i ->
                java.lang.String.format(Locale.US, "%02d", i)
            }
        }
        npMinute?.value = secondBefore[1]
        npSecond?.value = secondBefore[2]
        // With a maximum of 25 minutes 10 seconds, choosing minute 25 caps seconds at 10; any
        // other minute allows up to 59.
        npMinute?.setOnValueChangedListener { _, _, newVal ->
            if (newVal == second[1]) {
                npSecond?.maxValue = second[2]
            } else {
                npSecond?.maxValue = 59
            }
        }
    }

    /**
     * Reports failure for both the create and edit condition keys to both router services; a
     * service that is null is skipped.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_create_condition_router")
        MicroServiceUtil.getRnRouterService()?.callbackFailure("key_edit_condition_router")
        MicroServiceUtil.getSceneRnRouterService()?.callbackFailure("key_edit_condition_router")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DeviceConditionDurationTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Both extras default to 0 when absent.
        val totalSecond = intent.getLongExtra(EXTRA_MAX_SECOND, 0)
        val duration = intent.getLongExtra(EXTRA_TIME_WINDOW, 0)
        // Limits below one hour only need minute and second pickers
        if (totalSecond < 3600) {
            showMSNumberPicker(totalSecond, duration)
        } else {
            showHMSNumberPicker(totalSecond, duration)
        }
    }

    /**
     * Joins the three picker values into one seconds total; it throws if called before initView
     * has assigned the pickers.
     */
    fun saveTime(): Long {
        return TimeTransferUtils.hmsToS(intArrayOf(npHour!!.value, npMinute!!.value, npSecond!!.value)).toLong()
    }

    companion object {
        /**
         * With a launcher, the caller receives the result intent; without one, the activity is
         * started directly and no result comes back.
         */
        fun launchDeviceCalTypeActivity(context: Context, datapointKey: String, maxSecond: Long, timeWindow: Long,  resultLauncher: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(context, DeviceCalTypeActivity::class.java).apply {
                putExtra(EXTRA_MAX_SECOND, maxSecond)
                putExtra(EXTRA_TIME_WINDOW, timeWindow)
                putExtra(EXTRA_DATA_POINT_KEY, datapointKey)
            }
            resultLauncher?.launch(intent) ?: context.startActivity(intent)
        }
        /**
         * Public result keys that the caller reads from the returned intent.
         */
        const val RESULT_TIME_WINDOW = "result_time_window"
        const val RESULT_DATA_POINT_KEY = "result_data_point_key"
        /**
         * Private extra keys, so they are only filled through launchDeviceCalTypeActivity.
         */
        private const val EXTRA_TIME_WINDOW = "extra_time_window"
        private const val EXTRA_MAX_SECOND = "extra_max_second"
        private const val EXTRA_DATA_POINT_KEY = "extra_datapoint_key"
    }

}

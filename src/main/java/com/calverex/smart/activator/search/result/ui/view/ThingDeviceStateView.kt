/*
 * Shows the add, progress, success, failure, retry or loading control for one device row by
 * stacking six child views and making at most one visible per device state. Callers pass a
 * ThingDisplayActiveBean to updateDeviceState, which stores it and switches visibility. In the
 * processing state, a coroutine in the bound LifecycleOwner's scope fills the circular progress
 * once per second from the bean's timeOut, writing the running value back into the bean. The
 * progress job, the bean and the listeners are shared state. bindLifecycleOwner must be called
 * before processing starts, or no progress job is launched.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.activator.search.result.util.d
import com.calverex.smart.activator.search.result.util.i
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A RelativeLayout whose children are added without position rules. Gravity CENTER centres them,
 * so the single visible child sits in the middle of the row.
 */
class ThingDeviceStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each callback is tied to one child: the add text, the success icon, the fail icon, the retry
     * text and the progress circle, which sends onCancelClick.
     */
    interface DeviceStateClickListener {
        fun onAddDeviceClick()  // 添加
        fun onEditInfoClick()   // 编辑
        fun onFailClick()       // 失败
        fun onRetryClick()      // 重试
        fun onCancelClick()     // 取消
    }

    /**
     * Called once, from the progress coroutine, when the accumulated progress reaches 999 or more.
     */
    interface DeviceTimeOutListener {
        fun onTimeOut()  // 超时
    }

    /**
     * Only one of these six children is VISIBLE for a given state; the others are GONE. For a
     * strong-bind failure, or for a completed item with the edit button turned off, none is
     * visible.
     */
    private val ivAddDevice = TextView(context)
    private val ivAddDeviceComplete = ImageView(context)
    private val ivAddDeviceFail = ImageView(context)
    private val circleProgressView = ThingCircleProgressView(context)
    private val tvRetry = TextView(context)
    private val loadingView = LottieAnimationView(context)

    /**
     * Read only when DEVICE_COMPLETE_STATE is applied, so changing it later has no effect until
     * the state is set again.
     */
    private var isShowSuccessEditBtn = true

    private var deviceStateClickListener: DeviceStateClickListener? = null

    private var deviceTimeOutListener: DeviceTimeOutListener? = null

    /**
     * Null until the public updateDeviceState runs. The progress coroutine dereferences it with
     * !!, so a processing state must arrive through the bean overload.
     */
    private var itemData: ThingDisplayActiveBean? = null

    /**
     * Starts as DEVICE_ADD_STATE, which matches no explicit branch and falls through to the else
     * branch that shows the add button.
     */
    private var deviceState: ThingDeviceStateEnum = ThingDeviceStateEnum.DEVICE_ADD_STATE

    /**
     * The running progress job, or null when none has been launched or no LifecycleOwner was
     * bound.
     */
    private var launch: Job? = null

    private var mParentLifecycleOwner: LifecycleOwner? = null

    /**
     * Converts dp to pixels with the current display density; callers truncate the result with
     * toInt.
     */
    private fun dp(value: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)

    /**
     * Children are built in a fixed order and then the default state is applied. At that point
     * itemData is still null, which resetCircleProgress tolerates.
     */
    init {
        gravity = Gravity.CENTER
        val viewSize24 = dp(24).toInt()

        val layoutParams24 = LayoutParams(viewSize24, viewSize24)

        ivAddDevice.setPadding(dp(12).toInt(), dp(5).toInt(), dp(12).toInt(), dp(5).toInt())
        ivAddDevice.setTextColor(resources.getColor(R.color.thing_theme_color_m1_n1))
        ivAddDevice.text = ThingSdk.getApplication().getString(R.string.thing_activactor_result_add)
        ivAddDevice.maxWidth = dp(102).toInt() // 最大长度
        ivAddDevice.setSingleLine(true)
        // Text shrinks uniformly, in steps of 2 px, between the t1 and t6 theme dimensions, so
        // that a long label fits inside the 102 dp maximum width on one line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            ivAddDevice,
            resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t1),
            resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t6),
            2,
            TypedValue.COMPLEX_UNIT_PX
        )
        ivAddDevice.setBackgroundResource(R.drawable.activator_background_device_status_add_item_bg)
        ivAddDevice.setOnClickListener {
            deviceStateClickListener?.onAddDeviceClick()
        }
        addView(ivAddDevice, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The success icon is 18 dp square. The fail icon, the progress circle and the loading
        // view share one 24 dp LayoutParams instance.
        val layoutParams18 = LayoutParams(dp(18).toInt(), dp(18).toInt())
        val rightDrawable = ContextCompat.getDrawable(context, R.drawable.activator_item_device_complete)
        ivAddDeviceComplete.setImageDrawable(
            com.calverex.smart.uispecs.component.util.DrawableUtils.tintDrawable(
                rightDrawable!!,
                ThingTheme.B3().n3
            )
        )
        ivAddDeviceComplete.setOnClickListener {
            deviceStateClickListener?.onEditInfoClick()
        }
        addView(ivAddDeviceComplete, layoutParams18)

        val failIcon = ContextCompat.getDrawable(
            context, R.drawable.activator_item_device_fail
        )
        ivAddDeviceFail.setImageDrawable(
            com.calverex.smart.uispecs.component.util.DrawableUtils.tintDrawable(
                failIcon!!,
                ThingTheme.B3().n4
            )
        )
        ivAddDeviceFail.setOnClickListener {
            deviceStateClickListener?.onFailClick()
        }
        addView(ivAddDeviceFail, layoutParams24)
        circleProgressView.setOnClickListener {
            deviceStateClickListener?.onCancelClick()
        }

        addView(circleProgressView, layoutParams24)

        tvRetry.setPadding(dp(12).toInt(), dp(5).toInt(), dp(12).toInt(), dp(5).toInt())
        tvRetry.setTextColor(resources.getColor(R.color.thing_theme_color_m1_n1))
        tvRetry.text = ThingSdk.getApplication().getString(R.string.retry)
        tvRetry.maxWidth = dp(102).toInt() // 最大长度
        tvRetry.setOnClickListener {
            deviceStateClickListener?.onRetryClick()
        }
        tvRetry.setBackgroundResource(R.drawable.activator_background_device_status_add_item_bg)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvRetry,
            resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t1),
            resources.getDimensionPixelOffset(R.dimen.thing_theme_dimen_t6),
            2,
            TypedValue.COMPLEX_UNIT_PX
        )
        addView(tvRetry, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The Lottie animation loops forever; it plays only in DEVICE_FETCH_WIFI_STATE and is
        // cancelled by every other branch that hides it.
        loadingView.setAnimation("activator_search_device_loading.json")
        loadingView.imageAssetsFolder = "images"
        loadingView.repeatCount = ValueAnimator.INFINITE
        addView(loadingView, layoutParams24)

        // Applies the default add state so that only the add button shows before any bean is
        // bound.
        updateDeviceState(deviceState)
    }

    /**
     * Keeps the bean so that the progress loop can read its state, timeOut and process, and so
     * that a reset can zero its process.
     */
    fun updateDeviceState(itemData: ThingDisplayActiveBean) {
        this.itemData = itemData
        deviceState = itemData.deviceState
        updateDeviceState(deviceState, itemData.isStrongBindError)
    }

    /**
     * Every branch except DEVICE_PROCESSING_STATE calls resetCircleProgress, so leaving processing
     * zeroes the progress and cancels the job.
     */
    private fun updateDeviceState(deviceState: ThingDeviceStateEnum, isStrongBindError: Boolean = false) {
        when (deviceState) {
            // Process is the fresh-start state: progress is zeroed, but no job is started.
            ThingDeviceStateEnum.DEVICE_PROCESS_STATE -> {
                resetCircleProgress()
                loadingView.visibility = View.GONE
                if (loadingView.isAnimating) {
                    loadingView.cancelAnimation()
                }
                ivAddDevice.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.VISIBLE
                tvRetry.visibility = View.GONE

            }

            // Unlike the other branches, no reset happens here. startProcess resumes from the
            // bean's stored process, so a bean at 500 reaches the 999 threshold in roughly half of
            // its timeOut ticks.
            ThingDeviceStateEnum.DEVICE_PROCESSING_STATE -> {
                d("DEVICE_PROCESSING_STATE --------  ")
                loadingView.visibility = View.GONE
                if (loadingView.isAnimating) {
                    loadingView.cancelAnimation()
                }
                ivAddDevice.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.VISIBLE
                tvRetry.visibility = View.GONE
                startProcess()
            }

            ThingDeviceStateEnum.DEVICE_COMPLETE_STATE -> {
                resetCircleProgress()
                loadingView.visibility = View.GONE
                if (loadingView.isAnimating) {
                    loadingView.cancelAnimation()
                }
                ivAddDevice.visibility = View.GONE
                isShowSuccessEditBtn.let {
                    if (it) {
                        ivAddDeviceComplete.visibility = View.VISIBLE
                    } else {
                        ivAddDeviceComplete.visibility = View.GONE
                    }
                }

                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }

            // A strong-bind error hides the fail icon as well, which leaves the view empty and
            // means onFailClick cannot be triggered.
            ThingDeviceStateEnum.DEVICE_FAIL_STATE -> {
                resetCircleProgress()
                loadingView.visibility = View.GONE
                if (loadingView.isAnimating) {
                    loadingView.cancelAnimation()
                }
                ivAddDevice.visibility = View.GONE
                if (isStrongBindError) {
                    ivAddDeviceFail.visibility = View.GONE
                } else {
                    ivAddDeviceFail.visibility = View.VISIBLE
                }

                ivAddDeviceComplete.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }

            // Both retry variants render identically; only the retry text is shown.
            ThingDeviceStateEnum.DEVICE_RETRY_STATE, ThingDeviceStateEnum.DEVICE_WIFI_RETRY_STATE -> {
                resetCircleProgress()
                loadingView.visibility = View.GONE
                if (loadingView.isAnimating) {
                    loadingView.cancelAnimation()
                }
                ivAddDevice.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.VISIBLE
            }

            // Only this branch shows and plays the loading animation.
            ThingDeviceStateEnum.DEVICE_FETCH_WIFI_STATE -> {
                resetCircleProgress()
                ivAddDevice.visibility = View.GONE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
                loadingView.playAnimation()
            }

            else -> {
                // Any state without its own branch, including the default DEVICE_ADD_STATE, shows
                // the add button.
                resetCircleProgress()
                loadingView.visibility = View.GONE
                if (loadingView.isAnimating) {
                    loadingView.cancelAnimation()
                }
                ivAddDevice.visibility = View.VISIBLE
                ivAddDeviceComplete.visibility = View.GONE
                ivAddDeviceFail.visibility = View.GONE
                circleProgressView.visibility = View.GONE
                tvRetry.visibility = View.GONE
            }
        }
    }


    /**
     * Clears the progress in both places where it lives, the circle view and the bean, before
     * stopping the job.
     */
    private fun resetCircleProgress() {
        d("resetCircleProgress ${launch?.isCancelled},${launch == null}")

        circleProgressView.progress = 0f
        circleProgressView.refresh()
        itemData?.process = 0f
        // Cancelling an already finished or null job does nothing.
        launch?.cancel()
    }

    /**
     * Supplies the scope that the progress coroutine runs in; the job follows that owner's
     * lifecycle.
     */
    fun bindLifecycleOwner(value: LifecycleOwner) {
        mParentLifecycleOwner = value
    }

    fun setIsShowSuccessEditBtn(isShow: Boolean) {
        isShowSuccessEditBtn = isShow
    }

    fun setOnDeviceStateClickListener(deviceStateClickListener: DeviceStateClickListener) {
        this.deviceStateClickListener = deviceStateClickListener
    }

    fun setOnDeviceTimeOutListener(deviceTimeOutListener: DeviceTimeOutListener) {
        this.deviceTimeOutListener = deviceTimeOutListener
    }

    /**
     * Public, but it does nothing unless the circle is currently shown, so it only takes effect
     * after a process or processing state has been applied.
     */
    fun startProcess() {
        if (circleProgressView.visibility == View.GONE) {
            return
        }
        d("startProcess --- ${launch == null}，${mParentLifecycleOwner == null}")
        // Prevents two loops from incrementing the same bean at the same time when the processing
        // state is applied repeatedly.
        if (launch != null && launch?.isActive!!) {
            return
        }
        // If no owner is bound, the safe calls make launch null and nothing runs.
        launch = mParentLifecycleOwner?.lifecycleScope?.launch {
            // The loop runs at most timeOut ticks. A timeOut of 0 runs no ticks, which avoids the
            // division below.
            repeat(itemData!!.timeOut) {
                // Pausing stops the progress job entirely
                if (itemData!!.deviceState == ThingDeviceStateEnum.DEVICE_PAUSE_STATE) {
                    launch?.cancel()
                    return@launch
                }
                // Any state change away from processing ends the loop quietly, without a timeout
                // callback.
                if (itemData!!.deviceState != ThingDeviceStateEnum.DEVICE_PROCESSING_STATE) {
                    return@launch
                }
                if (isActive) {
                    // The step is sized so that timeOut ticks add up to about 1000. For example,
                    // timeOut 60 gives a step of about 16.67 per second.
                    val progress = (1000f / itemData!!.timeOut)
                    itemData!!.run {
                        process += progress
                    }
                    circleProgressView.progress = itemData!!.process
                    circleProgressView.refresh()
                    // 999 rather than 1000 absorbs float rounding in the summed steps. For
                    // example, 60 steps of 16.67 can land just under 1000.
                    if (circleProgressView.progress >= 999f) {
                        i("isActive --------- timeout")
                        deviceTimeOutListener?.onTimeOut()
                        return@launch
                    }
                    // Progress advances once per second, so timeOut is effectively in seconds.
                    delay(1000L)
                }
            }
        }
    }

}

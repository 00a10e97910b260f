/*
 * Screen for adding or editing a timer: it reads the starting timer and options from the launching
 * Intent, passes them with a repository to a TimerSettingViewModel, and then draws whatever the
 * view model publishes through LiveData. The observers are registered before initExtraData starts
 * the view model, and LiveData only delivers to them once the activity is started, so the pickers
 * already have their ranges when setNumberPicker runs. User input flows back the other way: the
 * save item forwards the picker values to savaTimer, the remark row opens an input dialog wired to
 * the view model's saveListener, and the repeat row opens a day chooser whose result returns
 * through onActivityResult under request code 3.
 */
package com.calverex.smart.timer.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.crashcaught.report.api.ThingCrashService
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.timer.sdk.data.ThingTimerService
import com.calverex.smart.timer.sdk.repository.TimerRepositoryManager
import com.calverex.smart.timer.sdk.repository.api.ITimerSettingRepository
import com.calverex.smart.timer.ui.R
import com.calverex.smart.timer.ui.adapter.TimerDpListAdapter
import com.calverex.smart.timer.ui.enums.TIME_MODE
import com.calverex.smart.timer.ui.viewmodel.TimerSettingViewModel
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.NumberPicker
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.TimeZoneUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.base.activity.InternalActivity
import com.calverex.stencil.bean.AlarmTimerWrapperBean

import java.util.Locale

import kotlin.jvm.JvmField

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class TimerSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every use goes through a safe call, so if an override of initViewModel leaves this null, the
     * screen's actions do nothing.
     */
    open var mViewModel: TimerSettingViewModel? = null

    @JvmField
    protected var alarmBean: AlarmTimerWrapperBean? = null
    @JvmField
    protected var mTimerDpListAdapter: TimerDpListAdapter? = null
    private var mTaskName: String? = null
    /**
     * Any non-zero value from the extra hides the repeat row in initView.
     */
    private var mRepeatMode = 0
    /**
     * Zero means no colour was passed and the toolbar keeps its default; the value is also
     * forwarded to the repeat chooser.
     */
    private var mTitleColor = 0
    /**
     * Hour picker bounds are 0 to 23 in 24-hour mode and 1 to 12 in 12-hour mode.
     */
    private val MAX_HOUR_24 = 23
    private val MAX_HOUR_12 = 12
    private val MIN_HOUR_24 = 0
    private val MIN_HOUR_12 = 1
    private val MIN_MINUTE = 0
    /**
     * Default 08:00 is shown until the view model supplies a time; 8 is valid in both hour ranges.
     */
    private val NORMAL_HOUR = 8
    private val NORMAL_MINUTE = 0
    private val MAX_MINUTE = 59
    /**
     * Set in initTimeMode from the system clock setting and sent to savaTimer with the raw picker
     * values, so the hour can be read against the right range.
     */
    private var mTimeMode: TIME_MODE = TIME_MODE.MODE_24
    private var mLoadingDialog: IThingLoadingToastController? = null
    /**
     * Order matters: initExtraData needs the view model created first, and it ends by calling
     * initTitle and initView, so the menu and pickers are set up after the view model has its
     * data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_activity_setting_alarm)
        initToolbar()
        hideTitleBarLine()
        initListener()
        initViewModel()
        initViewModelListener()
        initExtraData()
        initData()
    }

    override fun getPageName(): String {
        return TimerSettingActivity::class.java.simpleName
    }

    /**
     * Called once from initExtraData; subclasses can override it to supply a different repository.
     */
    open fun getRepository(): ITimerSettingRepository {
        return TimerRepositoryManager.getNewTimerSettingRepository(ThingTimerService())
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_remark).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout).setOnClickListener(this)
    }

    private fun initGCMTip(timezoneId: String) {
        InternalActivity.setViewVisible(findViewById<TextView>(R.id.tv_gcm_tip))
        // The label is filled with the text TimeZoneUtils returns for the device's timezone id.
        findViewById<TextView>(R.id.tv_gcm_tip).text = String.format(getString(R.string.thing_tp_timer_zone_remian), TimeZoneUtils.getTimezoneGCMById(timezoneId))
    }

    private fun initTitle() {
        // The handler only forwards the save; closing the screen happens later through the
        // finishActivity observer.
        setMenu(R.menu.panel_toolbar_top_add_alarm) { item ->
            if (item.itemId == R.id.action_menu_save) {
                mViewModel?.savaTimer(
                    mTimeMode,
                    findViewById<NumberPicker>(R.id.np_hour).value,
                    findViewById<NumberPicker>(R.id.np_minute).value,
                    findViewById<NumberPicker>(R.id.np_meridiem).value
                )
            }
            false
        }
        val item: MenuItem =  mToolBar.menu.findItem(R.id.action_menu_save)
        // The span covers the whole title so the save text takes the primary button colour.
        val string = SpannableString(item.title)
        string.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.primary_button_bg_color)),
            0,
            string.length,
            0
        )
        item.setTitle(string)
        setDisplayHomeAsUpEnabled()
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor)
        }
    }

    private fun initTimeMode() {
        // Index 0 is AM and 1 is PM, matching the order of displayedValues below; disableInput
        // stops typing into the picker.
        findViewById<NumberPicker>(R.id.np_meridiem).maxValue = 1
        findViewById<NumberPicker>(R.id.np_meridiem).minValue = 0
        findViewById<NumberPicker>(R.id.np_meridiem).setValue(0)
        findViewById<NumberPicker>(R.id.np_meridiem).disableInput()
        findViewById<NumberPicker>(R.id.np_meridiem).displayedValues = arrayOf(
            getString(
                R.string.timer_am
            ),
            getString(R.string.timer_pm)
        )
        if (CommonUtil.isTimeMode12Hour(this)) {
            mTimeMode = TIME_MODE.MODE_12
            findViewById<NumberPicker>(R.id.np_hour).maxValue = MAX_HOUR_12
            findViewById<NumberPicker>(R.id.np_hour).minValue = MIN_HOUR_12
        } else {
            mTimeMode = TIME_MODE.MODE_24
            findViewById<NumberPicker>(R.id.np_hour).maxValue = MAX_HOUR_24
            findViewById<NumberPicker>(R.id.np_hour).minValue = MIN_HOUR_24
        }
        findViewById<NumberPicker>(R.id.np_hour).setValue(NORMAL_HOUR)
        // Pads to two digits, so 7 shows as 07; Locale.US keeps the digits in ASCII whatever the
        // device language.
        findViewById<NumberPicker>(R.id.np_hour).setFormatter { i: Int ->
            String.format(Locale.US, "%02d", i)
        }
        findViewById<NumberPicker>(R.id.np_minute).minValue = MIN_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).maxValue = MAX_MINUTE
        findViewById<NumberPicker>(R.id.np_minute).setValue(NORMAL_MINUTE)
        findViewById<NumberPicker>(R.id.np_minute).setFormatter { i: Int ->
            String.format(Locale.US, "%02d", i)
        }
    }

    private fun initView() {
        // Each toggle is sent to the view model right away, not held until save.
        findViewById<SwitchButton>(R.id.timer_switch)
            .setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                mViewModel?.setSwitchStatus(
                    isChecked
                )
            }
        if (mRepeatMode != 0) {
            findViewById<RelativeLayout>(R.id.rl_add_alarm_repeat_layout).visibility =
                View.GONE
        }
        initTimeMode()
    }

    /**
     * Expects a 24-hour "HH:mm" string. In 12-hour mode, "00:30" becomes 12 AM, "12:05" stays 12
     * PM and "18:45" becomes 6 PM; in 24-hour mode the hour is used as is and the meridiem picker
     * is hidden. A string without a colon or with non-numeric parts throws.
     */
    private fun setNumberPicker(time: String) {
        val split = time.split(":")
        findViewById<NumberPicker>(R.id.np_minute).setValue(split[1].toInt())
        var num = split[0].toInt()
        if (mTimeMode == TIME_MODE.MODE_12) {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.VISIBLE
            // Hour 12 is already noon in 12-hour form, so only hours 13 to 23 lose 12.
            if (num >= 12) {
                num -= if (num == 12) {
                    0
                } else {
                    12
                }
                findViewById<NumberPicker>(R.id.np_meridiem).setValue(1)
            } else {
                if (num == 0) {
                    num = 12
                }
                findViewById<NumberPicker>(R.id.np_meridiem).setValue(0)
            }
        } else {
            findViewById<NumberPicker>(R.id.np_meridiem).visibility = View.GONE
        }
        findViewById<NumberPicker>(R.id.np_hour).setValue(num)
    }

    /**
     * The mode is a seven-character mask of 0 and 1. Four exact masks get fixed labels (weekday,
     * weekend, every day, once); any other mask is turned into text by CommonUtil.getRepeatString.
     */
    private fun setRepeatShowTime(mode: String) {
        if ("0111110" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.weekday)
        } else if ("1000001" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.weekend)
        } else if ("1111111" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.everyday)
        } else if ("0000000" == mode) {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).setText(R.string.clock_timer_once)
        } else {
            findViewById<TextView>(R.id.tv_add_alarm_repeat_setting).text = CommonUtil.getRepeatString(this, mode)
        }
    }

    /**
     * Empty hook for subclasses, run as the last step of onCreate.
     */
    open fun initData() {}

    open fun initExtraData() {
        // A missing task name becomes an empty string before it is passed to the view model.
        mTaskName = intent.getStringExtra("extra_task_name") ?: ""
        mRepeatMode = intent.getIntExtra("extra_repeat_mode", 0)
        mTitleColor = intent.getIntExtra("extra_title_background_color", 0)
        alarmBean = intent.getParcelableExtra("GWTIMER")
        if (alarmBean == null) {
            // 初始化直接从APP添加定时器的场景
            alarmBean = AlarmTimerWrapperBean().apply {
                mode = 0
                alarmTimerBean = AlarmTimerBean()
            }
        }
        // After the view model has the bean, name and repository, the toolbar menu and pickers are
        // built.
        mViewModel?.initData(alarmBean, mTaskName, getRepository())
        initTitle()
        initView()
    }

    open fun initViewModel() {
        // The view model is scoped to this activity, so it survives a configuration change.
        mViewModel = ViewModelProvider(this).get(TimerSettingViewModel::class.java)
    }

    open fun initViewModelListener() {
        mViewModel?.timerMode?.observe(
            this,
            Observer { integer: Int? ->
                if (integer == null || integer != 0) {
                    title = getString(R.string.edit_timer)
                } else {
                    title = getString(R.string.add_alarm_timer)
                }
            })

        mViewModel?.defaltPickerTimer?.observe(
            this,
            Observer { s: String -> setNumberPicker(s) })

        mViewModel?.nullDevice?.observe(
            this, Observer {
                // The toast appears first and the screen closes 15000 ms later; the delay runs in
                // viewModelScope, so it is cancelled if the view model is cleared first.
                if (it) {
                    ToastUtil.shortToast(this, R.string.device_has_unbinded)
                    mViewModel?.viewModelScope?.launch {
                        delay(15000)
                        finish()
                    }
                }
            })

        mViewModel?.deviceBean?.observe(
            this
        ) {
            // A device with an empty timezone id that is not shared triggers a timezone update by
            // its device id.
            if (it.timezoneId.isEmpty() && !it.isShare) {
                mViewModel?.updateDevTimeZone(it.devId)
            }
            // Virtual devices never show the push switch row.
            if (it.isVirtual) {
                findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.GONE
            }
        }

        mViewModel?.gcmTip?.observe(
            this
        ) {
            initGCMTip(it)
        }
        mViewModel?.showLoding?.observe(
            this
        ) {
            if (it) {
                // A new controller is made on each true value; a false value dismisses only the
                // most recent one.
                mLoadingDialog = ThingLoadingToastController.newBuilder()
                mLoadingDialog?.show(this)
            } else {
                mLoadingDialog?.dismiss()
            }
        }

        mViewModel?.showErrorTip?.observe(
            this
        ) {
            NetworkErrorHandler.showErrorTip(this, it.errorCode, it.error)
        }

        mViewModel?.isSupporPush?.observe(
            this
        ) {
            if (it) {
                findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.GONE
            }
        }

        mViewModel?.remark?.observe(
            this
        ) {
            findViewById<AdaptiveItemView>(R.id.tv_remark).subtitle = it
        }

        mViewModel?.loops?.observe(
            this
        ) {
            setRepeatShowTime(it)
        }

        mViewModel?.alarmDpList?.observe(
            this
        ) {
            findViewById<RecyclerView>(R.id.rv_add_alarm_list).addItemDecoration(HorizontalDividerItemDecoration.Builder(this).color(resources.getColor(R.color.thing_theme_color_b6_n7))
                .sizeResId(R.dimen.single_pix).build())
            // The list is rebuilt with the new data points each time the LiveData emits.
            mTimerDpListAdapter = TimerDpListAdapter(this, R.layout.panel_list_item_setting, it)
            findViewById<RecyclerView>(R.id.rv_add_alarm_list).adapter = mTimerDpListAdapter
        }
        mViewModel?.isGroup?.observe(
            this,
        ) {
            // Groups hide the switch row, but a later true from isSupporPush would show it again.
            if (it) {
                findViewById<RelativeLayout>(R.id.rl_timer_switch).visibility = View.GONE
            }
        }

        mViewModel?.isAppPush?.observe(
            this,
        ) {
            findViewById<SwitchButton>(R.id.timer_switch).isChecked = it
        }

        mViewModel?.crashError?.observe(
            this
        ) {
            // The crash value is reported under the key "crash" through the crash service looked
            // up by interface name.
            val service =
                MicroContext.getServiceManager().findServiceByInterface<ThingCrashService>(
                    ThingCrashService::class.java.name,
                )
            val map = HashMap<String, Any>()
            map["crash"] = it
            service.reportJavaCrash(ThingSdk.getApplication().applicationContext, map)
        }

        mViewModel?.finishActivity?.observe(
            this
        ) {
            // RESULT_OK tells the caller the timer was saved before the screen closes.
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 3 matches the one used when opening the repeat chooser in onClick; the
        // chosen mask comes back under the same key it was sent with.
        if (resultCode == Activity.RESULT_OK && requestCode == 3 && data != null) {
            val stringExtra = data.getStringExtra("extra_choose_day_mode")
            if (stringExtra != null) {
                mViewModel?.savaLoop(stringExtra)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.rl_remark) {
            // The dialog is prefilled with the current remark, and its input goes to the view
            // model's saveListener.
            FamilyDialogUtils.showInputDialog(
                this,
                resources.getString(R.string.thing_share_edit_alias),
                "",
                "",
                mViewModel?.remark?.value,
                mViewModel?.saveListener,
            )
        } else if (v?.id == R.id.rl_add_alarm_repeat_layout) {
            val bundle = Bundle()
            // The current mask and toolbar colour are passed so the chooser can show the present
            // selection in the same theme.
            bundle.putString("extra_choose_day_mode", mViewModel?.loops?.value)
            bundle.putInt("extra_title_background_color", mTitleColor)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    this,
                    "alarmOptionActivity",
                    bundle,
                    3
                )
            )
        }
    }

    companion object {
        /**
         * Key of the parcelled timer extra, the same string read in initExtraData.
         */
        const val GWTIMER = "GWTIMER"
    }
}

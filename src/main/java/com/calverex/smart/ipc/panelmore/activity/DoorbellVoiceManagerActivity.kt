/*
 * Shows a list of doorbell voice recordings and lets the user play, rename, delete and record
 * them, with DoorbellVoiceManagerPresenter doing the recording, playback and list work while the
 * activity updates the views. onCreate builds the views, then asks the presenter for the list;
 * updateData and setAnimAudio are the public ways to push a new list and the currently animated
 * entry into VoiceListAdapter. A recording starts from the record button: permission check,
 * rpvRecord.start with RecordProgressListener, then presenter.startRecord with
 * mAudioRecordListener, whose callbacks drive the progress ring, time label and waveform. A second
 * tap calls stopRecord, which asks for a title and hands the file path to presenter.addAudioBean.
 * The sliding record panel is driven by a single shared mValueAnimator, and checkInRecord resets
 * the panel to match presenter.isInRecord().
 */
package com.calverex.smart.ipc.panelmore.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityDoorbellVoiceManagerBinding
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceManagerPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.ToastUtil
import java.io.File
import java.util.ArrayList
import java.util.HashSet
import kotlin.math.min

/**
 *<p>
 * [DoorbellVoiceManagerActivity]
 * 门铃语音库界面
 * </p>
 */
@ThingPageRoute(path = "ipc_doorbell_voice_manager")
class DoorbellVoiceManagerActivity : BaseCameraActivity() {
    private lateinit var binding: CameraActivityDoorbellVoiceManagerBinding

    /**
     * Lazily built on first access, which in onCreate is presenter.updateList after the views are
     * set up.
     */
    private val presenter: DoorbellVoiceManagerPresenter by lazy {
        DoorbellVoiceManagerPresenter(this, this, mDevId)
    }

    private val mVoiceListAdapter: VoiceListAdapter by lazy { VoiceListAdapter(this) }

    private var mValueAnimator: ValueAnimator? = null
    /**
     * Pixel heights read in initView; startRecordAnim and its update listener derive the panel
     * slide and fade from them, so they must be set before the first record tap.
     */
    private var newRecordHeight: Int = 0
    private var startRecordHeight: Int = 0

    /**
     * Receives recorder callbacks; counts and result carry state across calls, so one recording's
     * leftovers are only cleared by the reset at each fourth call.
     */
    private val mAudioRecordListener = object : AudioRecorder.OnAudioRecordListener {
        var counts: Int = 0

        var result: Int = 0

        // Pads 0..9 with a leading zero, so 7 gives "07" and 12 gives "12".
        private fun getDoubleStr(num: Int): String {
            return if (num in 0..9) {
                "0$num"
            } else {
                num.toString() + ""
            }
        }

        override fun onRecordingProgressUpdate(timeMillis: Long, block: AudioBlock) {
            // Fills the ring linearly over 7000 ms and caps it at full: 3500 ms gives 0.5, 9000 ms
            // gives 1.
            binding.rpvRecord.updateProgress(
                min(timeMillis.toFloat() / 7000, 1f)
            )

            // Sums block amplitudes over COUNT_TIMES calls; every fourth call updates the label
            // and pushes one averaged bar, the other calls push partial empty frames.
            result += block.maxAmplitude().toInt()
            counts++
            if (counts == COUNT_TIMES) {
                // Splits elapsed time into clock parts: 125000 ms gives hour 0, minute 2, second
                // 5, shown as "00:02:05".
                val second = (timeMillis / 1000) % 60
                val minute = (timeMillis / 1000 / 60) % 60
                val hour = (timeMillis / 1000 / 3600)

                binding.tvTime.text =
                    "${getDoubleStr(hour.toInt())}:${getDoubleStr(minute.toInt())}:${
                        getDoubleStr(second.toInt())
                    }"
                // Averages the four summed amplitudes, shifts by 60 and doubles: sums totalling
                // 400 give 400 / 4 = 100, minus 60 is 40, times 2 is 80.
                binding.viewVoiceWav.addPerData((result / COUNT_TIMES - 60) * 2)
                counts = 0
                result = 0
            } else {
                // Passes the fraction of the current group done, so counts 1, 2 and 3 give 0.25,
                // 0.5 and 0.75.
                binding.viewVoiceWav.addEmptyFrame(counts * 1.0f / COUNT_TIMES)
            }
        }

        // Also reused by onPause after it cancels a recording: cancels through the presenter,
        // plays the closing panel animation and stops the record button.
        override fun onAudioFocusLoss() {
            presenter.cancelRecord()
            startRecordAnim(false)
            binding.rpvRecord.stop()
        }
    }

    /**
     * Builds the right-side menu in a fixed order, edit, divider, delete, which gives the indexes
     * 0, 1 and 2 that mMenuItemClickListener switches on.
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { _, swipeRightMenu, _ ->
        val width = resources.getDimensionPixelSize(R.dimen.thing_dp_46)
        // The divider only gets a width under newCameraTheme; otherwise it is zero wide and
        // invisible.
        val lineWidth = if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.newCameraTheme) {
            resources.getDimensionPixelSize(R.dimen.thing_dp_1)
        } else {
            0
        }

        val itemEdit: SwipeMenuItem =
            SwipeMenuItem(this).setBackgroundColor(
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_edit_bg).data
            ).setText(
                R.string.edit
            ).setTextColor(
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_edit_text).data
            ).setWidth(
                width
            ).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

        val itemLine: SwipeMenuItem =
            SwipeMenuItem(this).setBackgroundColor(
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_item_line).data
            ).setWidth(
                lineWidth
            ).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

        val itemDelete: SwipeMenuItem =
            SwipeMenuItem(this).setBackgroundColor(
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_delete_bg).data
            ).setText(
                R.string.thing_delete
            ).setTextColor(
                ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_delete_text).data
            ).setWidth(
                width
            ).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)

        swipeRightMenu.addMenuItem(itemEdit)
        swipeRightMenu.addMenuItem(itemLine)
        swipeRightMenu.addMenuItem(itemDelete)
    }

    private val mMenuItemClickListener =
        SwipeMenuItemClickListener { menuBridge ->
            val direction = menuBridge.direction
            val adapterPosition = menuBridge.adapterPosition
            val menuPosition = menuBridge.position

            // Null when adapterPosition is out of range, in which case the click is ignored.
            val audioBean = mVoiceListAdapter.getAudioBean(adapterPosition)
            // -1: right-side swipe menu
            if (direction == -1 && audioBean != null) {
                // Index 1 is the divider item and falls into the empty else branch.
                when (menuPosition) {
                    0 -> {
                        L.d(TAG, "onEditClick: audioBean: $audioBean")
                        showUpdateTitleDialog(audioBean)
                        menuBridge.closeMenu()
                    }
                    2 -> {
                        L.d(TAG, "onDeleteClick: audioBean: $audioBean")
                        // Deleting is refused while only one recording remains, so the list never
                        // becomes empty through this menu.
                        if (presenter.getRecordListSize() > 1) {
                            showDeleteConfirm(audioBean)
                        } else {
                            ToastUtil.showToast(
                                this, R.string.doorbell_call_answer_voice_delete_tip
                            )
                        }
                        menuBridge.closeMenu()
                    }
                    else -> {}
                }
            }
        }

    private var deleteConfirmDialog: Dialog? = null
    private var editInputDialog: Dialog? = null

    /**
     * 删除语音确认界面
     */
    private fun showDeleteConfirm(audioBean: AudioBean) {
        // The recording whose id matches presenter.getCheckId() cannot be deleted; a toast
        // explains instead of opening the dialog.
        if (audioBean.id == presenter.getCheckId()) {
            ToastUtil.showToast(
                this,
                R.string.doorbell_call_answer_choice_voice_delete
            )
            return
        }
        // Only one confirm dialog is kept: an old one is dismissed before its reference is
        // replaced.
        deleteConfirmDialog?.dismiss()
        deleteConfirmDialog = FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_confirm_deletion_sub_device), null,
            getString(R.string.ipc_confirm_sure),
            getString(R.string.ipc_confirm_cancel),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(o: Any): Boolean {
                    presenter.deleteAudio(audioBean)
                    // If the deleted recording is the one animating and playback is running,
                    // playback is stopped so the audio does not outlive its list entry.
                    if (mVoiceListAdapter.animAudioBean == audioBean && presenter.isPlaying()) {
                        presenter.stopPlay()
                    }
                    return true
                }

                override fun onCancel(o: Any): Boolean {
                    return true
                }
            }
        )
    }

    /**
     * 创建设置标题
     */
    private fun showSetTitleDialog(audioPath: String) {
        // Shares editInputDialog with showUpdateTitleDialog, so opening either closes the other.
        editInputDialog?.dismiss()
        editInputDialog = FamilyDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.thing_edit_scene), null, null,
            getString(R.string.doorbell_call_answer_voice_create),
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(data: String): Boolean {
                    // Shows the full-page loader and returns false from the listener; the list
                    // change comes back through the presenter.
                    showLoading()
                    presenter.addAudioBean(audioPath, data)
                    return false
                }

                override fun onCancel() {
                    // Cancelling drops the new recording: its path, unless empty, goes to
                    // FileUtil.delete so no unnamed file is kept.
                    if (!TextUtils.isEmpty(audioPath)) {
                        FileUtil.delete(File(audioPath))
                    }
                }
            }
        )
    }

    /**
     * 更新标题
     */
    private fun showUpdateTitleDialog(audioBean: AudioBean) {
        // Pre-fills the input with the current name; confirming sends the new text to
        // presenter.updateAudioBean and cancelling changes nothing.
        editInputDialog?.dismiss()
        editInputDialog = FamilyDialogUtils.showInputNotEmptyDialog(
            this,
            getString(R.string.thing_edit_scene), null, null,
            audioBean.name,
            getString(R.string.Confirm),
            getString(R.string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onConfirm(data: String): Boolean {
                    presenter.updateAudioBean(audioBean, data)
                    return false
                }

                override fun onCancel() {
                }
            }
        )
    }


    private fun initListener() {
        // Clicks closer together than 500 ms are dropped, so a double tap cannot start and stop a
        // recording at once.
        ViewUtil.preventRepeatedClick(
            binding.rpvRecord, 500
        ) {
            // isStarted is read from the button, so the same tap either stops a running recording
            // or tries to start one.
            if (binding.rpvRecord.isStarted) { // 结束录制
                stopRecord()
            } else {
                // At most 8 recordings; at 8 or more a toast is shown and nothing is recorded.
                if (presenter.getRecordListSize() < 8) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The waveform is cleared before the button starts, and
                        // RecordProgressListener later calls presenter.startRecord.
                        binding.viewVoiceWav.reset()
                        binding.rpvRecord.start(
                            RecordProgressListener(this@DoorbellVoiceManagerActivity)
                        )
                        startRecordAnim(true)
                    } else {
                        // When permission is missing the request is made;
                        // onRequestPermissionsResult clicks this button again on grant, so the
                        // user need not tap twice.
                        ActivityCompat.requestPermissions(
                            this, arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                            REQUEST_CODE_PERMISSION
                        )
                    }

                } else {
                    ToastUtil.showToast(this, R.string.doorbell_voice_add_max)
                }
            }
        }
    }

    override fun getPageName(): String =
        getString(R.string.doorbell_vmsg_library_conf)

    private fun initView() {
        // Converted to whole pixels; their sum is the animator's full range.
        newRecordHeight = resources.getDimension(R.dimen.thing_dp_150).toInt()
        startRecordHeight = resources.getDimension(R.dimen.thing_dp_331).toInt()
        binding.rvMain.layoutManager = LinearLayoutManager(this)
        binding.rvMain.setSwipeMenuCreator(mSwipeMenuCreator)
        binding.rvMain.setSwipeMenuItemClickListener(mMenuItemClickListener)
        binding.rvMain.adapter = mVoiceListAdapter
        // Tapping the icon of the entry that is animating while the presenter is playing stops it;
        // any other tap asks the presenter to download and play that entry.
        mVoiceListAdapter.setOnItemClickListener(object : VoiceListAdapter.OnItemClickListener {
            override fun onIconClick(audioBean: AudioBean?) {
                L.d(TAG, "onIconClick: audioBean: $audioBean")
                if (mVoiceListAdapter.animAudioBean == audioBean && presenter.isPlaying()) {
                    presenter.stopPlay()
                } else {
                    presenter.downloadAndPlay(audioBean)
                }
            }
        })
    }

    /**
     * A null or empty list hides the list, background and tip; otherwise the list, the new-record
     * area and the tip are shown and the record panel is synced.
     */
    private fun checkIsNoData(audioBeanList: List<AudioBean>?) {
        if (audioBeanList == null || audioBeanList.isEmpty()) {
            binding.rvMain.gone()
            binding.viewBg.visibility = View.GONE
            binding.tvVoiceTip.visibility = View.GONE
        } else {
            binding.rvMain.visibility = View.VISIBLE
            binding.rlNewRecord.visible()
            binding.tvVoiceTip.visibility = View.VISIBLE

            checkInRecord()
        }
    }

    /**
     * Cancelling a running ValueAnimator also delivers onAnimationEnd, so this method re-enters
     * itself through the listener; both calls set the same state, since it depends only on
     * presenter.isInRecord().
     */
    private fun checkInRecord() {
        if (mValueAnimator != null && mValueAnimator?.isRunning == true) {
            mValueAnimator?.cancel()
        }
        // When recording, the panel is shown fully open at alpha 1 and offset 0, matching the end
        // state of the opening animation.
        if (presenter.isInRecord()) {
            binding.rlStartRecord.visibility = View.VISIBLE
            binding.viewBg.visibility = View.VISIBLE

            binding.rlStartRecord.alpha = 1f
            binding.viewBg.alpha = 1f
            binding.rlStartRecord.translationY = 0f
        } else {
            binding.rlStartRecord.visibility = View.GONE
            binding.viewBg.visibility = View.GONE
        }
    }

    private fun startRecordAnim(isOpen: Boolean) {
        // A call while the animator is running is dropped, not queued, so an open followed quickly
        // by a close can leave only the open.
        if (mValueAnimator != null && mValueAnimator?.isRunning == true) {
            return
        }
        // The range runs 0 to newRecordHeight plus startRecordHeight, reversed for closing;
        // opening lasts OPEN_ANIM_TIME, closing CLOSE_ANIM_TIME.
        val maxValue = newRecordHeight + startRecordHeight
        val startValue = if (isOpen) {
            0
        } else {
            maxValue
        }

        val endValue = if (isOpen) {
            maxValue
        } else {
            0
        }

        // All three views are made visible first so the animation is seen; onAnimationEnd later
        // calls checkInRecord to settle the final visibility.
        binding.rlNewRecord.visibility = View.VISIBLE
        binding.rlStartRecord.visibility = View.VISIBLE
        binding.viewBg.visibility = View.VISIBLE

        // Starting values match the first animation frame, so the panel does not flash before the
        // first update.
        if (isOpen) {
            binding.rlStartRecord.alpha = 0f
            binding.viewBg.alpha = 0f
            binding.rlStartRecord.translationY = startRecordHeight.toFloat()
        } else {
            binding.rlStartRecord.alpha = 1f
            binding.viewBg.alpha = 1f
            binding.rlStartRecord.translationY = 0f
        }

        mValueAnimator = ValueAnimator.ofInt(startValue, endValue)?.apply {
            duration = (if (isOpen) OPEN_ANIM_TIME else CLOSE_ANIM_TIME).toLong()
            addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // The first newRecordHeight of the range keeps the panel hidden and pushed down;
                // only past that point does it slide and fade.
                if (value <= newRecordHeight) {
                    binding.rlStartRecord.alpha = 0f
                    binding.viewBg.alpha = 0f
                    binding.rlStartRecord.translationY = startRecordHeight.toFloat()
                } else {
                    // With newRecordHeight 150 and startRecordHeight 331, maxValue is 481; a value
                    // of 316 gives y 165, alpha about 0.5 and translationY 165, and 481 gives y 0,
                    // alpha 1.
                    val y = maxValue - value
                    val alpha = 1 - 1f * y / startRecordHeight
                    binding.rlStartRecord.alpha = alpha
                    binding.viewBg.alpha = alpha
                    binding.rlStartRecord.translationY = y.toFloat()
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The final state comes from presenter.isInRecord(), not from isOpen, so the
                    // panel ends up matching the real recording state.
                    checkInRecord()
                }
            })
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the binding must exist before the title bar, views and listeners use it,
        // and the list is only requested once the adapter is attached.
        binding = CameraActivityDoorbellVoiceManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar()
        showLoading()
        initView()
        initListener()
        presenter.updateList()
    }

    private fun initTitleBar() {
        initToolbar()
        title = this.pageName
        setDisplayHomeAsUpEnabled(null)
    }

    /**
     * The adapter keeps its own copy of the list; checkIsNoData then shows or hides the list and
     * record views to match.
     */
    fun updateData(audioBeanList: List<AudioBean>?) {
        mVoiceListAdapter.setAudioBeanList(audioBeanList)
        checkIsNoData(audioBeanList)
    }

    /**
     * Setting this restarts or stops the icon animation on every bound row at once.
     */
    fun setAnimAudio(audioBean: AudioBean?) {
        mVoiceListAdapter.animAudioBean = audioBean
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtils.detachActivity(this)
        // Dialogs and the animator are released here too, so none of their callbacks update views
        // after the screen is gone.
        presenter.onDestroy()
        deleteConfirmDialog?.dismiss()
        editInputDialog?.dismiss()
        mValueAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops playback and cancels any recording; cancelRecord returns
        // whether one was running.
        presenter.stopPlay()
        val cancelRecord = presenter.cancelRecord()
        // checkInRecord cancels any panel animation and sets the panel from the recording state
        // before the closing animation below starts.
        checkInRecord()
        if (cancelRecord) {
            ToastUtil.showToast(this, R.string.doorbell_call_answer_voice_cancel_tip)
            // Reuses the focus-loss handler for the closing animation and button stop; it calls
            // presenter.cancelRecord a second time.
            mAudioRecordListener.onAudioFocusLoss()
        }
    }

    override fun hideLoading() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    override fun initToolbar() {
        mToolBar = findViewById<Toolbar>(R.id.toolbar_top_view)
        setDisplayHomeAsUpEnabled(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (REQUEST_CODE_PERMISSION == requestCode) {
            // On grant the record button is clicked again to restart the normal flow; on denial or
            // an empty result a toast naming the app is shown.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.rpvRecord.performClick()
            } else {
                ToastUtil.showToast(
                    this,
                    CommonUtil.formatString(
                        MicroContext.getApplication().resources.getString(R.string.record_failure),
                        MicroContext.getLauncherApplicationAgent().appName
                    )
                )
            }
        }
    }

    override fun setDisplayHomeAsUpEnabled(listener: View.OnClickListener?) {
        mToolBar?.navigationContentDescription = resources.getString(
            R.string.auto_test_toolbar_navigation
        )
        // A null listener makes the navigation button act as back.
        if (listener != null) {
            mToolBar.setNavigationOnClickListener(listener)
        } else {
            mToolBar.setNavigationOnClickListener { onBackPressed() }
        }
    }

    override fun showLoading() {
        ProgressUtils.showLoadingViewFullPage(this)
    }


    /**
     * Stops the button first, then takes the file path from the presenter and asks for a title;
     * the path is only saved if the dialog is confirmed.
     */
    fun stopRecord() {
        binding.rpvRecord.stop()
        val audioPath = presenter.stopRecord()
        checkInRecord()
        showSetTitleDialog(audioPath)
    }

    /**
     * 语音列表适配器
     */
    class VoiceListAdapter(context: Context) :
        RecyclerView.Adapter<VoiceListAdapter.ViewHolder>() {
        /**
         * A private copy set by setAudioBeanList; null until the first list arrives, and
         * getItemCount gives 0 for it.
         */
        private var mAudioBeanList: List<AudioBean>? = null
        private val inflate: LayoutInflater = LayoutInflater.from(context)
        private var onItemClickListener: OnItemClickListener? = null
        /**
         * Holds the holders that are bound and not recycled, so changing animAudioBean can update
         * their icons without rebinding.
         */
        private val mViewHolderSet = HashSet<ViewHolder>()

        /**
         * 获取动画播放的音频数据
         *
         */
        var animAudioBean: AudioBean? = null
            /**
             * 动画播放的音频数据
             */
            set(value) {
                // The new value is stored before the loop, since each holder reads animAudioBean
                // when it refreshes.
                field = value
                mViewHolderSet.forEach {
                    L.d(
                        TAG,
                        "setAnimAudioBean: name: ${it.mAudioBean?.name} animAudioBean: ${value?.name}"
                    )
                    it.updateAnimAudio()
                }
            }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // A rebound holder is added again; HashSet keeps one entry per holder.
            mViewHolderSet.add(holder)
            holder.setAudioBean(mAudioBeanList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                inflate.inflate(
                    R.layout.camera_doorbell_audio_list_item, parent, false
                )
            )
        }

        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            mViewHolderSet.remove(holder)
        }

        fun getAudioBean(position: Int): AudioBean? {
            // Returns null when the list is null or the position is at or past its size.
            return if ((mAudioBeanList?.size ?: 0) > position) {
                mAudioBeanList?.get(position)
            } else {
                null
            }
        }

        override fun getItemCount(): Int = mAudioBeanList?.size ?: 0

        fun setAudioBeanList(audioBeanList: List<AudioBean>?) {
            // Copies the list, so later changes to the caller's list do not reach the adapter;
            // notifyDataSetChanged then rebinds every row.
            mAudioBeanList = audioBeanList?.let { ArrayList(it) }
            notifyDataSetChanged()
        }

        /**
         * 设置 item 的点击事件
         *
         */
        fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.onItemClickListener = onItemClickListener
        }

        /**
         * item 事件回调
         */
        interface OnItemClickListener {
            /**
             * 图标点击事件
             *
             * @param audioBean 音频数据
             */
            fun onIconClick(audioBean: AudioBean?)
        }

        /**
         * Inner so it can read the adapter's animAudioBean and onItemClickListener directly.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var iconIv: ImageView = itemView.findViewById(
                R.id.iv_icon
            )

            init {
                initListener()
            }

            var mAudioBean: AudioBean? = null

            private fun initListener() {
                // Reads mAudioBean at click time, so the click reports the recording bound last.
                iconIv.setOnClickListener { onItemClickListener?.onIconClick(mAudioBean) }
            }

            /**
             * Refreshes the animation before the title, so a recycled row stops an animation left
             * over from its previous recording.
             */
            fun setAudioBean(audioBean: AudioBean?) {
                mAudioBean = audioBean
                updateAnimAudio()
                (itemView.findViewById<View>(R.id.tv_title) as TextView).text = audioBean?.name
            }

            /**
             * 更新播放的动画
             */
            fun updateAnimAudio() {
                (iconIv.drawable as AnimationDrawable).let {
                    L.d(TAG, "setAudioBean: audioBean: ${mAudioBean?.name}  animAudioBean: ${animAudioBean?.name}")
                    // Compared with ==, so it relies on AudioBean equality; non-matching rows are
                    // reset to frame 0 and stopped.
                    if (animAudioBean == mAudioBean) {
                        it.start()
                    } else {
                        it.selectDrawable(0)
                        it.stop()
                    }
                }
            }
        }
    }


    /** Starts recording once the record button's start animation has run. */
    private class RecordProgressListener(activity: DoorbellVoiceManagerActivity) : () -> Unit {
        /**
         * Held weakly so the callback kept by the record button does not keep a finished activity
         * reachable; if the activity is gone nothing is recorded.
         */
        private val activity = java.lang.ref.WeakReference(activity)

        override fun invoke() {
            activity.get()?.let { it.presenter.startRecord(it.mAudioRecordListener) }
        }
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 0x3e9
        /**
         * Number of recorder callbacks grouped into one waveform bar and one time-label update.
         */
        private const val COUNT_TIMES = 4
        const val OPEN_ANIM_TIME = 400
        const val CLOSE_ANIM_TIME = 100

        private val TAG = DoorbellVoiceManagerActivity::class.java.simpleName
        /**
         * Builds an intent for this screen with devId under "extra_camera_uuid"; both arguments
         * may be null.
         */
        @JvmStatic
        fun gotoDoorbellVoiceManagerActivityIntent(devId:String?,context: Context?):Intent{
            return Intent(context,DoorbellVoiceManagerActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}

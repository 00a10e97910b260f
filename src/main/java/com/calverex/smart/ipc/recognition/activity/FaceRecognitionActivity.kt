/*
 * Lists the faces a camera has recorded and lets the user turn face recognition on or off, edit,
 * merge and delete faces, and see the value-added service state. FaceDetectPresenter, built in
 * initData with this activity as its view, fetches the data and calls back through the
 * IFaceDetectView methods below. Those callbacks rebuild or update FaceDetectAdapter. An edit
 * mode, tracked by the adapter's status code, swaps the toolbar and bottom bar and slides the list
 * over the top header. Screens opened from here report back through onActivityResult using the
 * companion codes.
 */
package com.calverex.smart.ipc.recognition.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityFaceRecogntionBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.recognition.adapter.FaceDetectAdapter
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.calverex.smart.ipc.recognition.model.CameraFaceDetectModel
import com.calverex.smart.ipc.recognition.presenter.FaceDetectPresenter
import com.calverex.smart.ipc.recognition.view.IFaceDetectView
import com.calverex.smart.ipc.recognition.widget.FaceAddDialog
import com.calverex.smart.ipc.recognition.widget.ShowTipsDialog
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "camera_face_recognition")
class FaceRecognitionActivity : BaseCameraActivity(), IFaceDetectView {
    private lateinit var binding: CameraActivityFaceRecogntionBinding

    private lateinit var addFaceDialog: FaceAddDialog

    private lateinit var mPresenter: FaceDetectPresenter

    private var mAdapter: FaceDetectAdapter? = null

    private lateinit var ivArrow: ImageView

    private lateinit var tvCancel: TextView

    /**
     * Height of the top header, in pixels, recorded when edit mode starts. Exiting edit mode
     * slides the list back down by the same distance, so this stays 0 until the list has slid up
     * once.
     */
    private var topHeight: Int = 0

    /**
     * Set in initData from the presenter and never changed afterwards. It decides whether the
     * service row is shown, how the switch reacts to a toggle, and whether onResume asks for the
     * service state.
     */
    private lateinit var recognitionState: CameraFaceDetectModel.AIRecognitionState

    // 仅用于人脸订阅识别  服务状态
    private var serviceState: String = ""

    /**
     * Codes compared against resultCode in onActivityResult. BACK_CODE_DELETE_FACE is also the
     * request code used when opening a face's detail screen.
     */
    companion object {
        const val BACK_CODE_ADD_FACE = 0xca
        const val BACK_CODE_DELETE_FACE = 0xc8
        const val BACK_CODE_UPDATE_NAME = 0xc9
    }

    override fun getPageName(): String {
        return "FaceRecognitionActivity"
    }

    /**
     * The theme is pushed before super.onCreate, and onDestroy pops it. initToolbar must run
     * before initView, which uses ivArrow and tvCancel. initData must run before checkHaveFace,
     * because it creates mPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        CameraUIThemeUtils.getInstance().pushTheme(2)
        super.onCreate(savedInstanceState)
        binding = CameraActivityFaceRecogntionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        initData()
        mPresenter.checkHaveFace()
    }

    /**
     * The presenter is released before the base teardown, and the theme pushed in onCreate is
     * popped last.
     */
    override fun onDestroy() {
        mPresenter.onDestroy()
        super.onDestroy()
        CameraUIThemeUtils.getInstance().popTopTheme()
    }

    override fun onStart() {
        super.onStart()
        // Re-syncs the switch with the presenter's stored on/off value each time the screen
        // becomes visible.
        binding.sbOpenFaceDetect.setCheckedNoEvent(mPresenter.isOpen)
    }

    /**
     * Only the ALL and SERVICE states involve the paid service, so only they refresh its state on
     * every resume. NONE and FACE return immediately.
     */
    override fun onResume() {
        super.onResume()
        when (recognitionState) {
            CameraFaceDetectModel.AIRecognitionState.NONE,
            CameraFaceDetectModel.AIRecognitionState.FACE -> {
                return
            }

            CameraFaceDetectModel.AIRecognitionState.ALL,
            CameraFaceDetectModel.AIRecognitionState.SERVICE -> {
                mPresenter.getServiceState()
            }
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_ai_fr)
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)
        tvCancel = mToolBar.findViewById(R.id.tv_cancel)
    }

    private fun initData() {
        mPresenter = FaceDetectPresenter(
            baseContext,
            this,
            this,
            mDevId
        )

        mPresenter.getFaceList()

        // getFaceList is called before recognitionState is assigned. This ordering is fine,
        // because updateFaceList does not read recognitionState.
        recognitionState = mPresenter.recognitionState

        // In ALL or SERVICE, a toggle only reaches the presenter when serviceState is "activated".
        // Until updateServiceState has run, serviceState is still empty, so any toggle shows the
        // buy dialog instead.
        binding.sbOpenFaceDetect.setOnCheckedChangeListener { buttonView, isChecked ->
            when (recognitionState) {
                CameraFaceDetectModel.AIRecognitionState.ALL, CameraFaceDetectModel.AIRecognitionState.SERVICE -> {
                    if ("activated" == serviceState) {
                        mPresenter.setOpen(isChecked)
                    } else {
                        this.showBuyDialog()
                    }
                }

                else -> {
                    mPresenter.setOpen(isChecked)
                }
            }
        }
        // The service row is visible only when the paid service applies to this device.
        when (recognitionState) {
            CameraFaceDetectModel.AIRecognitionState.ALL, CameraFaceDetectModel.AIRecognitionState.SERVICE -> {
                binding.valueAddedService.visibility = View.VISIBLE
            }
            CameraFaceDetectModel.AIRecognitionState.NONE, CameraFaceDetectModel.AIRecognitionState.FACE -> {
                binding.valueAddedService.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener { ActivityUtils.back(this) }
        binding.valueAddedService.setOnClickListener {
            ActivityUtils.startActivity(
                this,
                Intent(
                    this,
                    FaceRecognitionAddedServiceStatueActivity::class.java
                ).putExtra("extra_camera_uuid", mDevId),
                0, false
            )
        }
        // 适配器状态：101 未编辑，102 可全选，103 可取消全选
        binding.tvEditFace.setOnClickListener {
            when (mAdapter?.status) {
                101 -> {
                    setTitle(getString(R.string.ipc_ai_fr_list))
                    binding.tvEditFace.text = getString(R.string.thing_ez_select_all)
                    ivArrow.visibility = View.GONE
                    tvCancel.visibility = View.VISIBLE
                    binding.rlEdit.visibility = View.VISIBLE
                    mAdapter?.status = 102
                    mAdapter?.notifyDataSetChanged()
                    binding.tvTips.visibility = View.GONE
                    clickToTranslateUp(binding.faceRecognitionRecord, binding.llTop)
                }

                102 -> {
                    val total = mAdapter?.selectAll() ?: 0
                    if (total >= 2) {
                        binding.cvMerge.isClickable = true
                        binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_blue))
                    } else {
                        binding.cvMerge.isClickable = false
                        binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                    }
                    binding.tvEditFace.text = getString(R.string.thing_ez_deselect)
                }

                103 -> {
                    mAdapter?.selectNone()
                    binding.tvEditFace.text = getString(R.string.thing_ez_select_all)
                    binding.cvMerge.isClickable = false
                    binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                }

                else -> {}
            }
        }
        // Passes the adapter's data list to the presenter for merging. The click only fires while
        // Merge is clickable, which the selection logic allows only for two or more selected
        // faces.
        binding.cvMerge.setOnClickListener {
            mAdapter?.apply {
                mPresenter.mergeFace(this.getData())
            }
        }
        // View.setOnClickListener makes a view clickable, so Merge has to be disabled again after
        // its listener is set. It stays disabled until at least two faces are selected.
        binding.cvMerge.isClickable = false
        binding.tvDelete.setOnClickListener {
            mAdapter?.let { adapter ->
                if (adapter.total < 1) {
                    return@setOnClickListener
                }
                ShowTipsDialog(this, R.style.face_delete_affirm_dialog) {
                    mPresenter.deleteFace(adapter.getData())
                    binding.cvMerge.isClickable = false
                    binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                }.show()
            }
        }
        tvCancel.setOnClickListener { cancel() }

    }

    /**
     * 引导购买人脸识别增值服务的弹框
     */
    private fun showBuyDialog() {
        // Confirm hands off to the presenter's purchase flow and leaves the switch where the user
        // put it. Cancel forces the switch back off, since recognition cannot be enabled without
        // an active service.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_ai_fr_value_add_dig_title),
            getString(R.string.ipc_ai_fr_value_add_dig_body),
            getString(R.string.ipc_ai_fr_subscribe_now),
            getString(R.string.thing_cancel), false, false
        ) { dialog, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    mPresenter.gotoBuyAIService()
                }
                DialogBuilder.CLICK.TYPE_CANCEL -> {
                    binding.sbOpenFaceDetect.setCheckedNoEvent(false)
                }
                else -> {}
            }
            return@getConfirmAndCancelDialog true
        }?.show()
    }

    /**
     * 点击取消时退出编辑状态
     */
    fun cancel() {
        setTitle(R.string.ipc_ai_fr)
        binding.tvEditFace.text = getString(R.string.edit)
        tvCancel.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        mAdapter?.cancel()
        binding.rlEdit.visibility = View.GONE
        clickToTranslateDown(binding.faceRecognitionRecord, binding.llTop)
        binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
        binding.cvMerge.isClickable = false
    }

    /**
     * 退出编辑时执行
     */
    private fun clickToTranslateDown(inView: View, outView: View) {
        // Moves the list from -topHeight back to 0. With a 240 px header, for example, it travels
        // from -240 to 0 over 500 ms.
        val animator = ObjectAnimator.ofFloat(inView, "translationY", -(topHeight.toFloat()), 0f)
        animator.duration = 500
        animator.start()
        // Fades the header from transparent to opaque. The header is made visible at the start of
        // the fade, and the tips that were hidden on entering edit mode reappear when it ends.
        // fillAfter keeps the final alpha.
        val alphaAnimation: Animation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 500
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                outView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.tvTips.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        outView.setAnimation(alphaAnimation)
        outView.startAnimation(alphaAnimation)
    }

    /**
     * 点击编辑时执行
     */
    private fun clickToTranslateUp(inView: View, outView: View) {
        // The header's current height is recorded before the slide so the exit animation can
        // reverse the same distance.
        topHeight = outView.height
        val animator = ObjectAnimator.ofFloat(inView, "translationY", 0f, -(topHeight.toFloat()))
        animator.duration = 500
        animator.start()

        // The header fades out alongside the slide and is set to GONE only when the fade finishes.
        // This means it stays visible while it fades.
        val alphaAnimation: Animation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 500
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                outView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        outView.setAnimation(alphaAnimation)
        outView.startAnimation(alphaAnimation)
    }

    /**
     * An empty merge result disables the edit button and leaves the adapter as it was. Otherwise
     * the adapter takes the new list.
     */
    override fun finishMerge(mutableList: MutableList<FaceDetectItem>) {
        mutableList.let {
            if (it.size == 0) {
                binding.tvEditFace.setTextColor(Color.GRAY)
                binding.tvEditFace.isClickable = false
            } else {
                mAdapter?.setData(it)

            }
        }
    }

    /**
     * Reloads the list from the presenter and disables Merge, because the earlier selection no
     * longer applies.
     */
    override fun finishTransform() {
        mPresenter.updateFaceList()
        binding.cvMerge.isClickable = false
        binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
    }

    override fun deleteFace(list: MutableList<FaceDetectItem>) {
        mAdapter?.setData(list)
    }

    /**
     * A count of zero or less shows nothing. The dialog is sized to the screen width and pinned to
     * the bottom before show, and its confirm action asks the presenter to add a face.
     */
    override fun showAddFaceListDialog(faceNum: Int) {
        if (faceNum <= 0) return
        addFaceDialog = FaceAddDialog(
            this@FaceRecognitionActivity,
            R.style.face_detect_dialog,
            baseContext.resources.displayMetrics.widthPixels,
            faceNum
        ) {
            mPresenter.addFace(this@FaceRecognitionActivity)
        }
        addFaceDialog.window?.attributes?.gravity = Gravity.BOTTOM
        addFaceDialog.setFaceNum(faceNum)
        addFaceDialog.show()
    }

    /**
     * A null bean leaves everything unchanged. Otherwise serviceState is stored for the switch
     * listener. When the service is active, the switch mirrors the presenter's on/off value; when
     * it is not, the switch is forced off.
     */
    override fun updateServiceState(bean: FaceServiceStatueBean?) {
        bean?.run {
            serviceState = this.serveStatus
            if (this.serveStatus == "activated") {
                binding.valueAddedServiceState.text = getString(R.string.ipc_ai_fr_service_activated)
                binding.sbOpenFaceDetect.setCheckedNoEvent(mPresenter.isOpen)
            } else {
                binding.valueAddedServiceState.text = getString(R.string.ipc_ai_fr_service_inactive)
                binding.sbOpenFaceDetect.setCheckedNoEvent(false)
            }
        }
    }

    override fun updateFaceList(faceList: MutableList<FaceDetectItem>) {
        val total = faceList.size
        // An empty list disables the edit button, shows the no-record view and hides the list
        // before returning early.
        if (total == 0) {
            binding.tvEditFace.setTextColor(Color.GRAY)
            binding.tvEditFace.isClickable = false
            binding.tvNoRecord.visibility = View.VISIBLE
            binding.recordFaceList.visibility = View.GONE
            return
        } else {
            binding.tvEditFace.isClickable = true
            binding.tvEditFace.setTextColor(resources.getColor(R.color.face_TC1))
        }
        binding.tvNoRecord.visibility = View.GONE
        binding.recordFaceList.visibility = View.VISIBLE
        // A new adapter is created on every non-empty update and replaces the previous one in the
        // grid.
        mAdapter = FaceDetectAdapter(this@FaceRecognitionActivity,
            faceList,
            object : FaceDetectAdapter.OnClickListener {
                // When isSelect is true, total is compared with the item count to choose the next
                // edit-button action. For example, 4 of 6 selected gives 102 ("select all"), and 6
                // of 6 gives 103 ("deselect"). Merge needs at least 2 selected.
                override fun onClick(view: View, total: Int, isSelect: Boolean, position: Int) {
                    if (isSelect) {
                        mAdapter?.let {
                            if (total < it.itemCount) {
                                it.status = 102
                                binding.tvEditFace.text = getString(R.string.thing_ez_select_all)
                            } else {
                                it.status = 103
                                binding.tvEditFace.text = getString(R.string.thing_ez_deselect)
                            }
                            if (total >= 2) {
                                binding.cvMerge.isClickable = true
                                binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_blue))
                            } else {
                                binding.cvMerge.isClickable = false
                                binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                            }
                        }
                    } else {
                        // Outside selection, the tapped face opens its detail screen. The cast
                        // requires the clicked view's tag to hold a FaceDetectItem. The position
                        // is passed along so the result can target the same row.
                        val intent = Intent(
                            this@FaceRecognitionActivity,
                            FaceDetailActivity::class.java
                        )
                        intent.putExtra("bean", view.tag as FaceDetectItem)
                        intent.putExtra("position", position)
                        intent.putExtra("extra_camera_uuid", mDevId)
                        ActivityUtils.startActivityForResult(
                            this@FaceRecognitionActivity,
                            intent,
                            BACK_CODE_DELETE_FACE,
                            0,
                            false
                        )
                    }

                }

            })
        // The faces are laid out in a grid four columns wide.
        val manager = GridLayoutManager(this@FaceRecognitionActivity, 4)
        binding.recordFaceList.layoutManager = manager
        binding.recordFaceList.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by resultCode, not requestCode. A missing position reads as -1 and
        // is ignored. A rename changes that row's name. A delete removes the row and notifies the
        // adapter of that single removal. An added face triggers a full reload from the presenter.
        when (resultCode) {
            BACK_CODE_UPDATE_NAME -> {
                data?.let {
                    if (it.getIntExtra("position", -1) > -1) {
                        val position = it.getIntExtra("position", -1)
                        val name = it.getStringExtra("name")
                        mAdapter?.updateName(position, name)
                    }
                }

            }
            BACK_CODE_DELETE_FACE -> {
                data?.let {
                    if (it.getIntExtra("position", -1) > -1) {
                        mAdapter?.removeData(it.getIntExtra("position", -1))
                        mAdapter?.notifyItemRemoved(it.getIntExtra("position", -1))
                    }
                }
            }

            BACK_CODE_ADD_FACE -> {
                mPresenter.getFaceList()
            }
        }
    }


}

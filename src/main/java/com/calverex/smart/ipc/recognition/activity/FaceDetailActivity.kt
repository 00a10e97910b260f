/*
 * Shows one recognised face: its decrypted image, its name, and a list of its records grouped into
 * catalogs. FaceDetailPresenter loads the records and passes them back through the IFaceDetailView
 * callbacks initList and updateList. onCreate reads the serialized FaceDetectItem from the intent,
 * creates the presenter and requests records, then binds the toolbar, the content views and the
 * listeners. The status field is shared by the toolbar and list click handlers; it switches
 * between browsing and selection and sets the select-all label and whether the delete card is
 * clickable. Rename and delete go through dialogs to the presenter, and result codes 200 and 201
 * send the caller's "position" extra back.
 */
package com.calverex.smart.ipc.recognition.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.recognition.adapter.FaceDetailAdapter
import com.calverex.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.presenter.FaceDetailPresenter
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.ipc.recognition.view.IFaceDetailView
import com.calverex.stencil.utils.ActivityUtils

class FaceDetailActivity : BaseCameraActivity(), IFaceDetailView {

    /**
     * Filled in onCreate from the "bean" extra; later code dereferences it with !!, relying on
     * onCreate having returned early when it is null.
     */
    private var bean: FaceDetectItem? = null
    /**
     * lateinit because onCreate can return before creating it, which is why onDestroy checks
     * isInitialized.
     */
    private lateinit var mPresenter: FaceDetailPresenter

    private lateinit var divFace: DecryptImageView
    private lateinit var tvName: TextView
    private lateinit var ivEdit: ImageView
    private lateinit var rvList: RecyclerView
    private lateinit var cvDelete: CardView

    /**
     * Assigned only in initList; cancel, the tvRight handler and updateList all use it, so they
     * assume initList has already run.
     */
    lateinit var mAdapter: FaceDetailAdapter
    /**
     * These three come from the toolbar in initToolbar, not from the content layout found in
     * findView.
     */
    lateinit var ivArrow: ImageView
    lateinit var tvLeft: TextView
    lateinit var tvRight: TextView

    // 101: browsing, 102: every record selected, 103: not every record selected
    var status = 101

    private fun initView() {
        bean?.let {
            WidgetUtil.setDecryptImage(it, divFace)
        }
        // A null or empty name falls back to the unnamed string; the presenter keeps the name and
        // the label shows the presenter's copy.
        mPresenter.setName(bean?.name?.takeIf { it.isNotEmpty() } ?: this.getString(R.string.ipc_ai_fr_list_person_unnamed))
        tvName.text = mPresenter.getName()

        tvRight.typeface = Typeface.DEFAULT
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.textColor))
        tvRight.setOnClickListener {
            // Toggles between the two selection states: 102 clears every selection and becomes
            // 103, 103 selects everything and becomes 102, and 101 ignores the tap.
            when (status) {
                102 -> {
                    mAdapter.selectNone()
                    status = 103
                    tvRight.text = getString(R.string.thing_ez_select_all)
                    // With nothing selected the delete card is greyed and cannot be clicked.
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.merge_gery
                        )
                    )
                }
                103 -> {
                    // The boolean from selectAll alone decides whether delete becomes active; when
                    // false the card stays grey and unclickable even though status moves to 102.
                    val isAllUnlimited = mAdapter.selectAll()
                    tvRight.text = getString(R.string.thing_ez_deselect)
                    status = 102
                    if (isAllUnlimited) {
                        cvDelete.isClickable = true
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.orange_58
                            )
                        )
                    } else {
                        cvDelete.isClickable = false
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(
                                this,
                                R.color.merge_gery
                            )
                        )
                    }
                }
                else -> {

                }
            }
        }
        tvLeft.setOnClickListener {
            cancel()
        }
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener {
            ActivityUtils.back(this)
        }

        cvDelete.setOnClickListener {
            // deleteSelected supplies the set handed to the presenter; cancel then returns the
            // screen to browsing, and the adapter and status are reset once more after it.
            val set = mAdapter.deleteSelected()
            mPresenter.deleteRecord(set)
            cancel()
            mAdapter.cancel()
            status = 101
        }
        // Opens a single-choice dialog whose options are, in order, edit, rename and delete;
        // SingleChooseListener receives the chosen option.
        ivEdit.setOnClickListener {
            val btn = listOf(
                getString(R.string.ipc_ai_fr_list_person_more_edit),
                getString(R.string.rename),
                getString(R.string.ipc_ai_fr_list_person_more_delete)
            )
            CameraDialogUtil.getInstance().getSingleChooseDialog(
                this,
                "",
                "",
                btn.toTypedArray(),
                true,
                false,
                SingleChooseListener(this)
            )?.show()
        }
    }

    internal fun showEditDialog() {
        // The hint and the prefilled text exclude each other: an empty or null name shows the hint
        // with an empty field, and a set name shows no hint with the name prefilled.
        val tip = if (TextUtils.isEmpty(bean!!.name))
            getString(R.string.ipc_ai_fr_list_person_name_tip)
        else
            ""
        val txt = bean?.name ?: ""
        CameraDialogUtil.getInstance().getInputDialog(
            this,
            getString(R.string.ipc_ai_fr_list_person_name),
            tip,
            txt,
            getString(com.calverex.smart.uispecs.R.string.save),
            getString(R.string.cancel),
            false,
            false
        ) { dialog, click, s ->
            if (click == DialogBuilder.CLICK.TYPE_CONFIRM) {
                // On confirm the new text and the face id go to the presenter, and the label
                // changes at once without waiting for updateName.
                mPresenter.renameFace(s, bean!!.id)
                tvName.text = s
            }
            true
        }?.show()
    }

    internal fun showTipDialog() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_ai_fr_list_person_delete_confirm),
            getString(R.string.ipc_ai_fr_list_person_delete_warn),
            getString(R.string.operation_delete),
            getString(R.string.cancel),
            true,
            false
        ) { dialog, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    // Deletes the whole face, returns code 200 with the launching intent's
                    // position (-1 when the extra is missing), then leaves the screen.
                    mPresenter.deleteFace(bean!!.id)
                    setResult(
                        200,
                        Intent().putExtra("position", intent.getIntExtra("position", -1))
                    )
                    ActivityUtils.back(this)
                }
                else -> {}
            }
            true
        }?.show()
    }

    /**
     * Returns to browsing: clears the adapter's selection, hides the selection controls, disables
     * and greys delete, and restores the back arrow and edit icon.
     */
    private fun cancel() {
        mAdapter.cancel()
        status = 101
        tvRight.visibility = View.GONE
        cvDelete.visibility = View.GONE
        cvDelete.isClickable = false
        cvDelete.setCardBackgroundColor(ContextCompat.getColor(this, R.color.merge_gery))
        tvLeft.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        ivEdit.visibility = View.VISIBLE
    }

    /**
     * A tap in browsing mode opens the record screen, with the tapped view's tag cast to
     * FaceRecordAllBean. In any other mode, status follows checkAll: 102 when every record is
     * selected, otherwise 103, and the adapter and right-hand label are kept in step.
     */
    override fun initList(list: MutableList<FaceDetailCatalogBean>) {
        mAdapter = FaceDetailAdapter(this, list, object : FaceDetailChildAdapter.OnClickListener {
            override fun onClick(view: View, position: Int) {
                if (status == 101) {
                    mPresenter.gotoRecordActivity(
                        this@FaceDetailActivity,
                        view.tag as FaceRecordAllBean,
                        position
                    )
                } else if (mAdapter.checkAll()) {//cancel select
                    status = 102
                    mAdapter.setStatus(status)
                    tvRight.text = getString(R.string.thing_ez_deselect)
                } else {//select all
                    status = 103
                    mAdapter.setStatus(status)
                    tvRight.text = getString(R.string.thing_ez_select_all)
                }
                // Runs after every tap, including in browsing mode; for example, one selected
                // record makes delete orange and clickable, and zero makes it grey and
                // unclickable.
                if (mAdapter.checkSelectNum() > 0) {
                    cvDelete.isClickable = true
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@FaceDetailActivity,
                            R.color.orange_58
                        )
                    )
                } else {
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@FaceDetailActivity,
                            R.color.merge_gery
                        )
                    )
                }
            }
        })
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
    }

    override fun updateList(list: MutableList<FaceDetailCatalogBean>) {
        // Appends only when the adapter already has items, so a page arriving while itemCount is 0
        // is dropped; with 5 items and 3 new ones the insert is reported as range (5, 3).
        val lastPos = mAdapter.itemCount
        if (lastPos > 0) {
            mAdapter.list.addAll(list)
            mAdapter.notifyItemRangeInserted(lastPos, list.size)
        }
    }

    /**
     * Called after a rename; result code 201 carries both the launching position and the new name,
     * so the caller can update its row.
     */
    override fun updateName(name: String) {
        mPresenter.setName(name)
        tvName.text = name
        setResult(
            201,
            Intent().putExtra("position", intent.getIntExtra("position", -1)).putExtra(
                "name",
                name
            )
        )
    }

    override fun getPageName(): String {
        return "FaceDetailActivity"
    }

    /**
     * The toolbar views are looked up only after super.initToolbar() has run, and onCreate calls
     * this before findView and initView, which use them.
     */
    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_ai_fr_list_person_toptitle))
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)
        tvLeft = mToolBar.findViewById(R.id.tv_cancel)
        tvRight = mToolBar.findViewById(R.id.tv_right_color)
    }

    private fun findView() {
        divFace = findViewById(R.id.iv_face_item_aver)
        cvDelete = findViewById(R.id.cv_delete)
        rvList = findViewById(R.id.rv_face_list)
        tvName = findViewById(R.id.tv_face_name)
        ivEdit = findViewById(R.id.iv_edit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_new_face_detail_all)
        // With no bean the screen goes back and returns before the presenter or views are set up.
        bean = intent.extras?.getSerializable("bean") as FaceDetectItem?
        if (bean == null) {
            onBackPressed()
            return
        }
        mPresenter = FaceDetailPresenter(this, this, mDevId, bean!!)
        mPresenter.getMoreFace()

        initToolbar()
        findView()
        initView()
    }

    override fun onDestroy() {
        // Needed because onCreate may exit before mPresenter is assigned, and reading an unset
        // lateinit would throw.
        if (::mPresenter.isInitialized) {
            mPresenter.onDestroy()
        }
        super.onDestroy()
    }
}

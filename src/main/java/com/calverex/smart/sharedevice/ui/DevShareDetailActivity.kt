/*
 * Shows the details of one user a device is shared with: avatar, name and how long the share is
 * valid, plus rows to change the validity, remove the user and open permission settings. All
 * displayed data comes from DevShareDetailPresenter, which is created with this activity as its
 * view and reports back through the IDevShareDetailView callbacks. onCreate binds the views before
 * creating the presenter, and only then calls showView and initClick, because both read presenter
 * fields. The validity dialog receives the same presenter, and a later showSuccessToast refreshes
 * the validity text and closes that dialog.
 */
package com.calverex.smart.sharedevice.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import com.calverex.smart.sharedevice.ui.fragment.ShareValidationDialog
import com.calverex.smart.sharedevice.view.IDevShareDetailView
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity

class DevShareDetailActivity : BaseActivity(), IDevShareDetailView {
    lateinit var mLlPermissionSetting: LinearLayout
    /**
     * Holds the most recently opened validity dialog so showSuccessToast can dismiss it; it stays
     * null until the validity row is first tapped.
     */
    private var dialog: DialogFragment? = null
    lateinit var mPresenter: DevShareDetailPresenter
    lateinit var mTvUserName: TextView
    lateinit var mTvValid: TextView
    lateinit var mIvHeadPic: SimpleDraweeView
    lateinit var mTvRemoveUser: TextView
    lateinit var mLlValid: LinearLayout
    override fun getPageName(): String {
        return "DevShareDetailActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sharedevice_activity_dev_share_detail)
        initView()
        initToolbar()
        initTitle()
        // Must run before showView and initClick, since reading the lateinit mPresenter earlier
        // throws UninitializedPropertyAccessException.
        initPresenter()
        showView()
        initClick()
    }


    private fun initView() {
        mIvHeadPic = findViewById(R.id.iv_head_icon)
        mTvUserName = findViewById(R.id.tv_username)
        mLlPermissionSetting = findViewById(R.id.ll_permission_setting)
        mLlValid = findViewById(R.id.ll_valid)
        mTvValid = findViewById(R.id.tv_valid)
        mTvRemoveUser = findViewById(R.id.tv_remove_share)
    }

    private fun initClick() {
        mLlValid.setOnClickListener {
            // A fresh dialog is built on every tap, replacing the previous reference.
            dialog = ShareValidationDialog(mPresenter)

            // Showing a DialogFragment after the state is saved throws IllegalStateException, so a
            // tap at that moment is ignored.
            if (!supportFragmentManager.isStateSaved) {
                dialog!!.show(supportFragmentManager, "share_validation_dialog")
            }
        }

        mTvRemoveUser.setOnClickListener {
            // Fills the tip template with the shared user's name.
            val tip = String.format(
                getString(R.string.thing_sharedevice_remove_share_tip), mPresenter.userName
            )
            // What happens on confirm is left to RemoveUserDialogListener, which receives this
            // activity.
            FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                tip,
                "",
                RemoveUserDialogListener(this),
            )
        }

        mLlPermissionSetting.setOnClickListener {
            // The safe cast yields null when the extra is absent or of another type, and memberId
            // is then left out of the bundle.
            val sharedUserInfoExtBean: SharedUserInfoExtBean? =
                intent.getSerializableExtra("user_info") as? SharedUserInfoExtBean?
            val bundle = Bundle()
            // Requires the caller to pass a "dev_id" string extra, because the cast throws on
            // null.
            val devId = intent.getStringExtra("dev_id") as String
            bundle.putString("devId", devId)
            bundle.putString("url", "godzilla://tyuaowsp5umhoexlm4")
            sharedUserInfoExtBean?.let {
                bundle.putLong("memberId", sharedUserInfoExtBean.id)
            }
            // Routes the bundle, holding devId, url and an optional memberId, to the mini-app
            // handler.
            UrlRouter.execute(this, "thingSmart://miniApp", bundle)
        }
    }

    private fun initPresenter() {
        mPresenter = DevShareDetailPresenter(this, this)
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_sharedevice_share_detail)
    }


    override fun onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy()
        }
        super.onDestroy()
    }

    override fun showErrorToast(tip: String?) {
        ToastUtil.shortToast(this, tip)
    }

    override fun showSuccessToast() {
        showTimeView()
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showTimeView() {
        // Otherwise the text is the "valid until" label with presenter.validTime appended
        // directly, with no separator added here.
        if (mPresenter.isShareForever()) {
            mTvValid.text = getString(R.string.thing_sharedevice_valid_forever)
        } else {
            mTvValid.text = getString(R.string.thing_sharedevice_valid_until) + mPresenter.validTime
        }
    }

    fun showView() {
        if (!TextUtils.isEmpty(mPresenter.head)) {
            mIvHeadPic.setImageURI(mPresenter.head)
        } else {
            mIvHeadPic.setActualImageResource(R.drawable.personal_user_icon_default)
        }
        mTvUserName.text = mPresenter.userName

        showTimeView()

        // The result is not returned here; the presenter answers through the
        // isShowPermissionSetting callback below.
        mPresenter.isShowPermissionSetting()
    }

    override fun isShowPermissionSetting(isShow: Boolean) {
        // GONE removes the row from the layout instead of leaving a blank gap.
        mLlPermissionSetting.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}

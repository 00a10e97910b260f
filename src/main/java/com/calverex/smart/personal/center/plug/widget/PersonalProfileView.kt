package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calverex.smart.personal.center.plug.databinding.PersonalProfileViewBinding
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/**
 * The personal centre's profile view (personal_profile_view): avatar, nickname, phone number,
 * arrow and the avatar's red dot.
 */
class PersonalProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IProfilePictureView {

    private val binding = PersonalProfileViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.badge.visibility = View.GONE
    }

    override fun getFeature(): ProfilePictureFeatureBean? =
        UIConfigUtil.getFeatureBean("profilePicture", ProfilePictureFeatureBean::class.java)

    override fun getTvNickname(): TextView = binding.tvNickname

    override fun getTvTel(): TextView = binding.tvMobile

    override fun setHeadPictureIcon(iconUrl: String?) {
        if (!iconUrl.isNullOrEmpty()) {
            binding.ivAvatar.setImageURI(iconUrl)
        }
    }

    override fun setHeadPictureIcon(headPictureRes: Int) {
        binding.ivAvatar.setActualImageResource(headPictureRes)
    }

    override fun setHeadPictureIcon(iconUrl: String?, defaultImgRes: Int) {
        if (!iconUrl.isNullOrEmpty()) {
            binding.ivAvatar.hierarchy?.setPlaceholderImage(defaultImgRes)
            binding.ivAvatar.setImageURI(iconUrl)
        } else {
            binding.ivAvatar.setActualImageResource(defaultImgRes)
        }
    }

    override fun setCircleHeadPicture() {
        binding.ivAvatar.setCircle()
    }

    override fun setCircleHeadPicture(color: Int, radius: Int) {
        binding.ivAvatar.setBorder(color, radius)
        binding.ivAvatar.setCircle()
    }

    override fun setArrowIcon(iconTxt: String?) {
        if (!iconTxt.isNullOrEmpty()) {
            binding.ivArrow.text = iconTxt
        }
    }

    override fun setArrowIconClickListener(listener: OnClickListener?) {
        if (listener != null) {
            binding.ivArrow.setOnClickListener(listener)
        }
    }

    override fun setNickName(nickName: String?) {
        if (!nickName.isNullOrEmpty()) {
            binding.tvNickname.text = nickName
        }
    }

    override fun setPhoneNo(phoneNo: String?) {
        if (!phoneNo.isNullOrEmpty()) {
            binding.tvMobile.text = phoneNo
        }
    }

    override fun setShowArrowIcon(isShow: Boolean) {
        binding.ivArrow.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun shouldShowHeadPictureRedBadge(isShow: Boolean) {
        binding.badge.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}

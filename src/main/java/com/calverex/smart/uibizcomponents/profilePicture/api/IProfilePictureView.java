package com.calverex.smart.uibizcomponents.profilePicture.api;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Px;

import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;

/** The personal page's head: picture, nickname, phone number and an arrow. */
public interface IProfilePictureView {
    ProfilePictureFeatureBean getFeature();

    TextView getTvNickname();

    TextView getTvTel();

    void setHeadPictureIcon(String iconUrl);

    void setHeadPictureIcon(int headPictureRes);

    void setHeadPictureIcon(String iconUrl, @DrawableRes int defaultImgRes);

    void setCircleHeadPicture();

    void setCircleHeadPicture(@ColorInt int color, @Px int radius);

    void setArrowIcon(String iconTxt);

    void setArrowIconClickListener(View.OnClickListener listener);

    void setNickName(String nickName);

    void setPhoneNo(String phoneNo);

    void setShowArrowIcon(boolean isShow);

    void shouldShowHeadPictureRedBadge(boolean isShow);
}

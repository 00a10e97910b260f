/*
 * Builds a profile header with an avatar, nickname, phone number, right-arrow iconfont and an
 * avatar red badge, bound as sub-views A to E. The constructor binds the theme and reads the
 * feature bean. It uses the bean to draw the arrow glyph, set the background color and decide the
 * arrow's first visibility, and it starts the badge hidden with empty text. Later setters each
 * update one sub-view and skip empty strings, and all but the resource-id avatar setter return
 * when their sub-view is missing.
 */
package com.calverex.smart.uibizcomponents.profilePicture;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig;
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtilsKt;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView;
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingProfilePictureView extends UIBizCmpBaseContainer implements IProfilePictureView {
    public static final String COMPONENT_NAME = "profilePicture";

    /**
     * 区域 A ：用户头像
     */
    @SubComponent(key = "A")
    public ThingSimpleDraweeView mIvHeadPicture;
    /**
     * 区域 B ：用户昵称
     */
    @SubComponent(key = "B")
    public ThingTextView mTvName;
    /**
     * 区域 C ：用户电话号码
     */
    @SubComponent(key = "C")
    public ThingTextView mTvTel;
    /**
     * 区域 D ：右侧箭头 icon
     */
    @SubComponent(key = "D")
    public ThingTextView mTvArrowIcon;
    /**
     * 区域 E ：用户头像右上角红点角标
     */
    @SubComponent(key = "E")
    public ThingBadge mHeadPictureRedBadge;

    /**
     * Kept so setArrowIcon can look up the iconfont typeface.
     */
    private final Context mContext;
    private ProfilePictureFeatureBean mFeature;

    public ThingProfilePictureView(@NotNull Context context) {
        this(context, null);
    }

    public ThingProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // 增加主题配置--start
        ThingUiBizThemeConfig.themeBind(this);
        // 增加主题配置--end

        mFeature = UIConfigUtil.getFeatureBean(getComponentName(), ProfilePictureFeatureBean.class);
        if (mFeature != null) {
            // The arrow glyph is drawn with the iconfont style named in the bean.
            ThingIconfontTextViewUtilsKt.setIconfont(mTvArrowIcon, mFeature.getIconfontStyle(), "mine_cell_arrow_right_IC3_N4");
            mTvArrowIcon.setGravity(Gravity.CENTER);
        }

        if (null != mFeature) {
            // A color of 0 leaves the background as it was inflated or themed.
            if (mFeature.getNavBackgroundColor() != 0) {
                setBackgroundColor(mFeature.getNavBackgroundColor());
            }
            // With a bean but an empty style, the arrow keeps its inflated visibility; without a
            // bean it is hidden below.
            if (!TextUtils.isEmpty(mFeature.getIconfontStyle())) {
                mTvArrowIcon.setVisibility(VISIBLE);
            }
        } else {
            mTvArrowIcon.setVisibility(GONE);
        }

        if (null != mHeadPictureRedBadge) {
            // Starts hidden with empty text until shouldShowHeadPictureRedBadge(true) is called.
            mHeadPictureRedBadge.setVisibility(GONE);
            mHeadPictureRedBadge.setText("");
            mHeadPictureRedBadge.setFullDisplay(true);
        }
    }

    @NonNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public ProfilePictureFeatureBean getFeature() {
        return mFeature;
    }

    @Override
    public TextView getTvNickname() {
        return mTvName;
    }

    @Override
    public TextView getTvTel() {
        return mTvTel;
    }

    @Override
    public void setHeadPictureIcon(String iconUrl) {
        if (null == mIvHeadPicture) {
            return;
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            mIvHeadPicture.setImageURI(iconUrl);
        }
    }

    @Override
    public void setHeadPictureIcon(int headPictureRes) {
        // Sets the drawable directly, with no URL load and no placeholder.
        mIvHeadPicture.setActualImageResource(headPictureRes);
    }

    @Override
    public void setHeadPictureIcon(String iconUrl, @DrawableRes int defaultImgRes) {
        if (null == mIvHeadPicture) {
            return;
        }

        // The placeholder goes with a non-empty URL; without a URL the default image is shown.
        if (!TextUtils.isEmpty(iconUrl)) {
            // The placeholder is shown while the URL image loads.
            GenericDraweeHierarchy gdh = mIvHeadPicture.getHierarchy();
            if (null != gdh) {
                gdh.setPlaceholderImage(defaultImgRes);
            }
            mIvHeadPicture.setImageURI(iconUrl);
        } else {
            mIvHeadPicture.setActualImageResource(defaultImgRes);
        }
    }

    @Override
    public void setCircleHeadPicture() {
        if (null == mIvHeadPicture) {
            return;
        }
        mIvHeadPicture.setCircle();
    }

    @Override
    public void setCircleHeadPicture(@ColorInt int color, @Px int radius) {
        if (null == mIvHeadPicture) {
            return;
        }

        mIvHeadPicture.setBorder(color, radius);
        mIvHeadPicture.setCircle();
    }

    @Override
    public void setArrowIcon(String iconTxt) {
        if (null == mFeature || null == mTvArrowIcon) {
            return;
        }

        // An empty glyph or an empty style returns early, so the arrow keeps the glyph set in
        // initView.
        if (TextUtils.isEmpty(iconTxt)) {
            return;
        }
        if (TextUtils.isEmpty(mFeature.getIconfontStyle())) {
            return;
        }

        // The typeface is looked up by style name; if none is found, the current typeface stays
        // and the text is still set.
        Typeface typeface = TypefaceManager.Companion.instance(mContext).getTypeface(mFeature.getIconfontStyle());
        if (null != typeface) {
            mTvArrowIcon.setTypeface(typeface);
        }
        mTvArrowIcon.setText(iconTxt);
        mTvArrowIcon.setGravity(Gravity.CENTER);
    }

    @Override
    public void setArrowIconClickListener(View.OnClickListener listener) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (null == listener) {
            return;
        }
        if (null == mTvArrowIcon) {
            return;
        }
        mTvArrowIcon.setOnClickListener(listener);
    }

    @Override
    public void setNickName(String nickName) {
        if (null == mTvName) {
            return;
        }
        // An empty name leaves the previous text in place; setPhoneNo below behaves the same way.
        if (!TextUtils.isEmpty(nickName)) {
            mTvName.setText(nickName);
        }
    }

    @Override
    public void setPhoneNo(String phoneNo) {
        if (null == mTvTel) {
            return;
        }
        if (!TextUtils.isEmpty(phoneNo)) {
            mTvTel.setText(phoneNo);
        }
    }

    @Override
    public void setShowArrowIcon(boolean isShow) {
        if (null == mTvArrowIcon) {
            return;
        }
        // This applies with or without a bean, so it can override the visibility chosen in
        // initView.
        if (isShow) {
            mTvArrowIcon.setVisibility(VISIBLE);
        } else {
            mTvArrowIcon.setVisibility(GONE);
        }
    }

    @Override
    public void shouldShowHeadPictureRedBadge(boolean isShow) {
        if (null == mHeadPictureRedBadge) {
            return;
        }
        if (isShow) {
            mHeadPictureRedBadge.setVisibility(VISIBLE);
        } else {
            mHeadPictureRedBadge.setVisibility(GONE);
        }
    }
}

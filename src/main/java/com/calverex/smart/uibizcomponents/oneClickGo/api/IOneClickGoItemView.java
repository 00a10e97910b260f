package com.calverex.smart.uibizcomponents.oneClickGo.api;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

/** A one-click scene card: icon, title, action count and a corner icon. */
public interface IOneClickGoItemView {
    OneClickGoItemViewFeatureBean getFeature();

    ThingSimpleDraweeView obtainSdvIcon();

    void setSdvIcon(String iconUrl);

    void setSdvIcon(String iconUrl, @DrawableRes int defaultImgRes);

    ThingTextView obtainRightTopIconTv();

    void setRightTopIcon();

    void setRightTopIcon(boolean isCollectedIcon);

    void setRightTopIcon(String iconFontTxt);

    void setRightTopIconOnClickListener(View.OnClickListener listener);

    void setTitle(@StringRes int titleResId);

    void setTitle(String title);

    void setActionNum(@StringRes int actionResId);

    void setActionNum(String actionNum);
}

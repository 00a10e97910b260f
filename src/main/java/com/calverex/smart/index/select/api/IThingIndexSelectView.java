package com.calverex.smart.index.select.api;

import androidx.annotation.StyleRes;

import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;

import java.util.List;

/**
 * How a caller sets up an index select dialog before it is shown.
 */
public interface IThingIndexSelectView {

    void addAllOption(List<IThingOptionEntity> allOption);

    void setAnimationStyle(@StyleRes int animationRes);

    void setEnableSearch(boolean enableSearch);

    void setLocatedCity(LocatedAreaOptionEntity city);

    void setOnPickListener(IThingOptionCallback onPickListener);

    void setOpenLocation(boolean openLocation);

    void setTitle(String title);
}

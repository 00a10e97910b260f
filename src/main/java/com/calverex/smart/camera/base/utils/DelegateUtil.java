package com.calverex.smart.camera.base.utils;

import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickAndIconWithRedDotItem;
import com.calverex.smart.camera.uiview.adapter.item.GridListItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.ProgressItem;
import com.calverex.smart.camera.uiview.adapter.item.SeekBarWithTitleItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchSubItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;
import com.calverex.smart.camera.uiview.bean.ThirdControlBean;

import java.util.List;

/**
 * Builds the rows of the camera settings lists.
 */
public final class DelegateUtil {

    private DelegateUtil() {
    }

    public static TitleItem generateTitleItem(String id, String title) {
        TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean switchOpen) {
        SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setOpen(switchOpen);
        return item;
    }

    public static SwitchSubItem generateSwitchSubItem(String id, String title, String subTitle, NormaItem.LOCATE locate, boolean switchOpen) {
        SwitchSubItem item = new SwitchSubItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setOpen(switchOpen);
        return item;
    }

    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean checkOpen) {
        CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(title);
        item.setLocate(locate);
        item.setChecked(checkOpen);
        return item;
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean clickable, boolean showArrow, boolean textIsSelectable) {
        CheckClickItem item = generateCheckClickItem(id, title, subTitle, locate, checkStatus, clickable, showArrow);
        item.setTextIsSelectable(textIsSelectable);
        return item;
    }

    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean clickable, boolean showArrow) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(checkStatus);
        item.setClickable(clickable);
        item.setShowArrow(showArrow);
        return item;
    }

    /**
     * Leaves the arrow at CheckClickItem's default.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean clickable) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setLocate(locate);
        item.setCheckStatus(checkStatus);
        item.setClickable(clickable);
        return item;
    }

    public static ClickAndIconWithRedDotItem generateClickAndIconWithRedDotItem(String id, String title, int iconResId, NormaItem.LOCATE locate, boolean redDotShow, boolean clickable, boolean showArrow) {
        ClickAndIconWithRedDotItem item = new ClickAndIconWithRedDotItem();
        item.setId(id);
        item.setTitle(title);
        item.setIconResId(iconResId);
        item.setLocate(locate);
        item.setRedDotShow(redDotShow);
        item.setClickable(clickable);
        item.setShowArrow(showArrow);
        return item;
    }

    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, int progress) {
        return generateSeekBarWithTitleItem(id, title, null, progress);
    }

    public static SeekBarWithTitleItem generateSeekBarWithTitleItem(String id, String title, String describe, int progress) {
        SeekBarWithTitleItem item = new SeekBarWithTitleItem();
        item.setId(id);
        item.setTitle(title);
        item.setDescribe(describe);
        item.setProgress(progress);
        return item;
    }

    public static ProgressItem generateProgressItem(String id, int progress, String describe) {
        return new ProgressItem(id, progress, describe);
    }

    public static GridListItem generateGridListItem(String id, List<ThirdControlBean> list) {
        return new GridListItem(id, list);
    }
}

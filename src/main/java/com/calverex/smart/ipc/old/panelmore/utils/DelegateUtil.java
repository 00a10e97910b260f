/*
 * Static factories that build the list item objects for a settings panel, one method per item
 * type, each taking an id plus the fields that type shows. Items with a matching constructor are
 * built through it directly; the others are created empty and filled through setters, so each
 * factory hands back an item with every passed field applied. The private constructor keeps the
 * class from being instantiated, leaving only the static methods.
 */
package com.calverex.smart.ipc.old.panelmore.utils;

import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonMessageItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.ButtonUpdateItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SeekBarItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SwitchItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.TextItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.TitleItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.UpdatingItem;

public final class DelegateUtil {

    public static ButtonItem generateButtonItem(String id, String title) {
        return new ButtonItem(id, title);
    }

    public static ButtonUpdateItem generateButtonUpdateItem(String id, String title, ButtonUpdateItem.ButtonColor buttonColor) {
        return new ButtonUpdateItem(id, title, buttonColor);
    }

    /**
     * titleRes is a String that is set directly as the title; no resource lookup happens here.
     */
    public static TitleItem generateTitleItem(String id, String titleRes) {
        TitleItem item = new TitleItem();
        item.setId(id);
        item.setTitle(titleRes);
        return item;
    }

    public static TextItem generateTextItem(String id, String title) {
        return new TextItem(id,title);
    }

    /**
     * The evaluated argument is stored as the item's clickable state and is not kept under any
     * other name.
     */
    public static ButtonMessageItem generateButtonMessageItem(String id, String titleRes, String subtitle, NormaItem.LOCATE locate, ButtonMessageItem.CHECK_STATUS checkStatus, boolean evaluated) {
        ButtonMessageItem item = new ButtonMessageItem();
        item.setId(id);
        item.setTitle(titleRes);
        item.setSubTitle(subtitle);
        item.setLocate(locate);
        item.setCheckStatus(checkStatus);
        item.setClickable(evaluated);
        return item;
    }

    /**
     * progressMessage is an int passed to setProgress as the item's progress value, not a text.
     */
    public static UpdatingItem generateUpdateItem(String id, String titleRes, NormaItem.LOCATE locate, int progressMessage) {
        UpdatingItem item = new UpdatingItem();
        item.setId(id);
        item.setTitle(titleRes);
        item.setLocate(locate);
        item.setProgress(progressMessage);
        return item;
    }

    public static SeekBarItem generateSeekBarItem(String id, int seekbarProgress) {
        return new SeekBarItem(id, seekbarProgress);
    }

    /**
     * switchOpen becomes the switch's initial on state.
     */
    public static SwitchItem generateSwitchItem(String id, String titleRes, NormaItem.LOCATE locate, boolean switchOpen) {
        SwitchItem item = new SwitchItem();
        item.setId(id);
        item.setTitle(titleRes);
        item.setLocate(locate);
        item.setOpen(switchOpen);
        return item;
    }

    /**
     * checkOpen becomes the item's initial checked state.
     */
    public static CheckItem generateCheckItem(String id, String titleRes, NormaItem.LOCATE locate, boolean checkOpen) {
        CheckItem item = new CheckItem();
        item.setId(id);
        item.setTitle(titleRes);
        item.setLocate(locate);
        item.setChecked(checkOpen);
        return item;
    }

    /**
     * Unlike the shorter overload below, this one also sets showArrow.
     */
    public static CheckClickItem generateCheckClickItem(String id, String titleRes, String subtitleRes, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean clickable,boolean showArrow) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(titleRes);
        item.setSubTitle(subtitleRes);
        item.setLocate(locate);
        item.setCheckStatus(checkStatus);
        item.setClickable(clickable);
        item.setShowArrow(showArrow);
        return item;
    }

    /**
     * Same as the overload above without showArrow, which is left at whatever CheckClickItem
     * starts with.
     */
    public static CheckClickItem generateCheckClickItem(String id, String titleRes, String subtitleRes, NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS checkStatus, boolean clickable) {
        CheckClickItem item = new CheckClickItem();
        item.setId(id);
        item.setTitle(titleRes);
        item.setSubTitle(subtitleRes);
        item.setLocate(locate);
        item.setCheckStatus(checkStatus);
        item.setClickable(clickable);
        return item;
    }

    private DelegateUtil() {
    }

}

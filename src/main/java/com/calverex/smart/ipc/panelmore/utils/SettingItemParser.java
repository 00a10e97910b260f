/*
 * Converts a SettingItemBean supplied by outside code into the matching displayable settings item,
 * copying the bean's fields and giving the item the caller's id. The instanceof chain takes the
 * first matching type among click, switch, title, button and check-click beans. Anything else,
 * including null, yields null, which registerIpcViewDelegate treats as nothing to register.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.uiview.adapter.item.ButtonItem;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.ClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.camera.uiview.adapter.item.TitleItem;
import com.calverex.smart.ipc.panel.api.bean.ButtonItemBean;
import com.calverex.smart.ipc.panel.api.bean.CheckClickItemBean;
import com.calverex.smart.ipc.panel.api.bean.ClickItemBean;
import com.calverex.smart.ipc.panel.api.bean.SettingItemBean;
import com.calverex.smart.ipc.panel.api.bean.SwitchItemBean;
import com.calverex.smart.ipc.panel.api.bean.TitleItemBean;

/**
 * Function: 设置项解析
 */

public final class SettingItemParser {

    /**
     * 工具类不允许外部实例化
     */
    private SettingItemParser() {

    }

    /**
     * Every returned item carries itemId as its id, and registerIpcViewDelegate stores the item
     * under that id.
     */
    public static IDisplayableItem parse(String itemId, SettingItemBean itemBean) {
        if (itemBean instanceof ClickItemBean) {
            ClickItemBean item = (ClickItemBean) itemBean;
            ClickItem realItem = new ClickItem();
            realItem.setId(itemId);
            realItem.setClickable(item.isClickable());
            realItem.setShowArrow(item.isShowArrow());
            realItem.setIconUrl(item.getIconUrl());
            realItem.setTitle(item.getTitle());
            realItem.setSubTitle(item.getSubTitle());
            realItem.setTitleBold(item.isTitleBold());
            return realItem;
        } else if (itemBean instanceof SwitchItemBean) {
            SwitchItemBean item = (SwitchItemBean) itemBean;
            SwitchItem realItem = new SwitchItem();
            // Only the id, open state and title are copied for a switch item.
            realItem.setId(itemId);
            realItem.setOpen(item.isOpen());
            realItem.setTitle(item.getTitle());
            return realItem;
        } else if (itemBean instanceof TitleItemBean) {
            TitleItemBean item = (TitleItemBean) itemBean;
            TitleItem realItem = new TitleItem();
            realItem.setId(itemId);
            realItem.setTitle(item.getTitle());
            realItem.setTheme(item.getTheme());
            return realItem;
        } else if (itemBean instanceof ButtonItemBean) {
            ButtonItemBean item = (ButtonItemBean) itemBean;
            // The button item takes its id and text through the constructor; only boldness is set
            // afterwards.
            ButtonItem realItem = new ButtonItem(itemId, item.getBtText());
            realItem.setBold(item.isBold());
            return realItem;
        } else if (itemBean instanceof CheckClickItemBean) {
            CheckClickItemBean item = (CheckClickItemBean) itemBean;
            CheckClickItem realItem = new CheckClickItem();
            realItem.setId(itemId);
            realItem.setTitle(item.getTitle());
            realItem.setClickable(item.isClickable());
            realItem.setShowArrow(item.isShowArrow());
            realItem.setTextIsSelectable(item.isTextIsSelectable());
            realItem.setSubTitle(item.getSubTitle());
            // Checkbox status 1 becomes ON, 2 becomes OFF, and any other value, such as 0 or 3,
            // leaves NONE.
            CheckClickItem.CHECK_STATUS status = CheckClickItem.CHECK_STATUS.NONE;
            if (item.getCheckboxStatus() == 1) {
                status = CheckClickItem.CHECK_STATUS.ON;
            } else if (item.getCheckboxStatus() == 2){
                status = CheckClickItem.CHECK_STATUS.OFF;
            }
            realItem.setCheckStatus(status);
            return realItem;
        }
        // An unrecognised bean type, or a null bean because instanceof is false for null, returns
        // null instead of a default item.
        return null;
    }
 }

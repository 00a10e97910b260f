/*
 * Supplies the items, icons, titles and click actions for the mini app's "more" menu.
 * getSystemMenuItems builds the built-in entries (setting, reload, help, and debug when vConsole
 * is supported), then merges the page's system board items into that list. getItemDrawable and
 * getItemTitle prefer an item's own icon path and text, and otherwise map the four built-in keys
 * to resources. onItemClick sends custom items to the mini app as an event and routes built-in
 * keys to settings, restart, help center or the vConsole toggle; the toggle stores the new flag
 * and offers a restart.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GZLMoreDelegate {

    private final MiniApp miniApp;
    private final Context context;


    public GZLMoreDelegate(Context context, MiniApp miniApp) {
        this.miniApp = miniApp;
        this.context = context;

    }

    //获取某个key的位置
    private int getDefaultIndex(String key, List<CustomBoardItem> itemList) {
        // Returns the index of the first non-null item whose key equals key, or -1; key must not
        // be null.
        for (int i = 0; i < itemList.size(); i++) {
            CustomBoardItem item = itemList.get(i);
            if (item == null) {
                continue;
            }
            if (key.equals(item.getKey())) {
                return i;
            }
        }
        return -1;
    }

    private void setDebugMode() {
        if (miniApp == null) {
            return;
        }
        // Flips the stored vConsole flag for this mini app id.
        setMiniAppDebugMode(!GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.getMiniAppId()));
    }


    public Drawable getItemDrawable(CustomBoardItem item) {
        // An item's own icon path takes precedence over the built-in icons; a key outside the four
        // built-ins gives null.
        if (!TextUtils.isEmpty(item.getIconPath())) {
           return DrawableUtil.file2DrawableMiniApp(context, item.getIconPath(), miniApp);
        }

        switch (item.getKey()) {
            case "system_reload":
                return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_reload);
            case "system_debug":
                return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_vconsole);
            case "system_help":
                return DrawableUtil.getMiniAppDrawable(context, R.drawable.miniapp_icon_help);
            case "system_setting":
                // devType 3 picks the device-setting icon; the same test picks the title key in
                // getItemTitle and the route in goToMiniAppSetting.
                int drawableId = miniApp.getDevType() == 3 ? R.drawable.miniapp_icon_device_setting : R.drawable.miniapp_icon_setting;
                return DrawableUtil.getMiniAppDrawable(context, drawableId);
            default:
                return null;
        }

    }

    public String getItemTitle(CustomBoardItem item) {
        // Non-empty text is treated as an i18n key and resolved through the mini app's language
        // strings.
        if(!TextUtils.isEmpty(item.getText())){
            return GZLMiniAppUtil.getLangStringByI18nKey(miniApp,item.getText());
        }
        switch (item.getKey()) {
            case "system_reload":
                return GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_RELOAD");
            case "system_debug":
                String str = "";
                // The debug title names the action a tap will take: close when vConsole is on,
                // open when it is off.
                if (GZLStorageManager.getConfigCacheManager().isVConsoleDebugOn(miniApp.getMiniAppId())) {
                    str = context.getString(R.string.miniapp_vconsole_to_close);
                } else {
                    str = context.getString(R.string.miniapp_vconsole_to_open);
                }
                return str;
            case "system_help":
                return GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_FEEDBACK");
            case "system_setting":
                String key = miniApp.getDevType() == 3 ? "MINI_PLATFORM_DEVICE_SITE" : "MINI_PLATFORM_SITE";
                return GZLMiniAppUtil.getLangStringByKey(miniApp, key);
            default:
                return "";
        }
    }

    /**
     * Starts a new mutable list as [setting, reload, help], with debug added only when vConsole is
     * supported, before merging the page's board items.
     */
    public List<CustomBoardItem> getSystemMenuItems(String pagePath) {
        List<CustomBoardItem> customBoardItems = new ArrayList<>();
        CustomBoardItem settingItem = new CustomBoardItem();
        settingItem.setKey("system_setting");
        settingItem.setCustom(false);
        customBoardItems.add(settingItem);

        CustomBoardItem refreshItem = new CustomBoardItem();
        refreshItem.setKey("system_reload");
        refreshItem.setCustom(false);
        customBoardItems.add(refreshItem);

        CustomBoardItem helpItem = new CustomBoardItem();
        helpItem.setKey("system_help");
        helpItem.setCustom(false);
        customBoardItems.add(helpItem);

        if (GZLMiniAppUtil.isVConsoleSupport(miniApp)) {
            CustomBoardItem debugItem = new CustomBoardItem();
            debugItem.setKey("system_debug");
            debugItem.setCustom(false);
            customBoardItems.add(debugItem);
        }

        List<CustomBoardItem> systemBoardItems = GZLMiniAppUtil.getSystemBoardItems(miniApp, pagePath);
        if (systemBoardItems == null || systemBoardItems.isEmpty()) {
            return customBoardItems;
        }
        // A board item with a built-in key replaces the default at that default's index; any other
        // item is inserted at i, its own board position. Example: defaults [setting, reload, help]
        // and board [X, help'] give add(0, X) = [X, setting, reload, help], then help is found at
        // 3 and replaced, giving [X, setting, reload, help']. A debug board item is inserted even
        // when vConsole is unsupported.
        for (int i = 0; i < systemBoardItems.size(); i++) {
            CustomBoardItem systemBoardItem = systemBoardItems.get(i);
            switch (systemBoardItem.getKey()) {
                case "system_setting":
                case "system_debug":
                case "system_help":
                case "system_reload":
                    //替换掉原位置上得
                    int defaultIndex = getDefaultIndex(systemBoardItem.getKey(), customBoardItems);
                    if (defaultIndex >= 0) {
                        customBoardItems.remove(defaultIndex);
                        customBoardItems.add(defaultIndex, systemBoardItem);
                    } else {
                        customBoardItems.add(i, systemBoardItem);
                    }
                    break;
                default:
                    customBoardItems.add(i, systemBoardItem);
                    break;
            }
        }
        return customBoardItems;
    }

    public void goToMiniAppHelpCenter() {
        if (null == miniApp) {
            return;
        }
        GZLWrapper instance = GZLWrapper.INSTANCE;
        // An extra id with a known device opens that device's panel help center; otherwise the
        // help center for the mini app id opens.
        if(instance.hasDeviceBean(miniApp.getExtraId())){
            String panelName = instance.getPanelName(miniApp.getExtraId(), null);
            instance.openPanelHelpCenter(context, miniApp.getExtraId(), panelName);
        }else{
            instance.openHelpCenter(context, miniApp.getMiniAppId());
        }
    }

    public void goToMiniAppSetting() {
        if (null == miniApp) {
            return;
        }
        // devType 3 routes to "panelMore" with the device id, an empty panel name and the group id
        // when present; other types open the mini app's more-setting screen.
        if (miniApp.getDevType() == 3) {
            Bundle bundle = new Bundle();
            Long groupId = miniApp.getGroupId();
            if (null != groupId) {
                bundle.putLong("extra_panel_group_id", groupId);
            }
            bundle.putString("extra_panel_dev_id", miniApp.getExtraId());
            bundle.putString("extra_panel_name", "");
            GZLWrapper instance = GZLWrapper.INSTANCE;
            instance.route(context, "panelMore", bundle);
        } else {
            GZLMiniAppUtil.goToMoreSetting(context, miniApp.getMiniAppId(), miniApp.getExtraId());
        }
    }


    public void onItemClick(CustomBoardItem item) {
        // Custom items go to the mini app as an event carrying key, icon path and the title that
        // the menu row stored in textValue.
        if(item.isCustom()) {
            miniApp.appOnEvent(item.getKey(), item.getIconPath(), item.getTextValue());
            return;
        }
        switch (item.getKey()) {
            case "system_setting":
                goToMiniAppSetting();
                break;
            case "system_reload":
                GZLMiniAppUtil.restartMiniApp(miniApp);
                break;
            case "system_help":
                goToMiniAppHelpCenter();
                break;
            case "system_debug":
                setDebugMode();
                break;
            default:
                break;
        }
    }

    /**
     * The flag is stored before the activity check, so it changes even when no activity can show
     * the prompt; the non-cancelable dialog's confirm button restarts the mini app.
     */
    public void setMiniAppDebugMode(final boolean newDebugMode) {
        if (miniApp == null) {
            return;
        }
        GZLStorageManager.getConfigCacheManager().setVConsoleDebugOn(miniApp.getMiniAppId(), newDebugMode);
        WeakReference<Activity> mContext = new WeakReference<>(miniApp.getCurrentActivity());
        if (mContext.get()==null){
            return;
        }
        Dialog dialog = (new AlertDialog.Builder(mContext.get())).setCancelable(false)
                .setMessage(R.string.miniapp_vconsole_change_restart_title)
                .setPositiveButton(R.string.thing_alert_confirm, (dialogInterface, which) -> GZLMiniAppUtil.restartMiniApp(miniApp)).create();
        // The dialog is shown only while the activity still exists and is not finishing, so no
        // window is attached to an activity that is closing.
        if (mContext.get() != null && !mContext.get().isFinishing()) {
            dialog.show();
        }
    }
}

/*
 * Provides a mall entry row with an icon and a red dot for the device's product. A click sends the
 * URL given through setUrl to the caller's handler. The static changeRedDotInStorage stores per
 * user which product ids have been marked in a JSON preference and posts an event each time it
 * adds one. getCurrentRedDotStatus reads that same preference to decide whether the dot is drawn.
 * Support is set from outside, and isSupport also records that it has been asked.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.panel.constants.PreferenceConstants;
import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;
import com.calverex.smart.panel.utils.RedDotVisibleHelper;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FuncThingMall extends DevFunc {
    /**
     * Null until setUrl is called; onOperate sends whatever value is here at click time.
     */
    private String url;
    private boolean isSupport;
    private String devId;
    /**
     * Becomes true on the first isSupport call and is never set back to false in this class.
     */
    private boolean isRender;


    public FuncThingMall(String devId) {
        // The fixed click id 1324 is passed to the base class.
        super(1324);
        this.devId = devId;
    }

    /**
     * The preference holds a JSON object mapping a user id to an array of product ids, for example
     * {"uidA":["pid1","pid2"]}; this adds the device's product id under the current user. An event
     * carrying false is posted only when something is written. Any exception from the SDK lookups
     * or from parsing is logged and swallowed, and nothing is stored.
     */
    public static void changeRedDotInStorage(String devId) {
        try {
            DeviceBean mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            JSONObject jsonObject = new JSONObject();
            String currentUid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            if (mDeviceBean != null) {
                String redDotJson = PreferencesUtil.getString(PreferenceConstants.Companion.getRedDotShow(), "");
                // When nothing usable is stored, a new object holding only the current user's
                // one-entry array is written.
                if (isBlank(redDotJson)) {
                    //没有本地存储
                    JSONArray list = new JSONArray();
                    list.add(mDeviceBean.productId);
                    jsonObject.put(currentUid, list);
                    PreferencesUtil.set(PreferenceConstants.Companion.getRedDotShow(), jsonObject.toString());
                    DevPanelMoreDotEventModel model = new DevPanelMoreDotEventModel(currentUid, mDeviceBean.productId, false);
                    ThingSmartSdk.getEventBus().post(model);
                } else {
                    // If parsing yields null, nothing is written and no event is posted.
                    JSONObject jsonObject1 = JSON.parseObject(redDotJson);
                    if (jsonObject1 != null) {
                        JSONArray jsonArray = jsonObject1.getJSONArray(currentUid);
                        if (jsonArray == null) {
                            jsonArray = new JSONArray();
                        }
                        // A product id already listed for this user causes no write and no event,
                        // so repeated calls do not add duplicates.
                        if (!jsonArray.contains(mDeviceBean.productId)) {
                            jsonArray.add(mDeviceBean.productId);
                            jsonObject1.put(currentUid, jsonArray);
                            PreferencesUtil.set(PreferenceConstants.Companion.getRedDotShow(), jsonObject1.toString());
                            DevPanelMoreDotEventModel eventModel = new DevPanelMoreDotEventModel(currentUid, mDeviceBean.productId, false);
                            ThingSmartSdk.getEventBus().post(eventModel);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e("changeRedDotInStorage", "error: " + e.toString());
        }
    }

    public static boolean getCurrentRedDotStatus(String currentUid, String pid) {
        return RedDotVisibleHelper.getCurrentPidRedDotStatus(PreferenceConstants.Companion.getRedDotShow(), currentUid, pid);
    }

    /**
     * True for null, for an empty sequence, and for one made only of whitespace, such as "  ";
     * false as soon as any non-whitespace character is found.
     */
    private static boolean isBlank(CharSequence charSequence) {
        int length;
        if (charSequence == null || (length = charSequence.length()) == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(charSequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        try {
            // The spacer is added first, so if the later lookups throw, the list still holds only
            // the spacer.
            result.add(new SpaceItem());
            DeviceBean mDeviceBean;
            mDeviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            // A null device bean throws here; the catch then leaves just the spacer.
            boolean isRedDotShow = getCurrentRedDotStatus(ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid(), mDeviceBean.getProductId());
            result.add(DelegateUtil.generateClickAndIconWithRedDotItem(getId(),
                    context.getString(getNameResId()),
                    R.drawable.ipc_recommend_goods,
                    NormaItem.LOCATE.MIDDLE,
                    isRedDotShow,
                    true, true));
        } catch (Exception e) {
            L.e("FuncThingMall", "error: " + e.toString());
        }
        return result;
    }

    @Override
    public int getNameResId() {
        return R.string.thing_device_detail_iot_card_tm;
    }

    public boolean isRender() {
        return isRender;
    }

    @Override
    public boolean isSupport() {
        // Calling this also marks the function as rendered, which isRender reports.
        isRender = true;
        return isSupport;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.THING_MALL.getName();
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public void onOperate(String userCashId, ICameraFunc.OPERATE_TYPE operateType, boolean checkStatus, Handler mHandler) {
        //打开商城回调
        Message msg = Message.obtain();
        // The click is sent as a message carrying mMsgClick and the current url; a non-null
        // handler is required.
        msg.what = mMsgClick;
        msg.obj = url;
        mHandler.sendMessage(msg);
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

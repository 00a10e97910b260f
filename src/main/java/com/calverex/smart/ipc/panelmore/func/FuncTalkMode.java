/*
 * Shows a clickable talk-mode row whose subtitle reflects the call mode saved for this device in
 * shared preferences. Whether the row appears is set from outside through setSupport, not read
 * from the device.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncTalkMode extends DevFunc {
    private String mDevId;
    /**
     * Stays false until setSupport is called, so by default the row is hidden.
     */
    private boolean support;

    public void setSupport(boolean support) {
        this.support = support;
    }

    public FuncTalkMode(int clickId,String devId) {
        super(clickId);
        mDevId = devId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        // The mode is read from per-device preferences under "callmode", with -1 when nothing has
        // been stored yet.
        int talkMode=new SharedPreferencesUtil(context,mDevId).getIntValue("callmode",-1);

        // Only an exact match with TalkModemode.DOUBLE's value picks the "two" label; any other
        // value, including the -1 default, picks the "one" label.
        String talkModeName=TalkModemode.DOUBLE.getTalkValue()==talkMode?
                context.getString(R.string.ipc_basic_talkmode_two):
                context.getString(R.string.ipc_basic_talkmode_one);


        result.add(DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()),
                talkModeName,
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));
        return result;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_talkmode;
    }

    @Override
    public boolean isSupport() {
        return support;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingBasic_talkModeItem" ;
    }

}

package com.calverex.smart.ipc.old.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;
import com.calverex.smart.ipc.old.panelmore.func.ICameraFunc;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk mode's choice: one-way or two-way talk, kept per device under "callmode" (where the
 * panels read it). A checked row is answered with 11111 and the chosen mode.
 */
public class TalkModeModel extends BasePanelMoreModel implements ITalkModeModel {

    private static final String ID_PREFIX = "talk_mode_";

    private final SharedPreferencesUtil mSp;

    public TalkModeModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mSp = new SharedPreferencesUtil(context, devId);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> list = new ArrayList<>();
        boolean two = mSp.getIntValue("callmode", -1) == TalkModemode.DOUBLE.getTalkValue();
        list.add(new SpaceItem());
        list.add(DelegateUtil.generateCheckItem(ID_PREFIX + TalkModemode.SINGLE.getTalkValue(),
                mContext.getString(R.string.ipc_basic_talkmode_one), NormaItem.LOCATE.START, !two));
        list.add(DelegateUtil.generateCheckItem(ID_PREFIX + TalkModemode.DOUBLE.getTalkValue(),
                mContext.getString(R.string.ipc_basic_talkmode_two), NormaItem.LOCATE.END, two));
        return list;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked) {
        if (type == ICameraFunc.OPERATE_TYPE.CHECK && id != null && id.startsWith(ID_PREFIX)) {
            mHandler.sendMessage(mHandler.obtainMessage(11111, Integer.parseInt(id.substring(ID_PREFIX.length()))));
        } else {
            mHandler.sendEmptyMessage(3003);
        }
    }

    @Override
    public void updateDuplex(int duplex) {
        mSp.putIntValue("callmode", duplex);
    }
}

package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk mode's screen: one-way or two-way, kept per device under "callmode" (where the panels
 * and the settings row read it). A checked row saves its mode and the list marks it.
 */
public class CameraTalkModePresenter extends BasePanelMorePresenter {
    private static final String ID = "CameraTalkMode";
    private IBaseListView mView;
    private SharedPreferencesUtil mSp;

    public CameraTalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mSp = new SharedPreferencesUtil(context, devId);
        mView.updateSettingList(getListShowData());
    }

    private List<IDisplayableItem> getListShowData() {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        boolean two = mSp.getIntValue("callmode", -1) == TalkModemode.DOUBLE.getTalkValue();
        list.add(DelegateUtil.generateCheckItem(ID + TalkModemode.SINGLE.getTalkValue(),
                mContext.getString(R.string.ipc_basic_talkmode_one), NormaItem.LOCATE.MIDDLE, !two));
        list.add(DelegateUtil.generateCheckItem(ID + TalkModemode.DOUBLE.getTalkValue(),
                mContext.getString(R.string.ipc_basic_talkmode_two), NormaItem.LOCATE.MIDDLE, two));
        return list;
    }

    public void onChecked(String id, boolean isChecked) {
        if (id == null || !id.startsWith(ID)) {
            return;
        }
        mSp.putIntValue("callmode", Integer.parseInt(id.substring(ID.length())));
        mView.updateSettingList(getListShowData());
    }
}

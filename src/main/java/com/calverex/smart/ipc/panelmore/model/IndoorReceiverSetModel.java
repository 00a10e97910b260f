package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The indoor receiver's settings rows, each shown when the doorbell has its data point: pairing
 * the receiver (1111), its volume (1112), chime (1113), chime repeats (1114) and do-not-disturb
 * (1115); a tap posts the row's message.
 */
public class IndoorReceiverSetModel extends BasePanelMoreModel implements IIndoorReceiverSetModel {
    private static final String DP_PAIR = "ipc_receiver_pair";

    private final List<ICameraFunc> mFuncList = new ArrayList<>();
    private final List<IDisplayableItem> mData = new ArrayList<>();

    public IndoorReceiverSetModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        mFuncList.add(row(1111, R.string.ipc_receiver_connect, DP_PAIR));
        mFuncList.add(row(1112, R.string.ipc_receiver_vol, "ipc_receiver_vol"));
        mFuncList.add(row(1113, R.string.ipc_receiver_beep, "ipc_receiver_beep"));
        mFuncList.add(row(1114, R.string.ipc_receiver_beep_cycle, "ipc_receiver_beep_cycle"));
        mFuncList.add(row(1115, R.string.ipc_receiver_disturb, "ipc_receiver_disturb"));
    }

    private DevFunc row(int msgClick, final int nameResId, final String dpCode) {
        return new DevFunc(msgClick) {
            @Override
            public int getNameResId() {
                return nameResId;
            }

            @Override
            public boolean isSupport() {
                return mMQTTCamera != null && mMQTTCamera.querySupportByDPCode(dpCode);
            }
        };
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        mData.clear();
        mData.add(new SpaceItem());
        List<NormaItem> rows = new ArrayList<>();
        for (ICameraFunc func : mFuncList) {
            if (func.isSupport()) {
                for (IDisplayableItem item : func.getDisplayableItemClassType(mContext)) {
                    mData.add(item);
                    if (item instanceof NormaItem) {
                        rows.add((NormaItem) item);
                    }
                }
            }
        }
        if (rows.size() == 1) {
            rows.get(0).setLocate(NormaItem.LOCATE.SINGLE);
        } else if (rows.size() > 1) {
            rows.get(0).setLocate(NormaItem.LOCATE.START);
            rows.get(rows.size() - 1).setLocate(NormaItem.LOCATE.END);
        }
        return mData;
    }

    private ICameraFunc funcById(String id) {
        for (ICameraFunc func : mFuncList) {
            if (func.getId().equals(id)) {
                return func;
            }
        }
        return null;
    }

    @Override
    public void onOperateClick(String id) {
        ICameraFunc func = funcById(id);
        if (func != null) {
            func.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
        }
    }

    @Override
    public void onOperateSwitch(String id, boolean value) {
        ICameraFunc func = funcById(id);
        if (func != null) {
            func.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, value, mHandler);
        }
    }

    @Override
    public void sendDingDongPair() {
        if (mMQTTCamera != null) {
            mMQTTCamera.publishDP(DP_PAIR, true, null);
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        super.onEventMainThread(event);
        mHandler.sendEmptyMessage(1101);
    }
}

/*
 * Drives the doorbell ringtone picker for a station, reusing the detection-alarm model interface.
 * One feature object supplies the rows, a choice goes to the camera connection's station doorbell
 * ringtone setter, and the later doorbell ringtone notification is passed on as code 10009 with
 * its payload. Its structure matches CameraSelectStationDetectionAlarmModel; only the feature
 * class, the setter and the notification action differ.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncSelectStationDoorbellRing;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectStationDoorbellRingtoneModel extends BasePanelMoreModel implements ICameraSelectStationDetectionAlarmModel{


    /**
     * Holds one feature, added in the constructor; its id decides routing in onOperate.
     */
    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectStationDoorbellRingtoneModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }


    private void initAllFuncList() {
        mFuncList.add(new FuncSelectStationDoorbellRing(mMQTTCamera));
    }


    /**
     * Cleared and rebuilt on each call, so an unsupported feature leaves the list empty.
     */
    private void initList() {
        mData.clear();
        for (ICameraFunc mFunc : mFuncList) {
            if (mFunc.isSupport()) {
                List<IDisplayableItem> displayableItemList= mFunc.getDisplayableItemClassType(mContext);
                mData.addAll(displayableItemList);            }
        }
    }

    @Override
    public void choiceRingSongs(String ring) {
        // Adds item_ only when the string does not already contain it, so prefixed and bare values
        // reach the setter in the same form; a null ring throws.
        if(!ring.contains("item_"))
            ring="item_"+ring;
        // No callback is given, so success or failure is learned only through onEventMainThread.
        mMQTTCamera.setStationDoorbellRingtone(ring);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case STATION_DOORBELL_RINGTONE:
                // Reported as success whatever the notification's status, and without an
                // identity-hash check.
                resultSuccess(10009, cameraNotifyModel.getObj());
                break;
            default:
        }
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type,boolean isOpen) {
        for (ICameraFunc mFunc : mFuncList) {
            // The first feature whose id equals or prefixes the row id receives the operation,
            // along with the inherited handler.
            if (mFunc.getId().equals(id) || id.startsWith(mFunc.getId())) {
                mFunc.onOperate(id, type, isOpen,mHandler);
                break;
            }
        }

    }


}

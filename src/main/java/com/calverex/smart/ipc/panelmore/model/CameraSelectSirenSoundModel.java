/*
 * Lets the user pick a siren sound. One feature object supplies the selectable rows, and a choice
 * is published to the siren_sound data point, with results reported as message 1101 or 1102.
 * choiceRingSongs reports to the handler the caller passes in, while this class's own
 * onPublishDpsSuccess and onPublishDpsFail send the same codes to the inherited handler.
 * Siren-sound notifications are passed on with code 10009.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.panelmore.func.FuncSelectSirenSounds;

import java.util.ArrayList;
import java.util.List;

public class CameraSelectSirenSoundModel extends BasePanelMoreModel implements ICameraSelectSirenSoundModel{


    private List<ICameraFunc> mFuncList = new ArrayList<>();
    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraSelectSirenSoundModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        initAllFuncList();
    }


    private void initAllFuncList() {
        mFuncList.add(new FuncSelectSirenSounds(mMQTTCamera));
    }


    private void initList() {
        mData.clear();
        for (ICameraFunc mFunc : mFuncList) {
            if (mFunc.isSupport()) {
                List<IDisplayableItem> displayableItemList= mFunc.getDisplayableItemClassType(mContext);
                mData.addAll(displayableItemList);            }
        }
    }

    @Override
    public void choiceRingSongs(String ring, final Handler handler) {
        // Adds the item_ prefix only when the string does not already contain it, so a bare value
        // and a prefixed one end in the same form; for example, 3 becomes item_3. A null ring
        // throws here.
        if(!ring.contains("item_"))
            ring="item_"+ring;
        // Results go to the handler argument rather than the inherited one: 1101 on success, 1102
        // on failure, and the failure code and message are not passed on.
        mMQTTCamera.publishDP("siren_sound", ring, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                handler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                handler.sendEmptyMessage(1102);
            }
        });
    }

    /**
     * Sends the same codes as choiceRingSongs, but to the inherited handler.
     */
    @Override
    public void onPublishDpsSuccess() {
        mHandler.sendEmptyMessage(1101);
    }

    @Override
    public void onPublishDpsFail(String code, String msg) {
        mHandler.sendEmptyMessage(1102);
    }

    @Override
    public List<IDisplayableItem> getListShowData() {
        initList();
        return mData;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // No identity-hash filter and no status check: every siren-sound notification is reported
        // as success with its payload.
        switch (cameraNotifyModel.getAction()) {
             case SIREN_SOUND:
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

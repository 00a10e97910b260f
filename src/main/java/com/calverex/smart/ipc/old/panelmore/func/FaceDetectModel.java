/*
 * Adds a face recognition row to the panel, shown only when a camera is present and reports face
 * recognition support. Clicks go through the inherited handler message.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.SpaceItem;

import java.util.List;

public class FaceDetectModel extends DevFunc{

    private IThingMqttCameraDeviceManager mThingCamera;

    public FaceDetectModel(IThingMqttCameraDeviceManager thingCamera, int nMsgClick) {
        super(nMsgClick);
        this.mThingCamera = thingCamera;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = super.getDisplayableItemClassType(context);
        {
            SpaceItem spaceItem = new SpaceItem();
            // Inserting at index 0 puts the spacer above the inherited row, so the list reads
            // spacer, then the face recognition row.
            list.add(0, spaceItem);
        }
        return list;
    }

    @Override
    public boolean isSupport() {
        return mThingCamera != null && mThingCamera.isSupportFaceRecognition();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_ai_fr;
    }
}

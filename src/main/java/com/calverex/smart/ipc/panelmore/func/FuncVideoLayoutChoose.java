/*
 * Lists the device's video layout choices as check rows, one for each value in the range the
 * device reports, and checks the row that matches the current layout. Each row id is the function
 * id followed by the value. onOperate removes that prefix to get the value back and sends it as an
 * int in message 17020. getDescribe and getCurrentValue return null.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面显示方式选择
 *
 */

public class FuncVideoLayoutChoose extends DpFunc {
    private final static String TAG="FuncVideoLayoutChoose";
    public FuncVideoLayoutChoose(IThingMqttCameraDeviceManager IThingSmartCamera) {
        super(IThingSmartCamera);
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        // Without a manager the layout choice is unsupported.
        if (null != mIThingSmartCamera){
            return mIThingSmartCamera.isSupportVideoLayout();
        }
        return false;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operateType, boolean support, Handler mHandler) {
        // 画面显示方式选择，菜单 id 的后缀为所选的取值
        String id=menuId.substring(getId().length());
        Message msg=new Message();
        msg.what = 17020;
        msg.obj = Integer.parseInt(id);
        mHandler.sendMessage(msg);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> lst=new ArrayList<>();
        // A null range returns an empty list.
        List<String> listRadio = mIThingSmartCamera.getVideoLayoutRange();
        if (listRadio!=null){
            // Row position goes by index: first entry START, last entry (third or later) END, others MIDDLE.
            NormaItem.LOCATE[] locateItem = new NormaItem.LOCATE[] {NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE, NormaItem.LOCATE.END};
            for (int i = 0; i < listRadio.size(); i++) {
                String value = listRadio.get(i);
                String name = "";
                // A value matching none of the three modes still gets a row, but with an empty
                // name.
                if (VideoLayoutMode.ALL.getDpValue().equals(value)) {
                    name = context.getString(R.string.ipc_settings_video_layout_panozoom);
                } else if (VideoLayoutMode.FULL.getDpValue().equals(value)) {
                    name = context.getString(R.string.ipc_settings_video_layout_pano);
                } else if (VideoLayoutMode.ZOOM.getDpValue().equals(value)) {
                    name = context.getString(R.string.ipc_settings_video_layout_zoom);
                }
                // With two entries the second row gets MIDDLE, since END is used only from the
                // third index onward. The row is checked only when its value equals the device's
                // current layout value. The id is built as getId() plus the value, which onOperate
                // depends on.
                lst.add(DelegateUtil.generateCheckItem(getId() + listRadio.get(i),
                        name, locateItem[i < 2 ? i : (i == listRadio.size() - 1 ? 2 : 1)], listRadio.get(i).equals(mIThingSmartCamera.getVideoLayoutValue())));
            }
        }
        return lst;
    }
}

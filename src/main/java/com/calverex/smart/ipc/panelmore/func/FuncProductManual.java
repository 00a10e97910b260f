/*
 * Builds the product-manual row, which stays hidden until setSupport(true) is called and hands the
 * manual URL to the UI when tapped. The caller sets both the support flag and the URL after
 * construction; the row itself only forwards the URL through the handler.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.List;

public class FuncProductManual extends DevFunc {

    /**
     * False by default, so the row is not supported until setSupport is called.
     */
    private boolean isSupport;
    public FuncProductManual(int nameResId) {
        super(nameResId);
    }
    /**
     * Null until setUrl is called; onOperate sends whatever value is held at that moment.
     */
    private String url;
    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PRODUCT_MANUAL.getName();
    }

    @Override
    public int getNameResId() {
        // Returns this fixed string whatever name id was passed to the constructor.
        return R.string.thing_device_detail_product_instruction;
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        return super.getDisplayableItemClassType(mContext);
    }

    @Override
    public void onOperate(String bisIdentity, ICameraFunc.OPERATE_TYPE operate_type, boolean formNativeSetting, Handler uiHandler) {
        // Runs for every operate type. Message.obtain takes a message from the shared pool,
        // mMsgClick comes from DevFunc, and the URL rides in obj.
        Message msg = Message.obtain();
        msg.what = mMsgClick;
        msg.obj = url;
        uiHandler.sendMessage(msg);
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

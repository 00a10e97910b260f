package com.calverex.smart.device.info.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.info.activity.DevInfoActivity;
import com.calverex.smart.device.info.api.bean.BaseDeviceInfo;
import com.calverex.smart.device.info.api.bean.IThingItem;
import com.calverex.smart.device.info.model.DevInfoModel;
import com.calverex.smart.device.info.model.IDevInfoModel;
import com.calverex.smart.device.info.view.IDevInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's information rows for the device information page (device id from the
 * page's intent) and hands every update to the view.
 */
public class DevInfoPresenter extends BasePresenter {
    private final IDevInfoView mView;
    private final IDevInfoModel mModel;
    private final String mDevId;

    public DevInfoPresenter(Context context, IDevInfoView view) {
        super(context);
        mView = view;
        mModel = new DevInfoModel(context, mHandler);
        mDevId = context instanceof Activity
                ? ((Activity) context).getIntent().getStringExtra(DevInfoActivity.INTENT_DEVID) : null;
    }

    public void getData() {
        mModel.getData(mDevId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (msg.what == DevInfoModel.SUCCESS_GET_DATA) {
            Object obj = ((Result) msg.obj).getObj();
            mView.updateData(new ArrayList<>((List<IThingItem>) obj));
            return true;
        }
        return super.handleMessage(msg);
    }

    /**
     * Sets the shown value of the row with this target and shows the rows again.
     */
    public void changeItemUI(String target, String value) {
        for (IThingItem item : mModel.getItemData()) {
            if (item instanceof BaseDeviceInfo && TextUtils.equals(item.target, target)) {
                ((BaseDeviceInfo) item).setSubTitle(value);
            }
        }
        mView.updateData(new ArrayList<>(mModel.getItemData()));
    }

    /**
     * Copies the text to the clipboard.
     */
    public void clipDevInfo(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("devInfo", text));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}

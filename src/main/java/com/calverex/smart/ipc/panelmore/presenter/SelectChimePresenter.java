package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.ChimeMode;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraChimeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The chime type choice: the types of the doorbell's "chime_ring_tune" range, the current one
 * checked; a checked type is published and the page closes once the doorbell took it.
 */
public class SelectChimePresenter extends BasePanelMorePresenter {
    private static final String ID = "chime_ring_tune";
    private final IBaseListView mView;
    private final CameraChimeModel mModel;

    public SelectChimePresenter(Context context, IBaseListView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraChimeModel(context, devId, mHandler);
        setmModel(mModel);
        updateList();
    }

    /** The name a chime type is shown by (its data point value when it has none). */
    static String nameOf(Context context, ChimeMode mode) {
        switch (mode) {
            case MECHIANEL:
                return context.getString(R.string.ipc_chime_mechanical);
            case DIGITAL:
                return context.getString(R.string.ipc_chime_digital);
            case WITHOUT:
                return context.getString(R.string.ipc_chime_without);
            default:
                return mode.getDpValue();
        }
    }

    private void updateList() {
        List<IDisplayableItem> items = new ArrayList<>();
        if (mModel.getCamera() != null && mModel.getCamera().isSupportChime()) {
            String current = String.valueOf(mModel.getCamera().getChimeValue());
            JSONObject property = mModel.getCamera().querySchemaPropertyByDPCode(ID, JSONObject.class);
            List<String> range = property == null || property.getJSONArray("range") == null
                    ? new ArrayList<>() : property.getJSONArray("range").toJavaList(String.class);
            for (String value : range) {
                items.add(DelegateUtil.generateCheckItem(ID + value, nameOf(mContext, ChimeMode.getModeByValue(value)),
                        NormaItem.LOCATE.MIDDLE, value.equals(current)));
            }
        }
        mView.updateSettingList(items);
    }

    public void onChecked(String itemId, boolean isChecked) {
        if (itemId == null || !itemId.startsWith(ID)) {
            return;
        }
        mView.showLoading();
        mModel.getCamera().publishDP(ID, itemId.substring(ID.length()), new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(1101);
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(1102);
            }
        });
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1101:
                mView.hideLoading();
                updateList();
                mView.delayToFinish(mHandler);
                break;
            case 1102:
                mView.hideLoading();
                updateList();
                break;
            case CameraChimeModel.MSG_UPDATE:
                updateList();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}

package com.calverex.smart.ipc.panelmore.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.model.CameraOnvifChangePwdModel;
import com.calverex.smart.ipc.panelmore.model.ICameraOnvifChangePwdModel;
import com.calverex.smart.ipc.panelmore.view.ICameraOnvifChangePwdView;

import java.util.HashMap;
import java.util.Map;

/**
 * The ONVIF password change: the current and the new password go to the camera, which answers
 * whether it took them; a refused change (a wrong current password) stays on the page.
 */
public class CameraOnVifChangePwdPresenter extends BasePanelMorePresenter {
    private final ICameraOnvifChangePwdView mView;
    private final ICameraOnvifChangePwdModel mModel;

    public CameraOnVifChangePwdPresenter(Context context, ICameraOnvifChangePwdView view, String devId) {
        super(context);
        mView = view;
        mModel = new CameraOnvifChangePwdModel(context, devId, mHandler);
        setmModel(mModel);
    }

    public void changePwd() {
        Map<String, String> params = new HashMap<>();
        params.put("old_pwd", mView.getCurrentPwd());
        params.put("new_pwd", mView.getNewPwd());
        mView.showLoading();
        mModel.changePwd(params);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == CameraOnvifChangePwdModel.MSG_ONVIF_CHANGE_PWD_SUCC) {
            mView.hideLoading();
            mView.changeSucc();
        } else if (msg.what == CameraOnvifChangePwdModel.MSG_ONVIF_CHANGE_PWD_FAIL) {
            mView.hideLoading();
            CameraToastUtil.shortToast(mContext, R.string.fail);
        }
        return super.handleMessage(msg);
    }
}

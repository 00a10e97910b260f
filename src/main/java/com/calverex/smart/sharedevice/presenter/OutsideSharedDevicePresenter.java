package com.calverex.smart.sharedevice.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.AcceptShareRequestBean;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.model.DeviceInvitationModel;
import com.calverex.smart.sharedevice.view.ISharedDeviceInvitationView;

/**
 * A share invitation that came from outside the app (a share link): fetches what it offers,
 * accepts it into a home or rejects it. A failed fetch or accept is told and closes the page.
 */
public class OutsideSharedDevicePresenter extends BasePresenter {

    private final ISharedDeviceInvitationView mView;
    private final DeviceInvitationModel mModel;

    public OutsideSharedDevicePresenter(Context context, ISharedDeviceInvitationView view) {
        super(context);
        mView = view;
        mModel = new DeviceInvitationModel(context, mHandler);
    }

    public void fetchSharedDevice(String code) {
        mModel.fetchDeviceInvitationInfo(code);
    }

    public void accept(long homeId, String code, String resId, String shareSource) {
        mView.showLoading();
        mModel.acceptDeviceInvitation(new AcceptShareRequestBean(homeId, code, shareSource), resId);
    }

    public void rejectInvitation(String resId, String shareSource) {
        AbsDeviceShareUseCaseService service = MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (service == null) {
            mView.finishActivity();
            return;
        }
        service.obtainDeviceShareUseCase().rejectDeviceInvitation(resId, shareSource, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                mView.showToast(error);
                mView.finishActivity();
            }

            @Override
            public void onSuccess() {
                mView.finishActivity();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case DeviceInvitationModel.WHAT_GET_INVITATION_INFO_SUCCESS:
                mView.showDeviceInvitationDialog((ShareShortLinkResult) result.getObj());
                break;
            case DeviceInvitationModel.WHAT_INVITATION_ACCEPT_SUCCESS:
                mView.hideLoading();
                mView.showReceivedSuccessTip();
                mView.finishActivity();
                break;
            case DeviceInvitationModel.WHAT_GET_INVITATION_INFO_FAILED:
            case DeviceInvitationModel.WHAT_INVITATION_ACCEPT_FAILED:
                mView.hideLoading();
                mView.showToast(result.error);
                mView.finishActivity();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}

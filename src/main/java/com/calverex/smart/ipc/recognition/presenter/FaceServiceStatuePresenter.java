package com.calverex.smart.ipc.recognition.presenter;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.ipc.recognition.business.FaceBusiness;
import com.calverex.smart.ipc.recognition.view.IFaceAddedServiceStatueView;
import com.calverex.smart.sdk.bean.DeviceBean;

/** The AI service status page: the service's state from the cloud and its buy page. */
public class FaceServiceStatuePresenter extends BasePresenter {
    private final IFaceAddedServiceStatueView mView;
    private final String mDevId;
    private final FaceBusiness mBusiness = new FaceBusiness();

    public FaceServiceStatuePresenter(Context context, IFaceAddedServiceStatueView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
    }

    public void getServiceState() {
        DeviceBean device = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId);
        mBusiness.getServiceState(device == null ? null : device.getUuid(), mDevId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String status, String api) {
                mView.updateServiceState(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, String status, String api) {
                mView.updateServiceState(FaceDetectPresenter.serviceBean(status));
            }
        });
    }

    public void gotoBuyAIService() {
        FaceDetectPresenter.buyAIService(mContext, mDevId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}

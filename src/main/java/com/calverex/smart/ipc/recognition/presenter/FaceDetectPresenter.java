package com.calverex.smart.ipc.recognition.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.recognition.activity.FaceRecognitionAddFaceActivity;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.business.FaceBusiness;
import com.calverex.smart.ipc.recognition.model.CameraFaceDetectModel;
import com.calverex.smart.ipc.recognition.view.IFaceDetectView;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/** The face list page: the camera's known people and strangers from the cloud, its face switch and AI service. */
public class FaceDetectPresenter extends BasePresenter {
    private final IFaceDetectView mView;
    private final String mDevId;
    private final CameraFaceDetectModel mModel;
    private final FaceBusiness mBusiness = new FaceBusiness();

    public FaceDetectPresenter(Context context, Activity activity, IFaceDetectView view, String devId) {
        super(context);
        mView = view;
        mDevId = devId;
        mModel = new CameraFaceDetectModel(context, mHandler, devId);
    }

    public void getFaceList() {
        mBusiness.getFaceList(mDevId, new Listener<ArrayList<FaceDetectItem>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FaceDetectItem> list, String api) {
                mModel.setFaceDetectItemList(list);
                mView.updateFaceList(list);
            }
        });
    }

    public void updateFaceList() {
        getFaceList();
    }

    /** Strangers the camera saw are offered for adding. */
    public void checkHaveFace() {
        mBusiness.getStrangerList(mDevId, new Listener<ArrayList<FaceDetectItem>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FaceDetectItem> list, String api) {
                mModel.setFaceStrangerItemList(list);
                if (mModel.isHaveList(1)) mView.showAddFaceListDialog(list.size());
            }
        });
    }

    public boolean isOpen() {
        return mModel.isOpenFace();
    }

    public void setOpen(boolean open) {
        mModel.setOpenFace(open);
    }

    public CameraFaceDetectModel.AIRecognitionState getRecognitionState() {
        return mModel.getRecognitionState();
    }

    public void getServiceState() {
        mBusiness.getServiceState(mModel.getUUID(), mDevId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, String status, String api) {
                mView.updateServiceState(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, String status, String api) {
                mView.updateServiceState(serviceBean(status));
            }
        });
    }

    /** The service may be used while it runs. */
    static FaceServiceStatueBean serviceBean(String status) {
        FaceServiceStatueBean bean = new FaceServiceStatueBean();
        bean.setServedStatus(status);
        bean.setServeStatus("running".equals(status) ? "activated" : status);
        return bean;
    }

    /** The value-added services are bought on the cloud's web page, as cloud storage is. */
    public void gotoBuyAIService() {
        buyAIService(mContext, mDevId);
    }

    static void buyAIService(final Context context, String devId) {
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        AbsCameraBizService biz = MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (relation == null || biz == null) return;
        IThingCloudCamera cloud = biz.createCloudCameraInside(devId);
        if (cloud == null) return;
        cloud.getCloudStorageUrl(relation.getCurrentGid(), devId, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                Bundle bundle = new Bundle();
                bundle.putString("bizOwner", "ipc");
                bundle.putString("Uri", url);
                UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle));
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    private static List<String> selectedIds(List<FaceDetectItem> list) {
        List<String> ids = new ArrayList<>();
        for (FaceDetectItem item : list) {
            if (item.isSelect()) ids.add(item.getId());
        }
        return ids;
    }

    /** The selected people become one; the list is read again. */
    public void mergeFace(List<FaceDetectItem> list) {
        List<String> ids = selectedIds(list);
        if (ids.size() < 2) return;
        mBusiness.merge(mDevId, ids, new Listener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                mBusiness.getFaceList(mDevId, new Listener<ArrayList<FaceDetectItem>>() {
                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<FaceDetectItem> faces, String api) {
                        mModel.setFaceDetectItemList(faces);
                        mView.finishMerge(faces);
                    }
                });
            }
        });
    }

    public void deleteFace(List<FaceDetectItem> list) {
        final List<String> ids = selectedIds(list);
        if (ids.isEmpty()) return;
        final ArrayList<FaceDetectItem> rest = new ArrayList<>();
        for (FaceDetectItem item : list) {
            if (!item.isSelect()) rest.add(item);
        }
        mBusiness.delete(mDevId, ids, new Listener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                mModel.setFaceDetectItemList(rest);
                mView.deleteFace(rest);
            }
        });
    }

    /** The strangers are shown one by one to be added; the page answers 202 when one was. */
    public void addFace(Activity activity) {
        ActivityUtils.startActivityForResult(activity, FaceRecognitionAddFaceActivity.gotoAddFaceActivity(activity)
                .putExtra("extra_camera_uuid", mDevId), 0xca, 0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
        mModel.onDestroy();
    }

    /** A cloud answer whose failure leaves the page as it is. */
    public abstract static class Listener<T> implements Business.ResultListener<T> {
        @Override
        public void onFailure(BusinessResponse response, T result, String api) {
        }
    }
}

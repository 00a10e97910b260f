package com.calverex.smart.ipc.recognition.presenter;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean;
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.calverex.smart.ipc.recognition.business.FaceBusiness;
import com.calverex.smart.ipc.recognition.view.IFaceDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** A person's page: the sightings the cloud keeps of the person, by day; renaming and deleting. */
public class FaceDetailPresenter extends BasePresenter {
    private static final int PAGE = 20;
    private final IFaceDetailView mView;
    private final String mDevId;
    private final FaceDetectItem mFace;
    private final FaceBusiness mBusiness = new FaceBusiness();
    private String mName;
    private int mLoaded;

    public FaceDetailPresenter(Context context, IFaceDetailView view, String devId, FaceDetectItem face) {
        super(context);
        mView = view;
        mDevId = devId;
        mFace = face;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** The next page of sightings, grouped by day: the first page fills the list, later ones are added. */
    public void getMoreFace() {
        mBusiness.getRecordList(mDevId, mFace.getId(), mLoaded, PAGE, new FaceDetectPresenter.Listener<ArrayList<FaceRecordAllBean>>() {
            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FaceRecordAllBean> records, String api) {
                boolean first = mLoaded == 0;
                mLoaded += records.size();
                List<FaceDetailCatalogBean> days = new ArrayList<>();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (FaceRecordAllBean record : records) {
                    String day = format.format(new Date(record.getTime()));
                    if (days.isEmpty() || !days.get(days.size() - 1).getDate().equals(day)) days.add(new FaceDetailCatalogBean(day));
                    days.get(days.size() - 1).getList().add(record);
                }
                // Handed to the page in a later turn of its looper, once the page has its views.
                mHandler.post(() -> {
                    if (first) mView.initList(days); else mView.updateList(days);
                });
            }
        });
    }

    public void renameFace(final String name, String faceId) {
        mBusiness.rename(mDevId, faceId, name, new FaceDetectPresenter.Listener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                mFace.setName(name);
                mView.updateName(name);
            }
        });
    }

    public void deleteFace(String faceId) {
        List<String> ids = new ArrayList<>();
        ids.add(faceId);
        mBusiness.delete(mDevId, ids, null);
    }

    public void deleteRecord(Set<String> recordIds) {
        if (recordIds.isEmpty()) return;
        mBusiness.deleteRecords(mDevId, mFace.getId(), recordIds, null);
    }

    /** A sighting is an alarm of the camera: its messages of that day are opened. */
    public void gotoRecordActivity(Activity activity, FaceRecordAllBean record, int position) {
        UrlRouterUtils.gotoCameraMessageRouter(activity, mDevId, (int) (record.getTime() / 1000), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }
}

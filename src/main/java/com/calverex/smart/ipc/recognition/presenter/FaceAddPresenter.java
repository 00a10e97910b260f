package com.calverex.smart.ipc.recognition.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.databinding.CameraItemFaceListViewpagerBinding;
import com.calverex.smart.ipc.recognition.adapter.item.FaceViewPagerItem;
import com.calverex.smart.ipc.recognition.bean.FacePhoto;
import com.calverex.smart.ipc.recognition.business.FaceBusiness;
import com.calverex.smart.ipc.recognition.model.AddFaceModel;
import com.calverex.smart.ipc.recognition.view.IFaceAddView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The add-face page: the strangers the camera saw, one page each; each is added as a person or passed. */
public class FaceAddPresenter extends BasePresenter {
    private final IFaceAddView mView;
    private final String mDevId;
    private final AddFaceModel mModel;
    private final FaceBusiness mBusiness = new FaceBusiness();

    public FaceAddPresenter(Context context, IFaceAddView view) {
        super(context);
        mView = view;
        // The page is started with its camera's id.
        mDevId = ((Activity) view).getIntent().getStringExtra("extra_camera_uuid");
        mModel = new AddFaceModel(context, mHandler);
    }

    public void initList() {
        mBusiness.getStrangerPhotos(mDevId, new Business.ResultListener<ArrayList<FacePhoto>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<FacePhoto> list, String api) {
                mView.showError();
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FacePhoto> list, String api) {
                mModel.initFaceList(list);
                mView.initViewPager();
                showPosition();
            }
        });
    }

    private void showPosition() {
        int sum = mModel.getFaceSum();
        int index = Math.min(mModel.getCurIndex() + 1, sum);
        mView.setStringCount(index, sum);
        mView.setLineProgress(sum == 0 ? 0 : index * 100 / sum);
    }

    public void initViewPager(ViewPager pager, ProgressLine progressLine) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mModel.viewPagerSize();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                FaceViewPagerItem item = mModel.getFaceViewPageItems().get(position);
                CameraItemFaceListViewpagerBinding page = CameraItemFaceListViewpagerBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
                if (!TextUtils.isEmpty(item.getScenePath())) page.ivFaceItemViewpagerBg.setImageURI(Uri.parse(item.getScenePath()));
                if (!TextUtils.isEmpty(item.getFacePath())) page.ivFaceItemViewpagerProfile.setImageURI(Uri.parse(item.getFacePath()));
                page.tvFaceItemVipagerLocation.setText(item.getDevName());
                page.tvFaceItemVipagerTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(item.getCreateTime())));
                container.addView(page.getRoot());
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mModel.setCurIndex(position);
                showPosition();
            }
        });
    }

    /** The shown stranger is added as a person (agree) or passed; then the next one is shown. */
    public void agreeOrRefuseAdd(boolean agree) {
        String id = mModel.getCurFaceItemId();
        if (!agree || TextUtils.isEmpty(id)) {
            mView.scrollToNext();
            return;
        }
        mBusiness.addFace(mDevId, id, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean ok, String api) {
                mView.showErrorStr(response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean ok, String api) {
                mView.scrollToNext();
            }
        });
    }

    public void closePage() {
        mView.closeActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
        mModel.onDestroy();
    }
}

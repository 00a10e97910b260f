package com.calverex.smart.family.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.activity.UpdateNameActivity;
import com.calverex.smart.family.main.view.api.view.IAddFamilyView;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the create / complete home page: offers the recommended rooms, adds the rooms the
 * user names, and creates the home or completes an existing one.
 */
public class AddFamilyPresenter extends BasePresenter {

    private IAddFamilyView mView;
    private final boolean mComplete;

    public AddFamilyPresenter(Context context, IAddFamilyView view, boolean complete) {
        super(context);
        mView = view;
        mComplete = complete;
        List<RoomCheckBean> rooms = new ArrayList<>();
        for (String name : context.getResources().getStringArray(R.array.family_recommend_room_names)) {
            rooms.add(new RoomCheckBean(name, true));
        }
        mView.notifyDataChange(rooms);
    }

    /**
     * A room named on the name page joins the list, picked; a place chosen on the map becomes the
     * home's location.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null || data == null) {
            return;
        }
        if (resultCode == UpdateNameActivity.RESULT_ADD_ROOM_NAME) {
            String name = data.getStringExtra(UpdateNameActivity.INTENT_DATA_ADD_ROOM_NAME);
            if (TextUtils.isEmpty(name)) {
                return;
            }
            List<RoomCheckBean> rooms = new ArrayList<>(mView.getData());
            rooms.add(new RoomCheckBean(name, true));
            mView.notifyDataChange(rooms);
        } else if (resultCode == MapPresenter.RESULT_MAP) {
            mView.setLocation(data.getStringExtra("address"), data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
        }
    }

    public void createFamily(String name, double lon, double lat, String geoName, List<String> rooms) {
        ThingHomeSdk.getHomeManagerInstance().createHome(name, lon, lat, geoName, rooms, new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (mView != null) {
                    mView.createSuc(DataConvertUtil.convertToFamilyBean(bean));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mView != null) {
                    mView.createFail(errorMsg, errorCode);
                }
            }
        });
    }

    public void updateFamily(long homeId, String name, double lon, double lat, String geoName, List<String> rooms, boolean complete) {
        CreateFamilyRequestBean request = new CreateFamilyRequestBean(name, lon, lat, geoName, rooms);
        FamilyManagerCoreKit.getFamilyUseCase().updateFamily(homeId, request, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                if (mView != null) {
                    mView.updateSuc(result.getData());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.updateFail(errorMessage, errorCode);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}

package com.calverex.smart.family.main.presenter;

import android.content.Context;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.main.view.api.view.IUpdateNameView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;

import java.util.Arrays;

/**
 * Presenter of the name page: adds a room to a home, or hands back the name of a room for a home
 * still being created.
 */
public class UpdateNamePresenter extends BasePresenter {
    private IUpdateNameView mView;

    public UpdateNamePresenter(Context context, IUpdateNameView view) {
        super(context);
        mView = view;
    }

    public void getRoomNames() {
        if (mView != null) {
            mView.updateRoomNames(Arrays.asList(mContext.getResources().getStringArray(R.array.family_recommend_room_names)));
        }
    }

    public void save(long homeId, String name) {
        ThingHomeSdk.newHomeInstance(homeId).addRoom(name, new IThingRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                if (mView != null) {
                    mView.saveSuc(new TRoomBean(bean.getRoomId(), bean.getName()));
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mView != null) {
                    mView.updateFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * The home is not created yet: the name goes back to the creation page, which sends it with
     * the home.
     */
    public void addOtherRoom(String name) {
        if (mView != null) {
            mView.saveOtherSuc();
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}

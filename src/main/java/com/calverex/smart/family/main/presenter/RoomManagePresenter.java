/*
 * Connects the room management screen to a room model. Screen actions go to the model, which
 * reports back through the handler it gets at construction, and handleMessage turns each message
 * code into one view callback. From construction until onDestroy the presenter also listens on the
 * SDK event bus. A room update event reloads the rooms for the home id given at construction and
 * tells the homepage service, when one is registered, that room relations changed. onDestroy must
 * be called, or the presenter stays registered on the bus.
 */
package com.calverex.smart.family.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.model.IRoomManageModel;
import com.calverex.smart.family.main.model.impl.RoomManageModel;
import com.calverex.smart.family.main.view.api.view.IRoomManageView;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.event.UIUpdateEvent;
import com.calverex.stencil.event.type.UIUpdateEventModel;

import java.util.ArrayList;
import java.util.List;

public class RoomManagePresenter extends BasePresenter implements UIUpdateEvent {
    /**
     * Event type checked in onEventMainThread; only events carrying this value trigger a reload.
     */
    public static final int EVENTBUS_UPDATE_ROOM = 10001;
    private IRoomManageModel mRoomModel;
    private Context mContext;
    private IRoomManageView mView;
    private long mHomeId;

    public RoomManagePresenter(Context context, IRoomManageView view, long homeId) {
        mContext = context;
        mView = view;
        // The model gets this presenter's handler, so its results arrive later in handleMessage
        // rather than as return values.
        mRoomModel = new RoomManageModel(context, mHandler);
        mHomeId = homeId;
        ThingSdk.getEventBus().register(this);
    }

    public void deleteRoom(long home, TRoomBean roombean) {
        mRoomModel.deleteRoom(home, roombean);
    }

    public void getDefaultFamilyBean() {
        mRoomModel.getDefaultFamilyBean();

    }

    public void getRoomList(long home, boolean isCanUpdate) {
        mRoomModel.getRooms(home, isCanUpdate);
    }


    public void gotoRoomSetting(TRoomBean roomBean, FamilyBean familyBean, ArrayList<DeviceInRoomBean> deviceInRoomBeans) {
        UrlBuilder urlBuilder = new UrlBuilder(mContext, "room_setting");
        Bundle bundle = new Bundle();
        // Clears the ids on the caller's own bean object before it is serialized into the bundle,
        // so the caller's bean is changed as well.
        roomBean.setIds(null);
        bundle.putSerializable("roomBean", roomBean);
        bundle.putLong("homeId", familyBean.getHomeId());
        bundle.putBoolean("isFamilyManagerPower", familyBean.isFamilyManagerPower());
        urlBuilder.params = bundle;
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each code maps to one view call. Codes 1, 3, 5, 6, 7 and 8 read a Result from msg.obj,
        // while codes 2 and 4 read nothing from the message. Any other code is left to the base
        // handler alone.
        switch (msg.what) {
            case 1:
                Result<List<TRoomBean>> rs = (Result<List<TRoomBean>>) msg.obj;
                // Whatever list the result holds, including null, is passed to the view unchanged.
                List<TRoomBean> result = rs.obj;
                mView.updateData(result);
                break;
            case 4:
                mView.deleteRoomSuc();
                break;
            case 2:
                mView.saveSuc();
                break;
            case 6:
                Result<List<TRoomBean>> saveFailResult = (Result<List<TRoomBean>>) msg.obj;
                mView.saveFail(saveFailResult.error, saveFailResult.errorCode);
                break;
            case 8:
                Result<FamilyBean> familyResult = (Result<FamilyBean>) msg.obj;
                FamilyBean familyBean = familyResult.obj;
                mView.getDefaultFamilySuc(familyBean);
                break;
            case 7:
                Result devTypeResult = (Result) msg.obj;
                List devTypes = (List) devTypeResult.obj;
                mView.getDevTypeData(devTypes);
                break;
            case 5:
                Result<List<TRoomBean>> deleteFailResult = (Result<List<TRoomBean>>) msg.obj;
                mView.deleteRoomFail(deleteFailResult.error, deleteFailResult.errorCode);
                break;
            case 3:
                Result<List<TRoomBean>> roomListFailResult = (Result<List<TRoomBean>>) msg.obj;
                mView.getRoomListFail(roomListFailResult.error, roomListFailResult.errorCode);
                break;
        }
        // The base handler still sees every message, including those handled above.
        return super.handleMessage(msg);
    }

    public void saveRoomList(long home, List<TRoomBean> roomList) {
        mRoomModel.saveRooms(home, roomList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }


    @Override
    public void onEventMainThread(UIUpdateEventModel event) {
        if (event.getTpye() == EVENTBUS_UPDATE_ROOM) {
            // Reloads with isCanUpdate false and the home id fixed at construction, not the one
            // last passed to getRoomList.
            mRoomModel.getRooms(mHomeId, false);

            // The homepage service is looked up again on each event; when none is found, only the
            // reload happens.
            AbsHomepageService service = (AbsHomepageService) MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
            if (service != null) {
                service.onRoomRelationChanged();
            }
        }
    }

}

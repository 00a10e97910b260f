package com.calverex.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.device.base.info.activity.ConfigPositionActivity;
import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService;
import com.calverex.device.base.info.view.IConfigRoomDevView;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The position page's work: lists the current home's rooms and puts the device or group into
 * the chosen room (through a registered AbsDevEditCustomService when there is one) or takes it out
 * of its room. A move is told on the event bus and to the base-info service, and the page closes
 * with RESULT_OK and the room's id and name.
 */
public class ConfigPositionPresenter extends BasePresenter {
    private final IConfigRoomDevView mView;

    public ConfigPositionPresenter(Context context, IConfigRoomDevView view) {
        super(context);
        this.mView = view;
    }

    private static IThingHomePlugin homePlugin() {
        return PluginManager.service(IThingHomePlugin.class);
    }

    private static AbsDevEditCustomService customService() {
        return (AbsDevEditCustomService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevEditCustomService.class.getName());
    }

    public void getRoomList() {
        AbsRelationService relationService = (AbsRelationService) MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        long gid = relationService == null ? 0L : relationService.getCurrentGid();
        IThingHomePlugin plugin = homePlugin();
        mView.updateRoomList(plugin == null ? null : plugin.getDataInstance().getHomeRoomList(gid));
    }

    public void setDeviceToRoom(long roomId, String devId, String roomName) {
        AbsDevEditCustomService service = customService();
        if (service != null) {
            service.setDeviceToRoom(roomId, devId, moved(roomId, 0L, devId, roomName));
        } else {
            IThingRoom room = room(roomId);
            if (room != null) room.addDevice(devId, moved(roomId, 0L, devId, roomName));
        }
    }

    public void setGroupToRoom(long roomId, long groupId, String roomName) {
        AbsDevEditCustomService service = customService();
        if (service != null) {
            service.setGroupToRoom(roomId, groupId, moved(roomId, groupId, null, roomName));
        } else {
            IThingRoom room = room(roomId);
            if (room != null) room.addGroup(groupId, moved(roomId, groupId, null, roomName));
        }
    }

    public void removeDeviceFromRoom(long roomId, String devId, String roomName) {
        IThingRoom room = room(roomId);
        if (room != null) room.removeDevice(devId, moved(-1L, 0L, devId, roomName));
    }

    public void removeGroupFromRoom(long roomId, long groupId, String roomName) {
        IThingRoom room = room(roomId);
        if (room != null) room.removeGroup(groupId, moved(-1L, groupId, null, roomName));
    }

    private static IThingRoom room(long roomId) {
        IThingHomePlugin plugin = homePlugin();
        return plugin == null ? null : plugin.newRoomInstance(roomId);
    }

    private IResultCallback moved(final long roomId, final long groupId, final String devId, final String roomName) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mContext, code, error);
            }

            @Override
            public void onSuccess() {
                PositionChangedModel model = new PositionChangedModel(devId, roomName, groupId);
                ThingSdk.getEventBus().post(model);
                AbsDevBaseInfoService baseInfoService = (AbsDevBaseInfoService) MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
                if (baseInfoService != null) baseInfoService.notifyPositionChanged(model);
                if (mContext instanceof Activity) {
                    Intent data = new Intent();
                    data.putExtra(ConfigPositionActivity.INTENT_ACTION_ROOMID, roomId);
                    data.putExtra(ConfigPositionActivity.INTENT_ACTION_ROOMNAME, roomName);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, data);
                    ((Activity) mContext).finish();
                }
            }
        };
    }
}

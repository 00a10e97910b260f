package com.calverex.smart.family.main.presenter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.main.view.api.view.IRoomSettingView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of a room's page: the devices in the room and the home's others, renaming the room,
 * and saving which devices stand in it.
 */
public class RoomSetttingPresenter extends BasePresenter {

    private IRoomSettingView mView;
    /** The devices in the room when it was loaded. */
    private final Set<String> loadedIn = new HashSet<>();

    public RoomSetttingPresenter(Context context, IRoomSettingView view) {
        super(context);
        mView = view;
    }

    /** Loads the home, then hands the room's devices and the others to the page (and to callback). */
    public void getRoomDevices(final TRoomBean room, long homeId, @Nullable final IThingHomeResultCallback callback) {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                List<DeviceInRoomBean> in = new ArrayList<>();
                List<DeviceInRoomBean> out = new ArrayList<>();
                Set<String> placed = new HashSet<>();
                loadedIn.clear();
                for (RoomBean r : bean.getRooms()) {
                    for (DeviceBean d : r.getDeviceList()) {
                        placed.add(d.getDevId());
                        if (r.getRoomId() == room.getRoomId()) {
                            in.add(convert(d, r.getName()));
                            loadedIn.add(d.getDevId());
                        } else {
                            out.add(convert(d, r.getName()));
                        }
                    }
                }
                for (DeviceBean d : bean.getDeviceList()) {
                    if (!placed.contains(d.getDevId())) {
                        out.add(convert(d, null));
                    }
                }
                if (mView != null) {
                    mView.updateData(in, out);
                }
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (mView != null) {
                    mView.saveError(errorCode, errorMsg);
                }
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    private static DeviceInRoomBean convert(DeviceBean device, String roomName) {
        DeviceInRoomBean bean = new DeviceInRoomBean();
        bean.setId(device.getDevId());
        bean.setType(BizParentTypeEnum.DEVICE.getType());
        bean.setName(device.getName());
        bean.setIconUrl(device.getIconUrl());
        bean.setRoomName(roomName);
        return bean;
    }

    public void updateRoom(TRoomBean room, final String name) {
        ThingHomeSdk.newRoomInstance(room.getRoomId()).updateRoom(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.saveError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.updateRoomSuc(name);
                }
            }
        });
    }

    /** Puts the devices of inList in the room and takes the ones moved to outList out of it. */
    public void save(TRoomBean room, List<DeviceInRoomBean> inList, List<DeviceInRoomBean> outList) {
        final List<String> add = new ArrayList<>();
        final List<String> remove = new ArrayList<>();
        for (DeviceInRoomBean d : inList) {
            if (!loadedIn.contains(d.getId())) add.add(d.getId());
        }
        for (DeviceInRoomBean d : outList) {
            if (loadedIn.contains(d.getId())) remove.add(d.getId());
        }
        next(room.getRoomId(), add, remove);
    }

    private void next(final long roomId, final List<String> add, final List<String> remove) {
        IResultCallback step = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.saveError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (!add.isEmpty()) {
                    loadedIn.add(add.remove(0));
                } else {
                    loadedIn.remove(remove.remove(0));
                }
                next(roomId, add, remove);
            }
        };
        if (!add.isEmpty()) {
            String devId = add.get(0);
            ThingHomeSdk.newRoomInstance(roomId).addDevice(devId, step);
        } else if (!remove.isEmpty()) {
            String devId = remove.get(0);
            ThingHomeSdk.newRoomInstance(roomId).removeDevice(devId, step);
        } else if (mView != null) {
            mView.saveSuc();
        }
    }

    /** Whether the user manages the home (its owner or an administrator). */
    public boolean getFamilyManagerPower(long homeId) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        return home != null && home.getRole() >= 1;
    }

    @Override
    public void onDestroy() {
        mView = null;
        super.onDestroy();
    }
}

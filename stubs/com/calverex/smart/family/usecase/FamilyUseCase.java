// Stand-in for the family kit of the IoT cloud SDK: family use case, backed by the SDK stand-in's
// homes: a home's name, location and rooms are updated in this machine's cloud.
package com.calverex.smart.family.usecase;

import android.text.TextUtils;

import com.calverex.smart.family.base.BizResponseData;
import com.calverex.smart.family.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.utils.DataConvertUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class FamilyUseCase {

    /**
     * Renames and moves the home, then adds the request's rooms that the home does not have yet;
     * answers the home as it stands afterwards.
     */
    public void updateFamily(final long homeId, final CreateFamilyRequestBean request,
                             final IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        final IThingHome home = ThingHomeSdk.newHomeInstance(homeId);
        home.updateHome(request.getName(), request.getLon(), request.getLat(), request.getGeoName(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                HomeBean bean = home.getHomeBean();
                List<String> missing = new ArrayList<>();
                if (request.getRooms() != null) {
                    for (String name : request.getRooms()) {
                        if (!TextUtils.isEmpty(name) && !hasRoom(bean, name) && !missing.contains(name)) {
                            missing.add(name);
                        }
                    }
                }
                addRooms(home, missing, 0, callback);
            }
        });
    }

    private static boolean hasRoom(HomeBean bean, String name) {
        if (bean != null && bean.getRooms() != null) {
            for (RoomBean room : bean.getRooms()) {
                if (TextUtils.equals(room.getName(), name)) return true;
            }
        }
        return false;
    }

    private static void addRooms(final IThingHome home, final List<String> names, final int index,
                                 final IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
        if (index >= names.size()) {
            home.getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    if (callback != null) callback.onSuccess(new BizResponseData<>(DataConvertUtil.convertToFamilyBean(bean)));
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    if (callback != null) callback.onError(errorCode, errorMsg);
                }
            });
            return;
        }
        home.addRoom(names.get(index), new IThingRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                addRooms(home, names, index + 1, callback);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) callback.onError(errorCode, errorMsg);
            }
        });
    }
}

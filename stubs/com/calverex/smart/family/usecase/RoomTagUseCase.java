// Stand-in for the family kit of the IoT cloud SDK: room groups (tags) of a home, backed by the SDK stand-in's rooms.
package com.calverex.smart.family.usecase;

import com.calverex.smart.family.base.IResponse;
import com.calverex.smart.family.bean.RoomBean;
import com.calverex.smart.family.bean.RoomGroupBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class RoomTagUseCase {
    /**
     * The home's rooms as this machine's cloud keeps them: one default group (id 0) holding every
     * room, since the cloud has no room groups.
     */
    public void getAllRoomLists(long homeId, IResponse<ArrayList<RoomGroupBean>> response) {
        if (ThingHomeSdk.getDataInstance().getHomeBean(homeId) == null) {
            if (response != null) response.onError("HOME_NOT_EXIST", "home " + homeId + " does not exist");
            return;
        }
        ArrayList<RoomGroupBean> groups = getAllRoomsListFromLocal(homeId);
        if (response != null) response.onSuccess(groups);
    }

    /** The same groups from the rooms this phone already holds for the home (none for an unknown home). */
    public ArrayList<RoomGroupBean> getAllRoomsListFromLocal(long homeId) {
        HomeBean home = ThingHomeSdk.getDataInstance().getHomeBean(homeId);
        ArrayList<RoomGroupBean> groups = new ArrayList<>();
        if (home == null) return groups;
        List<RoomBean> rooms = new ArrayList<>();
        if (home.getRooms() != null) {
            for (com.calverex.smart.home.sdk.bean.RoomBean r : home.getRooms()) {
                rooms.add(new RoomBean(r.getRoomId(), r.getName(), r.getDeviceList() == null ? 0 : r.getDeviceList().size()));
            }
        }
        groups.add(new RoomGroupBean(0L, "", rooms));
        return groups;
    }
}

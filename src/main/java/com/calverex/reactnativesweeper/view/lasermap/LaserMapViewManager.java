package com.calverex.reactnativesweeper.view.lasermap;

import android.graphics.Color;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The laser map that sweeper panels place by the name "TYRCTLaserMapView": its cells ("mapData":
 * width, height and one colour per cell), the colours of its point types and rooms, its rooms
 * ("roomInfo") and what taps on it do ("state", "splitType").
 */
public class LaserMapViewManager extends SimpleViewManager<LaserMapView> {

    @Override
    public String getName() {
        return "TYRCTLaserMapView";
    }

    @Override
    protected LaserMapView createViewInstance(ThemedReactContext reactContext) {
        return new LaserMapView(reactContext);
    }

    @ReactProp(name = "mapData")
    public void setMapData(LaserMapView view, ReadableMap mapData) {
        ReadableArray cells = mapData.getArray("data");
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < cells.size(); i++) {
            data.add(cells.getType(i) == ReadableType.String
                    ? Color.parseColor(cells.getString(i)) : (int) (long) cells.getDouble(i));
        }
        view.setMapData(mapData.getInt("width"), mapData.getInt("height"), data);
    }

    @ReactProp(name = "pointTypeColorMap")
    public void setPointTypeColorMap(LaserMapView view, ReadableMap colors) {
        SweeperMapStateManager.getInstance().setPointTypeColorMap(toStringMap(colors));
    }

    @ReactProp(name = "roomIdColorMap")
    public void setRoomIdColorMap(LaserMapView view, ReadableMap colors) {
        SweeperMapStateManager.getInstance().setRoomIdColorMap(toStringMap(colors));
    }

    @ReactProp(name = "roomInfo")
    public void setRoomInfo(LaserMapView view, ReadableMap rooms) {
        HashMap<String, RoomColorInfo> roomInfo = new HashMap<>();
        ReadableMapKeySetIterator iterator = rooms.keySetIterator();
        while (iterator.hasNextKey()) {
            String roomId = iterator.nextKey();
            ReadableMap room = rooms.getMap(roomId);
            RoomColorInfo info = new RoomColorInfo();
            info.setNormalColor(room.hasKey("normalColor") ? room.getString("normalColor") : null);
            info.setHighlightColor(room.hasKey("highlightColor") ? room.getString("highlightColor") : null);
            info.setDefaultSelected(room.hasKey("defaultSelected") && room.getBoolean("defaultSelected"));
            info.setDefaultOrder(room.hasKey("defaultOrder") ? room.getInt("defaultOrder") : 0);
            info.setExtend(room.hasKey("extend") ? room.getString("extend") : null);
            info.setName(room.hasKey("name") ? room.getString("name") : null);
            if (room.hasKey("roomProperty")) {
                ReadableArray properties = room.getArray("roomProperty");
                List<RoomPropertyPanelBean.RoomPropertyBean> list = new ArrayList<>();
                for (int i = 0; i < properties.size(); i++) {
                    RoomPropertyPanelBean.RoomPropertyBean bean = new RoomPropertyPanelBean.RoomPropertyBean();
                    bean.setPropertyType(properties.getMap(i).getString("propertyType"));
                    bean.setValue(properties.getMap(i).getString("value"));
                    list.add(bean);
                }
                info.setRoomProperty(list);
            }
            roomInfo.put(roomId, info);
        }
        view.setRoomInfo(roomInfo);
    }

    @ReactProp(name = "state")
    public void setState(LaserMapView view, int state) {
        SweeperMapStateManager.getInstance().setState(false, view.getMapId(), state, true);
    }

    @ReactProp(name = "splitType")
    public void setSplitType(LaserMapView view, int splitType) {
        SweeperMapStateManager.getInstance().setMapSplitType(view.getMapId(), splitType);
    }

    private static HashMap<String, String> toStringMap(ReadableMap map) {
        HashMap<String, String> result = new HashMap<>();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            result.put(key, map.getString(key));
        }
        return result;
    }
}

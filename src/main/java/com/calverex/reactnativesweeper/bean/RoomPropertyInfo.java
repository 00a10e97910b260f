package com.calverex.reactnativesweeper.bean;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.List;

/**
 * A room's tag on the map: where it stands (a view point taken under matrix), its order, name and
 * properties, and how it is styled ("foldable" tags hang above the room with their own colours).
 */
public class RoomPropertyInfo {
    private String roomId;
    private String name;
    private PointF location;
    private Matrix matrix;
    private int defaultOrder;
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    private String roomPropertyStyle;
    private String roomPropertyTextColor = "#000000";
    private String roomPropertyBgColor = "#FFFFFF";
    private String roomNameTextColor = "#000000";

    public RoomPropertyInfo(String roomId, RoomColorInfo info, PointF location, Matrix matrix) {
        this.roomId = roomId;
        this.name = info.getName();
        this.defaultOrder = info.getDefaultOrder();
        this.roomProperty = info.getRoomProperty();
        this.location = location;
        this.matrix = matrix;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public PointF getLocation() {
        return location;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public String getRoomPropertyStyle() {
        return roomPropertyStyle;
    }

    public boolean isFoldable() {
        return "foldable".equals(roomPropertyStyle);
    }

    public String getRoomPropertyTextColor() {
        return roomPropertyTextColor;
    }

    public String getRoomPropertyBgColor() {
        return roomPropertyBgColor;
    }

    public String getRoomNameTextColor() {
        return roomNameTextColor;
    }
}

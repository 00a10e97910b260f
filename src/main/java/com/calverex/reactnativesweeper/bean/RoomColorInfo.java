package com.calverex.reactnativesweeper.bean;

import java.util.List;

/**
 * A room of the map as the panel describes it: its colours (normal, highlighted), whether it is
 * chosen, its cleaning order, extend text, name and the properties its tag shows.
 */
public class RoomColorInfo {
    private String normalColor;
    private String highlightColor;
    private boolean defaultSelected;
    private int defaultOrder;
    private String extend;
    private String name;
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }
}

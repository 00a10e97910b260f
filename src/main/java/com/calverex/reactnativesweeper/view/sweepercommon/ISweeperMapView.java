package com.calverex.reactnativesweeper.view.sweepercommon;

import android.graphics.PointF;

import com.calverex.reactnativesweeper.bean.MapAreaData;

/**
 * What the panel asks of the sweeper maps through the state manager.
 */
public interface ISweeperMapView {
    void drawAllStateView(boolean isRedraw);

    PointF getXYInMap(PointF pointF);

    PointF getXYInView(PointF pointF);

    void setScale(float scale, PointF scalePoint);

    void setScale(float scale);

    void addAppoint(StateBaseMap map, float left, float top);

    void setState(boolean isUseMainMap, String mapId, int state);

    void setState(boolean isUseMainMap, String mapId, int state, boolean isEdit);

    boolean updateArea(String mapId, MapAreaData data);
}

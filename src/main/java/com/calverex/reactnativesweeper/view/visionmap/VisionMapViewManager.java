package com.calverex.reactnativesweeper.view.visionmap;

import com.calverex.reactnativesweeper.bean.PointInfo;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.List;

/**
 * The vision map that sweeper panels place by the name "TYRCTVisionMapView": its cell size
 * ("radius"), the cells it has seen ("globalData") and the path it drove ("pathData"), each point
 * {x, y, color} in cells.
 */
public class VisionMapViewManager extends SimpleViewManager<VisionMapView> {

    @Override
    public String getName() {
        return "TYRCTVisionMapView";
    }

    @Override
    protected VisionMapView createViewInstance(ThemedReactContext reactContext) {
        return new VisionMapView(reactContext);
    }

    @ReactProp(name = "radius")
    public void setRadius(VisionMapView view, float radius) {
        view.setRadius(radius);
    }

    @ReactProp(name = "globalData")
    public void setGlobalData(VisionMapView view, ReadableArray points) {
        view.setGlobalData(toPoints(points));
    }

    @ReactProp(name = "pathData")
    public void setPathData(VisionMapView view, ReadableArray points) {
        view.setPathList(toPoints(points));
    }

    @ReactProp(name = "pathWidth")
    public void setPathWidth(VisionMapView view, float width) {
        view.setPathWidth(width);
    }

    private static List<PointInfo> toPoints(ReadableArray array) {
        List<PointInfo> points = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            PointInfo point = new PointInfo();
            point.setX((float) map.getDouble("x"));
            point.setY((float) map.getDouble("y"));
            point.setColor(map.getString("color"));
            points.add(point);
        }
        return points;
    }
}

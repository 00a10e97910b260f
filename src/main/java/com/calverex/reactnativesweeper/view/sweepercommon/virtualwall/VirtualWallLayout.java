package com.calverex.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.PointF;

import com.calverex.reactnativesweeper.bean.MapAreaData;
import com.calverex.reactnativesweeper.bean.MapLineBean;
import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;
import com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layer that holds a map's virtual walls (type 4 areas, drawn as lines).
 */
public class VirtualWallLayout extends StickerLayout {
    private int wallCount;

    public VirtualWallLayout(Context context) {
        super(context);
    }

    /**
     * A new wall across the middle of the view, half its width long.
     */
    public void addVirtualWallVisible(String color, float scale) {
        List<PointF> points = new ArrayList<>();
        points.add(new PointF(getWidth() / 4f, getHeight() / 2f));
        points.add(new PointF(getWidth() * 3 / 4f, getHeight() / 2f));
        MapLineBean line = new MapLineBean();
        line.setBgColor(color);
        MapAreaData data = new MapAreaData.Builder().line(line).type(4).points(points).build();
        data.setId("wall_" + (wallCount++));
        addVirtualWall(data, scale, false);
    }

    public void addVirtualWall(MapAreaData data, float scale, boolean isAnimation) {
        addArea(data, scale, false, isAnimation);
    }

    public void addVirtualWallList(List<MapAreaData> list, float scale) {
        for (MapAreaData data : list) {
            addVirtualWall(data, scale, false);
        }
    }

    public void removeAllWall() {
        removeAllSticker(4);
    }

    public List<List<PointF>> getPointInfo() {
        return getPointInfo(4);
    }

    public MapTypeAreaBean getVirtualWallInfo() {
        return getMapAreaInfo(4);
    }
}

package com.calverex.reactnativesweeper.view.sweepercommon.polygon.sticker;

import android.content.Context;

import com.calverex.reactnativesweeper.bean.MapAreaData;

/**
 * The layer that holds a map's polygon areas; the last point of the area drawn last can be taken
 * back while a polygon keeps at least three points.
 */
public class StickerLayout extends com.calverex.reactnativesweeper.view.sweepercommon.sticker.StickerLayout {

    public StickerLayout(Context context) {
        super(context);
    }

    public void removeCurrentSelectedPoint() {
        if (areas.isEmpty()) {
            return;
        }
        MapAreaData current = areas.get(areas.size() - 1);
        if (current.getPoints() != null && current.getPoints().size() > 3) {
            current.getPoints().remove(current.getPoints().size() - 1);
            invalidate();
        }
    }
}

package com.calverex.reactnativesweeper.view.sweepercommon.map;

/**
 * The view of a MapSplitModel: where the split line's handles are and when to redraw.
 */
public interface IMapSplitView {
    void updateLocation(float startX, float startY, float endX, float endY);

    void refresh();
}

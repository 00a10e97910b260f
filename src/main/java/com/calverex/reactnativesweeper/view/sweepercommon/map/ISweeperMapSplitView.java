package com.calverex.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapSplitData;

/**
 * A view that holds a map's room merge/split choice.
 */
public interface ISweeperMapSplitView {
    MapSplitData getMapPointsData(String mapId);

    void updateSplitType(String mapId, int type);
}

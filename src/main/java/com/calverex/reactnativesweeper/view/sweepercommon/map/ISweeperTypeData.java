package com.calverex.reactnativesweeper.view.sweepercommon.map;

import com.calverex.reactnativesweeper.bean.MapTypeAreaBean;

/**
 * Answers a map's data of one state (6: the rooms chosen for cleaning).
 */
public interface ISweeperTypeData {
    MapTypeAreaBean getMapTypeData(String mapId, int type);
}

package com.calverex.reactnativesweeper.view.sweepercommon.map;

/**
 * Told when a map's attributes change.
 */
public interface ISweeperDataObserver {
    void onSplitColorChanaged(String mapId, String color);
}

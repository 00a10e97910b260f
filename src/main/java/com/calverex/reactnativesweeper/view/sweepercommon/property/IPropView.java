package com.calverex.reactnativesweeper.view.sweepercommon.property;

/**
 * The view of a RoomPropertyModel.
 */
public interface IPropView {
    void refresh();
}

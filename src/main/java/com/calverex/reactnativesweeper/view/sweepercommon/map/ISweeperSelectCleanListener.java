package com.calverex.reactnativesweeper.view.sweepercommon.map;

/**
 * Told which room was tapped while rooms are chosen for cleaning.
 */
public interface ISweeperSelectCleanListener {
    void onClick(String roomId);
}

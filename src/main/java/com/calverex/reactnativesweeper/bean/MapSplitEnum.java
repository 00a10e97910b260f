package com.calverex.reactnativesweeper.bean;

/**
 * What a tap on a room does while the map is edited: split one room or merge two.
 */
public enum MapSplitEnum {
    SPLIT,
    MERGE
}

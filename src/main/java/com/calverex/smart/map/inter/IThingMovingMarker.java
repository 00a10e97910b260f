package com.calverex.smart.map.inter;

/**
 * A marker moving along a path, drawn by a map model.
 */
public interface IThingMovingMarker {
}

package com.calverex.smart.map.inter;

/**
 * Options of a moving marker.
 */
public class ThingMapMovingMarkerOptions {
}

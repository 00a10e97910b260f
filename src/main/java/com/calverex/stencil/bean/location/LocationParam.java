package com.calverex.stencil.bean.location;

/**
 * Options of a location request.
 */
public class LocationParam {
}

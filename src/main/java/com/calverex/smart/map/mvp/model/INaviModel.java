package com.calverex.smart.map.mvp.model;

/**
 * The navigation model of a map service (a navigation module's), found by name at run time.
 */
public interface INaviModel {
}

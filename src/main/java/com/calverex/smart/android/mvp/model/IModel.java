package com.calverex.smart.android.mvp.model;

/**
 * A module's MVP model, as its presenter holds it.
 */
public interface IModel {
}

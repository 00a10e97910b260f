package com.calverex.smart.index.select.api;

/**
 * The caller's side of an index select dialog: the option picked, a request to locate, a cancel.
 */
public interface IThingOptionCallback {

    void onPickCallback(int position, IThingOptionEntity iThingOptionEntity);

    void onLocateCallback();

    void onCancel();
}

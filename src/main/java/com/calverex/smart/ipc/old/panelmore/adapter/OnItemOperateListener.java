package com.calverex.smart.ipc.old.panelmore.adapter;

/**
 * What a settings row reports: a tap, a check, a switch or a slider, each with the row's id.
 */
public interface OnItemOperateListener {
    void onClick(String key);

    void onChecked(String key, boolean checked);

    void onSwitched(String key, boolean switchStatus);

    void onProgressChanged(String key, int value);
}

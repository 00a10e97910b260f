package com.calverex.smart.ipc.panelmore.view;

/**
 * A camera settings page that redraws itself from its presenter and shows its messages.
 */
public interface ICameraUpdateView {
    void updateView();

    void showToast(int res);
}

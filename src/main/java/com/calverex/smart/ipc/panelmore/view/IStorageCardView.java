package com.calverex.smart.ipc.panelmore.view;

import com.calverex.smart.camera.base.view.IBaseListView;

/**
 * The memory card screen: the list of the card's rows and the dialogs for the card's states
 * (none, faulty, nearly full, being formatted), a time-out and the format confirmation.
 */
public interface IStorageCardView extends IBaseListView {

    void confirmSDCardFormatDialog();

    void dismissSDCardNoneDialog();

    void showRecycleView();

    void showSDCardErrorDialog();

    void showSDCardFormat();

    void showSDCardMerroylessDialog();

    void showSDCardNoneDialog();

    void showTimeOutDialog();
}

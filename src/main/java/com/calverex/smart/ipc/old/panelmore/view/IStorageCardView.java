package com.calverex.smart.ipc.old.panelmore.view;

/**
 * The memory card screen: its list and the dialogs for the card's states (none, faulty, nearly
 * full, being formatted), a time-out and the format confirmation.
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

package com.calverex.smart.appshell.view;

/**
 * The app shell page, told which tab to show.
 */
public interface IAppShellView {

    void onItem(int index, boolean showAnimation);
}

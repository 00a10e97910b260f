package com.calverex.smart.panel.newota.view;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The firmware update page as its presenters drive it.
 */
public interface IOtaUpdateView {
    void setSubTitle(String text);

    void setDescription(String text);

    void setBottomText(String text);

    void setOperationButtonText(String text);

    void setMaxProgress(int progress);

    void setCurrentProgress(int progress);

    void setProgressBarLeftText(boolean show, String text);

    void setProgressBarRightText(boolean show, String text);

    void setTitleText(String text);

    void setOTAStatus(int status);

    void setUpdateBtnUnClick();

    void updateElectionState();

    void refreshPage();

    void onStatusChanged(int status);

    void showStatusToast(String tips);

    void setNotUpdateTipText(String domain);

    void setShowNotUpdateTip();

    void setAutoUpgradeDescText(String domain);

    void showAutoUpgradeStateAfterChange(boolean newState);

    void showUpdatingUI();

    void hideUpdatingUI();

    void showLatestVersionUI(String version);

    void hideLatestVersionUI();

    void stopProgressAnim();

    void hideLoadingView();

    void showLoadingView();

    void hideOperationButton();

    void showOperationButton();

    void hideProgressBar();

    void showProgressBar();

    boolean useNightMode();

    boolean isForceUpdate();

    void showDialog(String title, String content);

    void showDialog(String content, String content1, String content2, String content3, BooleanConfirmAndCancelListener listener);

    void showDialog(String title, String message, BooleanConfirmAndCancelListener listener);
}

package com.calverex.smart.network.error.handler.bean;

import com.calverex.smart.network.error.handler.listener.OnErrorTipDismissListener;
import com.calverex.smart.network.error.handler.view.IErrorUI;

/**
 * What one error tip shows and how: its type, texts, UI and dismiss listener.
 */
public class ErrorTipBean {
    private int type;
    private String title;
    private String tip;
    private String confirmContent;
    private String cancelContent;
    private boolean showing;
    private IErrorUI errorUI;
    private OnErrorTipDismissListener dismissListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getConfirmContent() {
        return confirmContent;
    }

    public void setConfirmContent(String confirmContent) {
        this.confirmContent = confirmContent;
    }

    public String getCancelContent() {
        return cancelContent;
    }

    public void setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public IErrorUI getErrorUI() {
        return errorUI;
    }

    public void setErrorUI(IErrorUI errorUI) {
        this.errorUI = errorUI;
    }

    public OnErrorTipDismissListener getDismissListener() {
        return dismissListener;
    }

    public void setOnDismissListener(OnErrorTipDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}

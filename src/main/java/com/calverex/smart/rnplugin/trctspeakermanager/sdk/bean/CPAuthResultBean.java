package com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean;

import android.text.TextUtils;

/**
 * What the QQ Music authorisation page reports: the action (1 authorise, 2 unbind) and its
 * result code ("0" for success) and message.
 */
public class CPAuthResultBean {
    public static final int ACTION_AUTH = 1;
    public static final int ACTION_UNBIND = 2;

    private int actionType;
    private Data data;

    public static class Data {
        private String code;
        private String errMsg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isCpAuthSuccess() {
        return actionType == ACTION_AUTH && data != null && TextUtils.equals("0", data.getCode());
    }

    public boolean isCpUnbindSuccess() {
        return actionType == ACTION_UNBIND && data != null && TextUtils.equals("0", data.getCode());
    }
}

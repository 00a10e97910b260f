package com.calverex.smart.message.base.bean;

import java.util.List;

/**
 * One row of the security message filter: a message type (type 0, with its codes), a home
 * (type 1) or a device (type 2), and whether it is checked.
 */
public class SecurityFilterItemBean {
    private int type;
    private String id;
    private String name;
    private List<String> msgCode;
    private boolean checked;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(List<String> msgCode) {
        this.msgCode = msgCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.calverex.smart.personal.center.plug.plug;

import com.calverex.smart.personal.core.bean.SingleServiceBean;

import java.util.List;

/**
 * The third-party services row's data: its services and how they are laid out.
 */
public class ThirdVoiceServiceBean {
    private List<SingleServiceBean> list;
    private ThirdType type = ThirdType.NONE;

    public List<SingleServiceBean> getList() {
        return list;
    }

    public void setList(List<SingleServiceBean> list) {
        this.list = list;
    }

    public ThirdType getType() {
        return type;
    }

    public void setType(ThirdType type) {
        this.type = type;
    }
}

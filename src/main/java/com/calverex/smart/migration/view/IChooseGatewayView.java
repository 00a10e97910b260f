package com.calverex.smart.migration.view;

import com.calverex.smart.migration.bean.GatewayBean;

import java.util.List;

public interface IChooseGatewayView {
    void showRecyclerView(List<GatewayBean> data);
}

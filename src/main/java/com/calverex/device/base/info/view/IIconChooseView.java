package com.calverex.device.base.info.view;

import com.calverex.device.base.info.bean.ChooseIconGridData;

import java.util.ArrayList;

/** The icon page: shows the product's icons by category. */
public interface IIconChooseView {
    void updateIconListView(ArrayList<ChooseIconGridData> iconList);
}

package com.calverex.smart.device.info.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.device.info.api.bean.IThingItem;

import java.util.List;

/**
 * The device information page: shows the rows the presenter hands it.
 */
public interface IDevInfoView extends IView {
    void updateData(List<IThingItem> originData);
}

package com.calverex.smart.camera.base.view;

import android.content.Intent;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A camera settings list screen as its presenter drives it.
 */
public interface IBaseListView {
    void updateSettingList(List<IDisplayableItem> list);

    void gotoActivity(Intent intent);

    void showLoading();

    void hideLoading();

    void delayToFinish(Handler handler);

    void finishActivity();
}

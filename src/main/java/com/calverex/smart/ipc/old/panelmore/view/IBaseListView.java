package com.calverex.smart.ipc.old.panelmore.view;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A settings list screen as its presenter sees it.
 */
public interface IBaseListView {
    void updateSettingList(@NonNull List<IDisplayableItem> list);

    void showLoading();

    void hideLoading();

    void gotoActivity(Intent intent);
}

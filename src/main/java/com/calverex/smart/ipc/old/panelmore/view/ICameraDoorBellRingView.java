package com.calverex.smart.ipc.old.panelmore.view;

import androidx.annotation.NonNull;

import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * The doorbell ring screen: the paired ring's settings, or the button that pairs one.
 */
public interface ICameraDoorBellRingView {
    void showMatchRingView();

    void showNoMatchRingView();

    void updateSettingList(@NonNull List<IDisplayableItem> list);
}

package com.calverex.smart.camera.uiview.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.camera.uiview.adapter.delegate.ButtonItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.CheckItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ClickStatusItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.ProgressItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SeekBarWithTitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SpaceItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.SwitchItemDelegate;
import com.calverex.smart.camera.uiview.adapter.delegate.TitleItemDelegate;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * Camera settings list adapter. Each registered delegate claims the items of one class through
 * instanceof and inflates that row type; the first delegate that accepts an item draws it.
 */
public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener operateListener) {
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new ClickItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new SeekBarWithTitleItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new ProgressItemDelegate(context));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, operateListener));
    }
}

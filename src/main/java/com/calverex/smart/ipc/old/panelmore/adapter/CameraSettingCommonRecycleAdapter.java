/*
 * Builds the RecyclerView adapter for the camera settings lists by registering one AdapterDelegate
 * per item type with the library's delegates manager. The adapter holds a List of
 * IDisplayableItem. For each position the manager picks the first registered delegate whose
 * isForViewType accepts the item, and that delegate inflates and binds the row. Every delegate
 * that reports user actions receives the same Context and OnItemOperateListener, so clicks, checks
 * and switches from all rows reach one listener.
 */
package com.calverex.smart.ipc.old.panelmore.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.BottonUpdateDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.ButtonItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.ButtonMessageDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.CheckItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.ClickStatusItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.SeekBarItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.SpaceItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.SwitchItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.TextItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.TitleItemDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.delegate.UpdatingDelegate;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class CameraSettingCommonRecycleAdapter extends ListDelegationAdapter<List<IDisplayableItem>> {

    public CameraSettingCommonRecycleAdapter(Context context, OnItemOperateListener operateListener) {
        // Registration order sets each delegate's view type number and the order in which
        // isForViewType is asked. Reordering changes which delegate wins if an item matches more
        // than one.
        delegatesManager.addDelegate(new ClickStatusItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new CheckItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new ButtonMessageDelegate(context, operateListener));
        delegatesManager.addDelegate(new UpdatingDelegate(context));
        delegatesManager.addDelegate(new BottonUpdateDelegate(context, operateListener));
        delegatesManager.addDelegate(new SpaceItemDelegate(context));
        delegatesManager.addDelegate(new SwitchItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new TitleItemDelegate(context));
        delegatesManager.addDelegate(new ButtonItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new TextItemDelegate(context, operateListener));
        delegatesManager.addDelegate(new SeekBarItemDelegate(context, operateListener));
    }


}

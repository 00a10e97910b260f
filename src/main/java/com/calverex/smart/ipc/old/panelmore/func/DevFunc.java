/*
 * Base for panel rows that open another screen. Each subclass supplies a name string resource, and
 * this class turns it into one clickable row whose id is that resource number. Any operation on
 * the row is forwarded as a fixed Handler message.
 */
package com.calverex.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.calverex.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.calverex.smart.ipc.old.panelmore.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class DevFunc implements ICameraFunc {
    /**
     * Message code sent to the handler on every operate call, whatever the key, type or open flag.
     */
    private int mMsgClick;

    public DevFunc(int nMsgClick) {
        mMsgClick = nMsgClick;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        IDisplayableItem checkClickItem = DelegateUtil.generateCheckClickItem(getId(),
                context.getString(getNameResId()), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(checkClickItem);
        return list;
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String key, OPERATE_TYPE operateType, boolean isOpen, Handler handler) {
        handler.sendEmptyMessage(mMsgClick);
    }
}

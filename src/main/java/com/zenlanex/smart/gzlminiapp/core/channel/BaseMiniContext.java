package com.zenlanex.smart.gzlminiapp.core.channel;

import android.content.Context;

import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;

/**
 * Plugin context of a mini app or mini widget: the object it belongs to is its mini object.
 */
public class BaseMiniContext<T> extends TUNIContext {
    protected final T miniObj;

    public BaseMiniContext(Context context, T miniObj, TUNIChannelType channelType) {
        super(context, channelType);
        this.miniObj = miniObj;
    }

    public T getMiniObj() {
        return miniObj;
    }
}

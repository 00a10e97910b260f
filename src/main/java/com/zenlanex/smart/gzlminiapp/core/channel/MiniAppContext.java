/*
 * Extends BaseMiniContext for a MiniApp and adds one boolean flag, isDirBind, with a getter and
 * setter; getContext only defers to the base class.
 */
package com.zenlanex.smart.gzlminiapp.core.channel;

import android.content.Context;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.calverex.android.universal.base.TUNIChannelType;

public class MiniAppContext extends BaseMiniContext<MiniApp> {

    /**
     * Defaults to false, and this class only reads and writes it through its accessors.
     */
    private boolean isDirBind;

    public MiniAppContext(Context context, MiniApp miniApp, TUNIChannelType type) {
        super(context, miniApp, type);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    public boolean isDirBind() {
        return isDirBind;
    }

    public void setDirBind(boolean dirBind) {
        isDirBind = dirBind;
    }
}

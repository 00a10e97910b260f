/*
 * Base for yes/no dialogs: subclasses wire their buttons to onClick, override it, and send the
 * choice to resultCallback, which callers register through setResultListener.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.jetbrains.annotations.NotNull;

public class GZLResultBaseDialog extends GZLBaseDialog implements View.OnClickListener {
    protected IGZLResultCallback<Boolean> resultCallback;

    public GZLResultBaseDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
    }

    /**
     * Has an empty body, so a subclass that calls super gets no extra behaviour.
     */
    @Override
    public void onClick(View v) {

    }

    public void setResultListener(IGZLResultCallback<Boolean> resultCallback) {
        this.resultCallback = resultCallback;
    }

}

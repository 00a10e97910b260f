/*
 * Loading dialog built on GZLBaseDialog with the MiniAppDialogDefAnim style, showing the
 * gzl_loading_dialog layout; setContentView(View) also applies the base class's window sizing.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.jetbrains.annotations.NotNull;

public class GZLLoadingDialog extends GZLBaseDialog{
    public GZLLoadingDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp, R.style.MiniAppDialogDefAnim);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.gzl_loading_dialog, null);
        setContentView(contentView);
    }
}

/*
 * Presents a personal-information consent prompt for a mini app and reports the choice through the
 * result callback inherited from GZLResultBaseDialog: agree sends true and reject sends false.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

import org.jetbrains.annotations.NotNull;

public class GZLPersonalDialog extends GZLResultBaseDialog  {
    private TextView textAppTitle;
    private TextView btnYes;
    private TextView btnNo;


    public GZLPersonalDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
        initView(context);
    }
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_personal_info, null);
        setContentView(view);
        this.textAppTitle = view.findViewById(R.id.miniapp_permission_app);
        this.btnYes = view.findViewById(R.id.miniapp_personal_btnyes);
        this.btnNo = view.findViewById(R.id.miniapp_personal_btnno);

        // Both buttons route to onClick, which tells them apart by view id rather than by the
        // stored references.
        btnYes.setOnClickListener(this::onClick);
        btnNo.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // The base onClick in GZLResultBaseDialog has an empty body, so this call adds no
        // behaviour.
        super.onClick(v);
        if(v.getId()==R.id.miniapp_personal_btnyes){
            // Nothing is reported if setResultListener has not been called.
            if (resultCallback!=null){
                resultCallback.callback(true);
            }
        }else  if(v.getId()==R.id.miniapp_personal_btnno){
            if (resultCallback!=null){
                resultCallback.callback(false);
            }
        }
    }
}

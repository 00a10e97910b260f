/*
 * Shows a permission prompt for a mini app. The constructor inflates the layout; callers then fill
 * in the app icon, app title and permission text through the setters. A tap on the agree or reject
 * button reports true or false to the registered callback, which is read at click time, so it must
 * be set before the user taps to be heard.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

import org.jetbrains.annotations.NotNull;

public class GZLPermissionDialog extends GZLBaseDialog implements View.OnClickListener {

    private SimpleDraweeView ivMiniAppIcon;
    private TextView textAppTitle;
    private TextView textPermissionTitle;
    private TextView tvPermissionDesc;
    private TextView btnYes;
    private TextView btnNo;

    /**
     * Receives true for agree and false for reject; while it is null, taps are ignored.
     */
    private IGZLResultCallback<Boolean> listener;

    public GZLPermissionDialog(@NonNull @NotNull Context context, MiniApp miniApp) {
        super(context, miniApp);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_miniapp_permission, null);
        setContentView(view);
        this.textAppTitle = view.findViewById(R.id.miniapp_permission_app);
        this.ivMiniAppIcon = view.findViewById(R.id.miniapp_icon);
        this.textPermissionTitle = view.findViewById(R.id.miniapp_permission_title);
        this.tvPermissionDesc = view.findViewById(R.id.miniapp_permission_detail);
        this.btnNo = view.findViewById(R.id.miniapp_permission_btnno);
        // Button labels are looked up by key through the mini app's language strings instead of
        // being read from the layout.
        this.btnNo.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_BTN_REJECT"));
        this.btnYes = view.findViewById(R.id.miniapp_permission_btnyes);
        this.btnYes.setText(GZLMiniAppUtil.getLangStringByKey(miniApp, "MINI_PLATFORM_SCOPE_BTN_AGREE"));
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the stored views; clicks from any other view do
        // nothing.
        if (v == btnNo) {
            if (listener != null) {
                listener.callback(false);
            }

        }else if(v == btnYes){
            if (listener != null) {
                listener.callback(true);
            }
        }
    }

    public void setAppInfo(String url, @NonNull String title) {
        textAppTitle.setText(title);
        // The URL is parsed as given and handed to the Fresco view, which loads the image itself.
        Uri uri = Uri.parse(url);
        ivMiniAppIcon.setImageURI(uri);
    }

    public void setOnMultiChoiceClickListener(IGZLResultCallback<Boolean> listener) {
        this.listener = listener;
    }

    public void setPermissionDesc(@NonNull String title, @Nullable String desc) {
        textPermissionTitle.setText(title);
        // A null or empty description leaves whatever text the detail view already holds.
        if (!TextUtils.isEmpty(desc)) {
            tvPermissionDesc.setText(desc);
        }
    }
}

package com.zenlanex.smart.gzlminiapp.core.view;

import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * Base of every container screen: keeps the mini app it shows and the card that holds its
 * content, and lays the window out as a centred card on a pad.
 */
public class GZLBaseActivityZero extends AppCompatActivity {
    /**
     * Share of the screen the card takes on a pad.
     */
    private static final float PAD_WINDOW_RATIO = 0.8f;

    @Nullable
    private MiniApp miniApp;
    @Nullable
    private CardView layoutContainer;

    @Nullable
    public MiniApp getMiniApp() {
        return miniApp;
    }

    public void setMiniApp(@Nullable MiniApp miniApp) {
        this.miniApp = miniApp;
    }

    @Nullable
    public CardView getLayoutContainer() {
        return layoutContainer;
    }

    public void setLayoutContainer(@Nullable CardView layoutContainer) {
        this.layoutContainer = layoutContainer;
    }

    /**
     * The "pageType" extra of the intent ("full", "half"), or null when none was given.
     */
    @Nullable
    public String getPageType() {
        return getIntent() == null ? null : getIntent().getStringExtra("pageType");
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Shows the window as a centred card of PAD_WINDOW_RATIO of the screen with rounded corners.
     */
    public void setPadAttributes() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * PAD_WINDOW_RATIO);
        lp.height = (int) (metrics.heightPixels * PAD_WINDOW_RATIO);
        window.setAttributes(lp);
        if (layoutContainer != null) {
            layoutContainer.setRadius(getResources().getDimension(R.dimen.miniapp_pad_corner_radius));
        }
    }
}

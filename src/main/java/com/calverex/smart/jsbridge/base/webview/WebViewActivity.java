/*
 * Hosts one WebViewFragment in R.id.web_container and copies the launch intent's options into that
 * fragment's arguments. While it lives, it listens on the SDK event bus for page-close events and
 * finishes when an event's tag matches its fragment's page tag. A public-device counter in
 * CubeUtils is raised in onCreate and lowered in onDestroy, paired through a saved flag. The Back
 * key is handed to the fragment while the activity is not finishing.
 */
package com.calverex.smart.jsbridge.base.webview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.jsbridge.R;
import com.calverex.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.jsbridge.utils.CubeUtils;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.base.activity.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    /**
     * Points at the new fragment until onCreate swaps in a fragment restored by the fragment
     * manager.
     */
    private WebViewFragment mWebViewFragment;
    /**
     * Records whether onCreate raised the public-device counter, so onDestroy lowers it only in
     * that case and the two stay balanced.
     */
    private boolean isPublicDevice = false;

    @Override
    public String getPageName() {
        return "WebViewActivity";
    }

    public WebViewFragment getWebViewFragment() {
        return mWebViewFragment;
    }

    @Override
    public boolean needLogin() {
        // The same "Login" extra is also forwarded to the fragment in onCreate.
        return getIntent().getBooleanExtra("Login", false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone at the end of onDestroy, so events can finish this activity for
        // its whole lifetime.
        ThingSdk.getEventBus().register(this);
        setContentView(R.layout.web_conatainer_ly);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mWebViewFragment = new WebViewFragment();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        String uri;
        // Intent data takes precedence over the "Uri" extra. For example, a deep link with data
        // set ignores any "Uri" extra.
        if (intent.getData() != null) {
            uri = intent.getData().toString();
        } else {
            uri = intent.getStringExtra("Uri");
        }
        isPublicDevice = CubeUtils.isPublicDevice(uri);
        if (isPublicDevice) {
            CubeUtils.increaseCubePublicDev();
        }
        bundle.putString("Uri", uri);
        bundle.putBoolean("Login", intent.getBooleanExtra("Login", false));
        // A non-empty "_thing_navTitle" wins over "Title". For example, if "_thing_navTitle" is
        // empty and "Title" is "Help", the title is "Help".
        bundle.putString("Title", TextUtils.isEmpty(intent.getStringExtra("_thing_navTitle")) ? intent.getStringExtra("Title") : intent.getStringExtra("_thing_navTitle"));
        bundle.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        bundle.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        bundle.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        bundle.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        bundle.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        bundle.putString("transition_type", intent.getStringExtra("transition_type"));
        // -1 is the "not given" value. For loading_layout_id, the fragment keeps its GIF loading
        // view when it sees -1.
        bundle.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        bundle.putInt("loading_layout_id", intent.getIntExtra("loading_layout_id", -1));
        bundle.putBoolean("disableBackPressed", intent.getBooleanExtra("disableBackPressed", false));
        // Arguments are set even when the fragment is later discarded in favour of a restored one,
        // which keeps its own saved arguments.
        mWebViewFragment.setArguments(bundle);
        // After recreation the fragment manager has already re-added the old fragment, so it is
        // reused rather than adding a second one on top.
        Fragment restored = savedInstanceState != null ? fragmentManager.findFragmentById(R.id.web_container) : null;
        if (restored instanceof WebViewFragment) {
            mWebViewFragment = (WebViewFragment) restored;
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.web_container, mWebViewFragment);
            fragmentTransaction.commit();
        }
        // Only on API level 35 and above is the container given the b2 theme background.
        if (Build.VERSION.SDK_INT >= 35) {
            findViewById(R.id.web_container).setBackgroundColor(getResources().getColor(R.color.thing_theme_color_b2, getTheme()));
        }
    }

    @Override
    public void onDestroy() {
        // Lowered before super.onDestroy so the counter matches the increment made in onCreate.
        if (isPublicDevice) {
          CubeUtils.decreaseCubePublicDev();
        }
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Delivered through the event bus registered in onCreate. An event tag of "" also matches a
     * fragment whose hybrid context does not exist, because getPageTag returns "" then.
     */
    public void onEvent(WebPageCloseEventModel eventModel) {
        if (eventModel != null && mWebViewFragment != null) {
            if (eventModel.getPageTag().equals(mWebViewFragment.getPageTag())) {
                this.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFinishing()) {
            // The fragment's answer is returned as is for Back; super.onKeyDown is not consulted
            // for that key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return mWebViewFragment.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

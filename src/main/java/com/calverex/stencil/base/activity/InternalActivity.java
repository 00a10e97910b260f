/*
 * Abstract base activity for the app's screens: it wraps each content view (through a pad adapter
 * on tablets), sets system bar colours, and on forced edge-to-edge adds padding equal to the
 * system bar insets. It also offers helpers that find fixed view ids inside mToolBar and show
 * them, set icons, text and click listeners, and controls slide transitions through
 * mNeedDefaultAni. Helpers that read mToolBar without a null check need initToolbar to have run
 * after setContentView and before onDestroy. Lifecycle callbacks track pause state and resume
 * time, and onKeyDown uses the resume time to drop a back press that comes right after resuming.
 */
package com.calverex.stencil.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.stencil.utils.Api35E2EUtil;
import com.calverex.stencil.utils.BaseActivityUtils;
import com.calverex.stencil.utils.PadUtil;

/**
 * Subclasses must implement getPageName and can change behaviour by overriding hooks such as
 * isAdaptTheme, isSystemBarsPadding, isDefaultScreenOrientation, obtainGestureListener,
 * getCustomPadStyleAdapter, onPanelKeyDown and provideNavIconTintColor.
 */
public abstract class InternalActivity extends AppCompatActivity {
    private static final String TAG = "InternalActivity";

    /**
     * Created in onCreate only when obtainGestureListener returns a listener, then given every
     * touch in dispatchTouchEvent; it stays null otherwise.
     */
    private GestureDetector mGestureDetector;

    /**
     * Set by initToolbar from R.id.toolbar_top_view and cleared in onDestroy, so helpers that
     * check for null do nothing before initToolbar and after destruction.
     */
    protected Toolbar mToolBar;
    /**
     * Holds the view actually handed to the framework, which on a pad may be the adapter's wrapper
     * rather than the inflated layout.
     */
    protected View mPanelTopView;

    /**
     * Starts as white, becomes the theme colour in onCreate when isAdaptTheme is true, and is
     * overwritten by setToolBarColor.
     */
    protected int mTitleBarColor = Color.WHITE;

    /**
     * Cleared only by closeDefaultAni. It gates the slide transitions in finishActivity,
     * onBackPressed, startActivity and startActivityForResult, and nothing shown sets it back to
     * true.
     */
    private boolean mNeedDefaultAni = true;
    /**
     * True until the first onResume, so isPause reports paused before the screen is first shown.
     */
    private boolean mIsPaused = true;

    /**
     * Uptime in milliseconds at the last onResume; KeyEvent event times use the same uptime clock,
     * so onKeyDown can subtract one from the other directly.
     */
    private long resumeUptime;

    @Override
    public void setContentView(int layoutResID) {
        // When the inflater service is missing, the call does nothing at all, including no system
        // bar setup.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflating with a null root leaves the layout unattached; wrapPanelView runs before
            // super.setContentView, so the pad wrapper, not the raw layout, becomes the content.
            super.setContentView(mPanelTopView = wrapPanelView(inflater.inflate(layoutResID, null)));
            initSystemBarColor();
            // Removing the window background leaves the content views to draw the screen, after
            // the system bar colour has been applied.
            getWindow().setBackgroundDrawable(null);
            // The insets listener goes on the top view, so any pad wrapper is what gets padded.
            setSystemBarsPadding(mPanelTopView);
        }
    }

    /**
     * set position 1 to use Cancel as left arrow
     */
    public void setDisplayHomeAsCancel() {
        // Only makes the cancel text visible; no listener is attached, unlike the overload that
        // takes one.
        mToolBar.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
    }

    public void setDisplayHomeAsUpEnabled(int resId, View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(resId, true, listener);
    }

    public ImageView setDisplayLeftFirstIcon(View.OnClickListener onClickListener) {
        final ImageView iv1 = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_1);
        iv1.setVisibility(View.VISIBLE);
        iv1.setOnClickListener(onClickListener);
        return iv1;
    }

    public ImageView setDisplayLeftSecondIcon(View.OnClickListener onClickListener) {
        final ImageView iv2 = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_2);
        iv2.setVisibility(View.VISIBLE);
        iv2.setOnClickListener(onClickListener);
        return iv2;
    }

    public ImageView setDisplayRightIconFirst(ToolbarIcon iconRes,
                                              View.OnClickListener onClickListener) {
        final ImageView iv1 = (ImageView) mToolBar.findViewById(R.id.iv_menu_first);
        iv1.setImageResource(iconRes.getResId());
        iv1.setVisibility(View.VISIBLE);
        // Only this icon type gets the primary button colour filter; other icons keep whatever
        // filter the view already had.
        if (iconRes == ToolbarIcon.ADD_PRIMARY_COLOR) {
            iv1.setColorFilter(getResources().getColor(R.color.themed_primary_btn_color));
        }
        // A null listener keeps any listener set earlier on the same view.
        if (null != onClickListener) {
            iv1.setOnClickListener(onClickListener);
        }
        return iv1;
    }

    public ImageView setDisplayRightIconSecond(ToolbarIcon iconRes,
                                               View.OnClickListener onClickListener) {
        final ImageView iv2 = (ImageView) mToolBar.findViewById(R.id.iv_menu_second);
        iv2.setImageResource(iconRes.getResId());
        if (iconRes == ToolbarIcon.ADD_PRIMARY_COLOR) {
            iv2.setColorFilter(getResources().getColor(R.color.themed_primary_btn_color));
        }
        iv2.setVisibility(View.VISIBLE);
        // Unlike the first-icon variant, a null listener is passed through here, which removes an
        // earlier click listener.
        iv2.setOnClickListener(onClickListener);
        return iv2;
    }

    public ImageView setDisplayToLeftSecondRightIcon(int resId, View.OnClickListener onClickListener) {

        final ImageView ivMenuSecond = (ImageView) mToolBar.findViewById(R.id.iv_menu_security);
        ivMenuSecond.setImageResource(resId);
        ivMenuSecond.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            ivMenuSecond.setOnClickListener(onClickListener);
        }
        return ivMenuSecond;
    }

    public ImageView setDisplayToLeftThirdRightIcon(int resId, View.OnClickListener onClickListener) {

        final ImageView ivEnrgy = (ImageView) mToolBar.findViewById(R.id.iv_menu_energy);
        ivEnrgy.setImageResource(resId);
        ivEnrgy.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            ivEnrgy.setOnClickListener(onClickListener);
        }
        return ivEnrgy;
    }

    /**
     * Prefers the layout's own toolbar_title TextView and falls back to the Toolbar's built-in
     * title; nothing happens while mToolBar is null.
     */
    public void setTitle(String title) {
        if (mToolBar != null) {
            TextView toolBarTitle = mToolBar.findViewById(R.id.toolbar_title);
            if (toolBarTitle != null) {
                toolBarTitle.setText(title);
            } else {
                mToolBar.setTitle(title);
            }
        }
    }

    public void showLoading(int messageId) {
        ProgressUtils.showLoadViewInPage(this, getString(messageId));
    }

    public void showToast(int messageId) {
        // The string is resolved through the application context, which is also the context given
        // to the toast.
        ThingToast.show(getApplicationContext(), getApplicationContext().getString(messageId), 1);
    }

    public TextView setDisplayHomeAsCancel(View.OnClickListener onClickListener) {
        final TextView dialogCancel = (TextView) mToolBar.findViewById(R.id.tv_cancel);
        dialogCancel.setVisibility(View.VISIBLE);
        if (onClickListener != null) {
            dialogCancel.setOnClickListener(onClickListener);
        }
        return dialogCancel;
    }

    /**
     * The icon is tinted with provideNavIconTintColor only when both isAdaptTheme and needTint are
     * true. A null listener falls back to onBackPressed, which also plays the slide-out transition
     * unless it has been turned off.
     */
    public void setDisplayHomeAsUpEnabled(int resId, boolean needTint, View.OnClickListener listener) {
        if (mToolBar != null) {
            final Drawable icon = ContextCompat.getDrawable(this, resId);
            if (isAdaptTheme() && needTint) {
                Drawable tintedIcon = DrawableUtils.tintDrawable(icon, provideNavIconTintColor());
                mToolBar.setNavigationIcon(tintedIcon);
            } else {
                mToolBar.setNavigationIcon(icon);
            }
            // The navigation button always gets a content description from a string resource,
            // whichever icon was chosen.
            mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
            if (listener != null) {
                mToolBar.setNavigationOnClickListener(listener);
            } else {
                mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    //重点：返回事件触发
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    public void showLoading() {
        ProgressUtils.showLoadViewInPage(this);
    }

    public void showToast(String text) {
        ThingToast.show(getApplicationContext(), text, 1);
    }

    /**
     * A null listener is set as is here, clearing any earlier click listener on the view.
     */
    public ImageView setDisplayLeftFirstIcon(ToolbarIcon resId, View.OnClickListener listener) {
        final ImageView iv1 = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_1);
        iv1.setImageResource(resId.getResId());
        iv1.setVisibility(View.VISIBLE);
        iv1.setOnClickListener(listener);
        return iv1;
    }

    public ImageView setDisplayLeftSecondIcon(ToolbarIcon resId, View.OnClickListener listener) {
        final ImageView iv2 = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_2);
        iv2.setImageResource(resId.getResId());
        iv2.setVisibility(View.VISIBLE);
        iv2.setOnClickListener(listener);
        return iv2;
    }

    public ImageView setDisplayToLeftSecondRightIcon(ToolbarIcon resId, View.OnClickListener listener) {
        final ImageView ivMenuSecond = (ImageView) mToolBar.findViewById(R.id.iv_menu_security);
        ivMenuSecond.setImageResource(resId.getResId());
        ivMenuSecond.setVisibility(View.VISIBLE);
        if (listener != null) {
            ivMenuSecond.setOnClickListener(listener);
        }
        return ivMenuSecond;
    }

    public ImageView setDisplayToLeftThirdRightIcon(ToolbarIcon resId, View.OnClickListener listener) {
        final ImageView ivEnrgy = (ImageView) mToolBar.findViewById(R.id.iv_menu_energy);
        ivEnrgy.setImageResource(resId.getResId());
        ivEnrgy.setVisibility(View.VISIBLE);
        if (listener != null) {
            ivEnrgy.setOnClickListener(listener);
        }
        return ivEnrgy;
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        final ImageView iv1 = (ImageView) mToolBar.findViewById(R.id.iv_menu_first);
        iv1.setImageResource(resId);
        iv1.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv1.setOnClickListener(listener);
        }
        return iv1;
    }

    public ImageView setDisplayRightIconSecond(int resId, View.OnClickListener listener) {
        final ImageView iv2 = (ImageView) mToolBar.findViewById(R.id.iv_menu_second);
        iv2.setImageResource(resId);
        iv2.setVisibility(View.VISIBLE);
        if (listener != null) {
            iv2.setOnClickListener(listener);
        }
        return iv2;
    }

    public ImageView setDisplayToLeftFisrtRightIcon(int resId, View.OnClickListener listener) {
        final ImageView ivMenuThird = (ImageView) mToolBar.findViewById(R.id.iv_menu_ipc);
        ivMenuThird.setImageResource(resId);
        ivMenuThird.setVisibility(View.VISIBLE);
        if (listener != null) {
            ivMenuThird.setOnClickListener(listener);
        }
        return ivMenuThird;
    }

    /**
     * Returns null when mToolBar is not set, so callers must check the result.
     */
    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        if (mToolBar != null) {
            final TextView tvRightText = (TextView) mToolBar.findViewById(R.id.tv_right_color);
            tvRightText.setVisibility(View.VISIBLE);
            if (listener != null) {
                tvRightText.setOnClickListener(listener);
            }
            return tvRightText;
        }
        return null;
    }

    /**
     * Same lookup order as setTitle(String), but with a string resource id.
     */
    @Override
    public void setTitle(int resId) {
        if (mToolBar != null) {
            TextView toolBarTitle = mToolBar.findViewById(R.id.toolbar_title);
            if (toolBarTitle != null) {
                toolBarTitle.setText(resId);
            } else {
                mToolBar.setTitle(resId);
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(mPanelTopView = wrapPanelView(view));
        initSystemBarColor();
        getWindow().setBackgroundDrawable(null);
        setSystemBarsPadding(mPanelTopView);
    }

    public void setDisplayHomeAsUpEnabled() {
        // Uses the white back icon; isAdaptTheme defaults to true and this path passes needTint as
        // true, so by default the icon is tinted to the theme colour.
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), null);
    }

    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK_WHITE.getResId(), listener);
    }

    /**
     * Unlike the other two setContentView overloads, this one does not call setSystemBarsPadding,
     * so the content gets no inset padding.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(mPanelTopView = wrapPanelView(view), params);
        initSystemBarColor();
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Only on API 28 and 29 with restored state, it sets the activity's class loader on the saved
     * Bundle and on each nested Bundle under the AndroidX saved-state registry key. Custom
     * Parcelable values can then be resolved when they are unparcelled. It must run before
     * super.onCreate, which reads that state.
     */
    private void intercept(Context context, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                savedInstanceState.setClassLoader(context.getClassLoader());
                Bundle bundle = savedInstanceState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Bundle value = bundle.getBundle(key);
                        if (value != null) {
                            value.setClassLoader(context.getClassLoader());
                        }
                    }
                }
            }
        }
    }

    public static void setViewGone(View view) {
        ViewUtils.setViewGone(view);
    }

    public static void setViewVisible(View view) {
        ViewUtils.setViewVisible(view);
    }

    /**
     * On a pad with an adapter, the adapter's modify result replaces the view; on phones, or when
     * getCustomPadStyleAdapter returns null, the view is returned unchanged.
     */
    private View wrapPanelView(View view) {
        if (PadUtil.isPad()) {
            PadStyleAdapter padStyleAdapter = getCustomPadStyleAdapter();
            if (padStyleAdapter != null) {
                return padStyleAdapter.modify(this, view);
            }
        }
        return view;
    }

    public abstract String getPageName();

    /**
     * Default of null means no pad wrapping, even on tablets.
     */
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return null;
    }

    public void closeDefaultAni() {
        mNeedDefaultAni = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void finishActivity() {
        // The transition override comes after finish so it applies to this closing activity.
        finish();
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Fills fresh metrics from the window manager's default display on each call.
     */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getTopView() {
        return mPanelTopView;
    }

    /**
     * The visible frame leaves out the area covered by system windows such as the soft keyboard,
     * so its bottom moves up while the keyboard is showing.
     */
    public Rect getVisibleRect() {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public void hideIMM() {
        // Does nothing when no view has focus, because the focused view's window token is needed
        // to hide the keyboard.
        if (this.getCurrentFocus() != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideLoading() {
        ProgressUtils.hideLoadingViewInPage();
    }

    public void hideTitleBarLine() {
        View vtitlebottomline = findViewById(R.id.v_title_down_line);
        if (vtitlebottomline != null) {
            vtitlebottomline.setVisibility(View.GONE);
        }
    }

    public void hideToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * With theme adaptation, the bars use the theme colour b2, and the last argument is true when
     * that colour is not dark; otherwise CommonUtil applies its default setup.
     */
    public void initSystemBarColor() {
        if (isAdaptTheme()) {
            int color = ContextCompat.getColor(this, R.color.thing_theme_color_b2);
            CommonUtil.initSystemBarColor(this,
                    color, true,
                    !ThingTheme.INSTANCE.isDarkColor(color));
        } else {
            CommonUtil.initSystemBarColor(this);
        }
    }

    /**
     * Looks up the toolbar only once and must run after setContentView, since findViewById
     * searches the content already set.
     */
    public void initToolbar() {
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
        }
    }

    public boolean isAdaptTheme() {
        return true;
    }

    public boolean isContainFragment() {
        return false;
    }

    public boolean isDefaultScreenOrientation() {
        return true;
    }

    /**
     * True before the first onResume and after each onPause.
     */
    public boolean isPause() {
        return mIsPaused;
    }

    /**
     * 判断是否是使用自定义主题，默认为false。
     */
    public boolean isUseCustomTheme() {
        return false;
    }

    public boolean needLogin() {
        return true;
    }

    public GestureDetector.OnGestureListener obtainGestureListener() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The transition is applied after the superclass has handled back, so it covers the
        // finishing activity.
        super.onBackPressed();
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the class loaders are in place when the saved state is
        // restored.
        intercept(InternalActivity.this, savedInstanceState);
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            // Locks tablets to landscape and phones to portrait unless a subclass returns false
            // from isDefaultScreenOrientation.
            setRequestedOrientation(PadUtil.isPad() ?
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The gesture listener is requested once, so overriding obtainGestureListener has effect
        // only at creation time.
        final GestureDetector.OnGestureListener listener = obtainGestureListener();
        if (listener != null) {
            this.mGestureDetector = new GestureDetector(this, listener);
        }
        if (isAdaptTheme()) {
            mTitleBarColor = ThingTheme.INSTANCE.getColor(this,
                    R.color.thing_theme_color_b2_n1);
        }
    }

    @Override
    public void onDestroy() {
        // The reference is dropped after the superclass teardown; later null-checking helpers then
        // become no-ops.
        super.onDestroy();
        mToolBar = null;
    }

    /**
     * Key handling runs in order. While finishing, every key is swallowed. A back press within 400
     * ms of onResume is dropped; for example, a resume at 1000 and back at 1250 gives 250, which
     * is below 400. Repeated keys are swallowed. Every other key goes to onPanelKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isFinishing()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && Math.abs(event.getEventTime() - resumeUptime) < 400) {
            L.d(TAG, "baseactivity onKeyDown after onResume to close, do none");
            return true;
        } else {
            // The default onPanelKeyDown handles back itself and returns true, so
            // BaseActivityUtils.back is reached only when a subclass's onPanelKeyDown returns
            // false for the back key.
            if (event.getRepeatCount() > 0 || this.onPanelKeyDown(keyCode, event)) {
                L.d(TAG, "baseactivity onKeyDown true");
                return true;
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BaseActivityUtils.back(this);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up for the settings key is consumed, matching onPanelKeyDown consuming its key-down.
        return keyCode == KeyEvent.KEYCODE_SETTINGS || super.onKeyUp(keyCode, event);
    }

    /**
     * Hook for subclasses. By default it swallows the settings key and turns back into
     * onBackPressed; returning true marks the key as handled.
     */
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SETTINGS) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mIsPaused = true;
    }

    @Override
    public void onResume() {
        // The resume time is recorded after the superclass call, and the back-key filter in
        // onKeyDown counts from it.
        super.onResume();
        this.mIsPaused = false;
        resumeUptime = SystemClock.uptimeMillis();
    }

    public int provideNavIconTintColor() {
        // Tint for the navigation icon, taken from the theme's B2 group; subclasses can override
        // it.
        return ThingTheme.INSTANCE.B2().getN2();
    }

    /**
     * Also moves the whole toolbar 10 dp from the left by editing its layout params. The cast
     * requires the toolbar's parent to give it FrameLayout params.
     */
    public TextView setDisplayLeftTitle(View.OnClickListener listener) {
        final TextView tvLeftTitle = (TextView) mToolBar.findViewById(R.id.toolbar_left_title);
        tvLeftTitle.setVisibility(View.VISIBLE);
        if (isAdaptTheme()) {
            // Recolours the title's existing compound drawables to theme colour b2_n1 instead of
            // swapping them.
            TextViewDrawableShader.setDrawable(tvLeftTitle, tvLeftTitle.getCompoundDrawables(),
                    ColorStateList.valueOf(ContextCompat.getColor(this,
                            R.color.thing_theme_color_b2_n1)));
        }
        tvLeftTitle.setCompoundDrawablePadding(Utils.convertDpToPixel(this, 6));

        int margin = Utils.convertDpToPixel(this, 10);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        params.leftMargin = margin;
        mToolBar.setLayoutParams(params);
        if (listener != null) {
            tvLeftTitle.setOnClickListener(listener);
        }
        return tvLeftTitle;
    }

    /**
     * Same 10 dp toolbar left margin as setDisplayLeftTitle. It also gives the title a 236 dp
     * right margin, which limits how far it can stretch, and uses 4 dp drawable padding instead of
     * 6.
     */
    public TextView setDisplayLeftTitleWithMargin(View.OnClickListener listener) {
        final TextView tvLeftTitle = (TextView) mToolBar.findViewById(R.id.toolbar_left_title);

        int margin = Utils.convertDpToPixel(this, 10);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolBar.getLayoutParams();
        params.leftMargin = margin;
        mToolBar.setLayoutParams(params);

        // The cast requires the title to be a direct child of the Toolbar.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) tvLeftTitle.getLayoutParams();
        layoutParams.rightMargin = Utils.convertDpToPixel(this, 236);
        tvLeftTitle.setLayoutParams(layoutParams);

        tvLeftTitle.setVisibility(View.VISIBLE);
        if (isAdaptTheme()) {
            TextViewDrawableShader.setDrawable(tvLeftTitle, tvLeftTitle.getCompoundDrawables(),
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.thing_theme_color_b2_n1)));
        }
        tvLeftTitle.setCompoundDrawablePadding(Utils.convertDpToPixel(this, 4));

        if (listener != null) {
            tvLeftTitle.setOnClickListener(listener);
        }
        return tvLeftTitle;
    }

    public TextView setDisplayRightBlackText(View.OnClickListener listener) {
        final TextView tvRightText = (TextView) mToolBar.findViewById(R.id.tv_right_color);
        if (isAdaptTheme()) {
            // The text colour depends on theme adaptation: theme colour b2_n3, or else the fixed
            // black toolbar colour.
            tvRightText.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n3));
        } else {
            tvRightText.setTextColor(getResources().getColor(R.color.toolbar_right_color_black));
        }
        // Clears compound drawables, which removes a red dot left by
        // setDisplayRightBlackTextWithReddot on the same view.
        tvRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvRightText.setVisibility(View.VISIBLE);
        if (listener != null) {
            tvRightText.setOnClickListener(listener);
        }
        return tvRightText;
    }

    public TextView setDisplayRightBlackTextWithReddot(View.OnClickListener listener) {
        final TextView tvRightText = (TextView) mToolBar.findViewById(R.id.tv_right_color);

        if (isAdaptTheme()) {
            tvRightText.setTextColor(getResources().getColor(R.color.thing_theme_color_b2_n3));
        } else {
            tvRightText.setTextColor(getResources().getColor(R.color.toolbar_right_color_black));
        }
        Drawable rightDrawable = getResources().getDrawable(R.drawable.uispecs_shape_red_dot_8);
        // Setting the drawable with intrinsic bounds first fills its bounds, which the next lines
        // then edit in place.
        tvRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        // Shifts the dot up by 5 dp and keeps its height. At 2x density with bounds 0..16, top
        // becomes -10 and bottom becomes 6.
        rightDrawable.getBounds().top = -Utils.convertDpToPixel(this, 5);
        rightDrawable.getBounds().bottom = rightDrawable.getBounds().bottom -
                Utils.convertDpToPixel(this, 5);
        tvRightText.setVisibility(View.VISIBLE);
        if (listener != null) {
            tvRightText.setOnClickListener(listener);
        }
        return tvRightText;
    }

    public void setDisplayRightPlaceHolder() {
        // Shows a placeholder view in the toolbar without attaching any behaviour.
        final View iv2 = mToolBar.findViewById(R.id.iv_menu_placeholder);
        iv2.setVisibility(View.VISIBLE);
    }

    public void setLogo(Drawable drawable) {
        if (mToolBar != null) {
            mToolBar.setLogo(drawable);
        }
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            mToolBar.inflateMenu(menuRes);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    public void setMenuLine(boolean menuLine) {
        // Shows or hides the line under the title; unlike hideTitleBarLine, this goes through
        // ViewUtils.
        if (!menuLine) {
            setViewGone(findViewById(R.id.v_title_down_line));
        } else {
            setViewVisible(findViewById(R.id.v_title_down_line));
        }
    }

    public void setNavigationIcon(Drawable icon) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(icon);
        }
    }

    public PagerTab setPagerTabShow(ViewPager viewPager) {
        // Makes the toolbar's PagerTab visible and binds it to the given pager, so its tabs follow
        // that pager.
        final PagerTab pagerTab = (PagerTab) mToolBar.findViewById(R.id.toolbar_pb);
        pagerTab.setVisibility(View.VISIBLE);
        pagerTab.setViewPager(viewPager);
        return pagerTab;
    }

    /**
     * Returns the custom title view, or null when mToolBar is unset or the layout has no
     * toolbar_title, in which case the Toolbar's own title is set instead.
     */
    public TextView setReturnTitle(String title) {
        if (mToolBar != null) {
            TextView toolBarTitle = mToolBar.findViewById(R.id.toolbar_title);
            if (toolBarTitle != null) {
                toolBarTitle.setText(title);
                return toolBarTitle;
            } else {
                mToolBar.setTitle(title);
                return toolBarTitle;
            }
        }
        return null;
    }

    public void setSubTitle(String subtitle) {
        if (mToolBar != null) {
            mToolBar.setSubtitle(subtitle);
        }
    }

    /**
     * Pads the view by the system bar insets when edge-to-edge is forced.
     */
    public void setSystemBarsPadding(View view) {
        // Does nothing unless isSystemBarsPadding and the forced edge-to-edge check are both true.
        // Otherwise it switches the navigation bar to light mode when theme colour B1 is light,
        // then installs an insets listener on the view.
        if (!isSystemBarsPadding()) {
            return;
        }
        if (!Api35E2EUtil.forceEdge2Edge(MicroContext.getApplication())) {
            return;
        }
        boolean b1IsLight = ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB1());
        L.d(TAG, getClass().getSimpleName() + " background:B1 isLightColor? " + b1IsLight);
        ThingBarUtils.setNavBarLightMode(this, b1IsLight);
        ViewCompat.setOnApplyWindowInsetsListener(view, new OnApplyWindowInsetsListener() {
            @Override
            @NonNull
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply the insets paddings to the view.
                v.setPadding(v.getPaddingLeft(), systemBarsInsets.top,
                        v.getPaddingRight(), systemBarsInsets.bottom);
                L.d(TAG, InternalActivity.this.getClass().getSimpleName() + " setSystemBarsPadding top: " + systemBarsInsets.top
                        + ", bottom: " + systemBarsInsets.bottom);
                // Consume the insets so they are not passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * Changes only the title text colour, not the background. It needs mToolBar to be set, and it
     * also stores the colour in mTitleBarColor.
     */
    public void setToolBarColor(@ColorInt int color) {
        mTitleBarColor = color;
        TextView toolBarTitle = mToolBar.findViewById(R.id.toolbar_title);

        if (toolBarTitle != null) {
            toolBarTitle.setTextColor(color);
        } else {
            mToolBar.setTitleTextColor(color);
        }
    }

    /**
     * 是否通栏（默认 true）
     */
    public boolean isSystemBarsPadding() {
        return true;
    }

    /**
     * Sets or clears only the translucent status flag bit and leaves other window flags untouched.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void showToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // The slide-in transition is applied after the launch call so it pairs with the activity
        // being started.
        super.startActivity(intent);
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Gets the same transition as startActivity, controlled by the same flag.
        super.startActivityForResult(intent, requestCode, options);
        if (mNeedDefaultAni) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}

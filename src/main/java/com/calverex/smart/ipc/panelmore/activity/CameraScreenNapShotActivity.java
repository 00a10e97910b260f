/*
 * Shows a captured bitmap full screen in landscape with a draggable selection view on top, where
 * cancel closes the screen and save publishes through the presenter. The presenter pushes the
 * image through renderBitmap and the selection bounds through setNapShotView. When the user lifts
 * a drag, the drag coordinates flow back to it via onActionUp. The layout must be set up in
 * initView before initPresenter, because the presenter calls back into these views.
 */
package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.presenter.ScreenNapShotPresenter;
import com.calverex.smart.ipc.panelmore.view.IScreenNapShotView;

public class CameraScreenNapShotActivity extends BaseCameraActivity implements IScreenNapShotView, RXClickUtils.IRxCallback, ScreenNapShotView.IScreenNapShotCallback {

    /**
     * Doubles as the page name returned by getPageName.
     */
    private static final String TAG = "CameraScreenNapShotActivity";

    private ImageView mIvNapshot;
    private ScreenNapShotView mNapShotView;

    private ScreenNapShotPresenter mPresenter;

    public static Intent getScreenNapShotActivityIntent(String devId, final Context context) {
        Intent intent = new Intent(context, CameraScreenNapShotActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is forced before the layout is inflated; isDefaultScreenOrientation also
        // returns false for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.camera_activity_nap_shot);
        initView();
        initPresenter();

    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new ScreenNapShotPresenter(this, mDevId, this);
    }

    private void initView() {
        // The status bar gets a fixed color, the root content child stops fitting system windows,
        // and the window is made fullscreen so the image can use the whole screen.
        StatusBarCompat.setStatusBarColor(this, 0xFF161823);

        ViewGroup contentFrameLayout = (ViewGroup)findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        parentView.setFitsSystemWindows(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mIvNapshot = findViewById(R.id.iv_nap_shot);
        mNapShotView = findViewById(R.id.snv_drag_view);

        DrawableTextView dtvNapShotCancle = findViewById(R.id.dtv_napshot_cancel);
        // Both buttons route through RXClickUtils to rxOnClick, which tells them apart by view id.
        RXClickUtils.clickView(dtvNapShotCancle, this);

        DrawableTextView dtvNapShotSave = findViewById(R.id.dtv_napshot_save);
        RXClickUtils.clickView(dtvNapShotSave, this);

        // Registers this activity to receive the selection view's onActionUp callbacks.
        mNapShotView.setCallback(this);
    }

    @Override
    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    @Override
    public void initSystemBarColor() {
        // Overrides the base hook so that it only clears the fullscreen window flag.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void renderBitmap(Bitmap bitmap) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvNapshot.getLayoutParams();
        // The "w," prefix makes ConstraintLayout derive the width from the height at the bitmap's
        // aspect ratio. A 1920x1080 bitmap gives "w,1920:1080". Locale.US keeps the digits ASCII
        // whatever the device locale.
        layoutParams.dimensionRatio = String.format(Locale.US, "w,%d:%d", bitmap.getWidth(), bitmap.getHeight());
        mIvNapshot.setLayoutParams(layoutParams);

        mIvNapshot.setImageBitmap(bitmap);

    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void rxOnClick(View view) {
        // Cancel only finishes the activity, while save asks the presenter to publish; any other
        // id is ignored.
        if (R.id.dtv_napshot_cancel == view.getId()) {
            finish();
        } else if (R.id.dtv_napshot_save == view.getId()) {
            mPresenter.publishSnapshot();
        }
    }

    @Override
    public void setNapShotView(int left, int top, int right, int bottom) {
        // Called by the presenter to place the selection rectangle in view coordinates.
        mNapShotView.setRect(left, top, right, bottom);
    }

    @Override
    public void onActionUp(int xDown, int yDown, int xMove, int yMove) {
        // Passes the drag start point and the last move point to the presenter, which owns the
        // selection state.
        mPresenter.setScreenSnapShot(xDown, yDown, xMove, yMove);
    }

}

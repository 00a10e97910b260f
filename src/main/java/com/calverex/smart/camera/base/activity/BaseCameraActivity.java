/*
 * Base for camera screens: onCreate applies a theme taken from the launching intent, resolves the
 * device id and closes the camera screens when that id is missing or unknown to the home data. The
 * theme pushed in onCreate is popped in onDestroy under the same intent test, and the activity is
 * attached to and detached from ActivityUtils across the same pair. Each onResume registers a
 * headset receiver, sets normal audio mode and passes the focus listener to AudioUtils.pauseMusic.
 * onPause unregisters that receiver and passes the same listener to AudioUtils.dispose. The
 * remaining methods are layout, orientation and toolbar helpers for subclasses.
 */
package com.calverex.smart.camera.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.utils.ActivityHDUtil;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.ThingUriIntent;
import com.calverex.smart.camera.utils.broadcast.HeadsetPlugReceiver;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.base.activity.BaseActivity;

public abstract class BaseCameraActivity extends BaseActivity {
    private static final String TAG = "BaseCameraActivity";



    /**
     * True between onResume and onPause, so code can tell whether the screen is in front.
     */
    protected boolean isFront;
    public String mDevId;
    protected Context mContext = this;
    /**
     * Set to false by checkDevId whenever it closes the camera screens for a missing or unknown
     * device.
     */
    protected boolean isExitDeviceBean = true;
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * One listener instance is shared by pauseMusic in onResume and dispose in onPause, so both
     * calls see the same object.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener = new OnCameraAudioFocusChangeListener();

    /**
     * Only logs each focus change: nothing is paused, stopped or ducked here, and other change
     * codes are ignored.
     */
    public static class OnCameraAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        private OnCameraAudioFocusChangeListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                // Pause playback
                L.v(TAG, "Pause playback");
            } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                // Stop playback
                L.v(TAG, "Stop playback");
            } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                // Lower the volume
                L.v(TAG, "Lower the volume");
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Resume playback or Raise it back to normal
                L.v(TAG, "Resume playback or Raise it back to normal");
            }
        }
    }

    public int getScreenWidth() {
        return WidgetUtils.getScreenWidth(this);
    }

    public int getScreenHeight() {
        return WidgetUtils.getScreenHeight(this);
    }

    public void switchToLandscape() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void switchToPortrait() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The area a pad leaves this screen: width, height. The large-screen (HD) screens answer
     * their own.
     */
    public int[] getSafeAreaSize(Context context) {
        return ActivityHDUtil.getSafeAreaSize(context);
    }

    /**
     * Whether a pad shows this screen turned to landscape; only the HD screens turn.
     */
    public boolean isPadLandscape() {
        return false;
    }

    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    /**
     * For H5 the view takes the full screen width and a 16:9 picture height plus 88 dp. For
     * example, a width of 1080 px at density 3 gives 1080*9/16 = 607 (integer division) + 264 =
     * 871 px high. Otherwise the view fills its parent.
     */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isH5) {
        if (isH5) {
            int width = getScreenWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.width = width;
            int displayhigh = DensityUtil.dip2px(88.0F);
            int otherHeight = width * 9 / 16 + displayhigh;
            params.height = otherHeight;
            return params;
        } else {
            return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Builds a new receiver on each call; onResume calls this every time and onPause unregisters
     * the current one, so registrations stay one at a time.
     */
    private void registerHeadSetPlugListener() {
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(mHeadsetPlugReceiver, filter);
    }

    /**
     * Returns the x/y translation that moves the video view so its scaled size ends 75 px left of
     * the target icon and is vertically centred on the icon, in window coordinates. Any zero-size
     * view, such as one not yet laid out, gives {0, 0}. Example: icon at (1000, 200), 60 px high;
     * video 1080x608 at (0, 300); scales 0.2. Then x edge = 1000-75-216 = 709 and y = 200+30-121/2
     * = 170, giving {709, -130}.
     */
    public int[] calculateTranslationForSnapshotAnimation(final View videoView, final float targetScaleX, final float targetScaleY, final View ipcAnimeTarget) {
        if (videoView.getWidth() <= 0 || videoView.getHeight() <= 0 || ipcAnimeTarget.getHeight() <= 0 || ipcAnimeTarget.getWidth() <= 0) {
            return new int[]{0, 0};
        }
        int[] result = new int[2];
        int[] snapLocation = new int[2];
        videoView.getLocationInWindow(snapLocation);
        int[] iconLocation = new int[2];
        ipcAnimeTarget.getLocationInWindow(iconLocation);
        int targetXEdge = iconLocation[0] - 75 - (int) (videoView.getWidth() * targetScaleX);
        int targetYCenter = iconLocation[1] + ipcAnimeTarget.getHeight() / 2 - (int) (videoView.getHeight() * targetScaleY) / 2;
        result[0] = (int) ((targetXEdge - snapLocation[0]) * 1.0f);
        result[1] = (int) ((targetYCenter - snapLocation[1]) * 1.0f);
        return result;
    }

    public void gotoActivity(Intent intent) {
        com.calverex.stencil.utils.ActivityUtils.startActivityForResult(this, intent, 0, 0, false);
    }

    /**
     * Returns -1 when there is no intent or no theme extra; onCreate and onDestroy both use it, so
     * a push happens only when a matching pop will follow.
     */
    private int getThemeFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            return ThingUriIntent.getIntExtra(intent, "theme", -1);
        }
        return -1;
    }

    public void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public void initSystemBarColor() {
        // Theme id 1 gets the #161616 bar colour with isLight false; any other id gets white with
        // isLight true.
        boolean isLight = CameraUIThemeUtils.getCurrentThemeId() != 1;
        CommonUtil.initSystemBarColor(this, isLight ? Color.WHITE : Color.parseColor("#161616"), true, isLight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is pushed and set before super.onCreate so it is in force before the base
        // class builds views. Any value other than 2, for example 0, is pushed as 1.
        int newTheme = getThemeFromIntent();
        if (newTheme >= 0) {
            CameraUIThemeUtils.getInstance().pushTheme(newTheme != 2 ? 1 : 2);
        }
        initTheme();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mDevId = savedInstanceState.getString("devId");
        }
        ActivityUtils.attachActivity(this);
        checkDevId();
    }

    /**
     * An extra_camera_uuid in the intent always replaces a restored id, while a restored id with
     * no extra is kept without a lookup. If neither source gives an id, or the home data has no
     * device bean for the id, isExitDeviceBean is set to false and finishCamera is called.
     */
    public void checkDevId() {
        Intent intent = getIntent();

        if (mDevId == null) {
            if(intent==null||intent.getStringExtra("extra_camera_uuid")==null){
                isExitDeviceBean =false;
                L.e(TAG, "finishCamera: device bean is null");
                ActivityUtils.finishCamera();
                return;
            }else{
                mDevId=intent.getStringExtra("extra_camera_uuid");
                if(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId)==null){
                    isExitDeviceBean =false;
                    L.e(TAG, "finishCamera: device bean is null");
                    ActivityUtils.finishCamera();
                }
            }
        } else{
            if(intent!=null&&intent.getStringExtra("extra_camera_uuid")!=null){
                mDevId=intent.getStringExtra("extra_camera_uuid");
                if(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevId)==null){
                    isExitDeviceBean =false;
                    L.e(TAG, "finishCamera: device bean is null");
                    ActivityUtils.finishCamera();
                }
            }
        }

    }

    /*
     * user click home key
     */
    public void homeBack() {
        L.d(TAG, "homeback !!!!");
    }

    /**
     * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra is homekey, forwarding it to
     * homeBack, which here only logs.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final java.lang.String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final java.lang.String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                L.d(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    homeBack();
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same test as onCreate, so the theme stack pops only what this activity pushed.
        if (getThemeFromIntent() >= 0) {
            CameraUIThemeUtils.getInstance().popTopTheme();
        }
        ActivityUtils.detachActivity(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is ignored so onPause still reaches the audio release.
        if (mHeadsetPlugReceiver != null) {
            try {
                unregisterReceiver(mHeadsetPlugReceiver);
            } catch (Exception e) {
            }
        }
        AudioUtils.dispose(AppUtils.getContext(), afChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver is registered on each resume, matching the unregister in onPause;
        // isFront turns true only after the audio calls.
        registerHeadSetPlugListener();
        AudioUtils.choiceAudioModel(AppUtils.getContext(), AudioManager.MODE_NORMAL);
        AudioUtils.pauseMusic(AppUtils.getContext(), afChangeListener);
        isFront = true;
        L.d("Current ClassName: ", getClass().getSimpleName());
    }



    @Override
    public boolean isAdaptTheme() {
        return false;
    }


    @Override
    public void initToolbar() {
        // Looks the toolbar up only once; a toolbar already set by the base class or a subclass is
        // kept.
        if (mToolBar == null)
            mToolBar = findViewById(R.id.toolbar_top_view);
    }

    @Override
    public void showLoading() {
        CameraDialogUtil.getInstance().showLoadingDialog(this, "", true);
    }

    @Override
    public void hideLoading() {
        CameraDialogUtil.getInstance().hideLoadingDialog();
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        // Without a toolbar nothing is set. A given listener replaces back navigation, and null
        // falls back to onBackPressed.
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationContentDescription(getResources().getString(R.string.auto_test_toolbar_navigation));
        if (listener != null) {
            mToolBar.setNavigationOnClickListener(listener);
            return;
        }
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


}

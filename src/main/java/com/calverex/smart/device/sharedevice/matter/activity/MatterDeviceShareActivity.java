/*
 * Screen that shows a Matter device share code, with an expiry countdown, an optional Wi-Fi name
 * and a loading or refresh overlay. onCreate sets up the views and then creates the presenter with
 * this activity as both context and IMatterShareView; the first onResume asks the presenter for a
 * pass code. The update methods of that interface post their UI changes to mHandler, so they can
 * be called from any thread. objectAnimator, dialog and viaQRUrl are shared between these
 * callbacks and the click handling. onDestroy cancels the animator and releases the presenter.
 */
package com.calverex.smart.device.sharedevice.matter.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.presenter.MatterDeviceSharePresenter;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareDataHelper;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.device.sharedevice.matter.view.ShowMatterCodesDialog;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.stencil.base.activity.BaseActivity;

public class MatterDeviceShareActivity extends BaseActivity implements IMatterShareView, View.OnClickListener {

    private static final String TAG = "MatterDeviceShareActivity";

    private Context mContext;

    private MatterDeviceSharePresenter mPresenter;

    private ThingTextView mTvWifiInfo, mPassShortCode, mPassShortCodeCopy, mTvStatusDesc, tvCountDown;

    private RelativeLayout mRlPasscodeLayer;

    private ThingImageView mIvStatusLoading, mIvStatusRefresh;

    private ObjectAnimator objectAnimator;

    private Handler mHandler;

    /**
     * Limits the automatic pass-code request to the first onResume, so returning from the
     * background does not refresh again.
     */
    private boolean isFirstInit = true;

    ShowMatterCodesDialog dialog;
    /**
     * Set by updateQrCode and handed to ShowMatterCodesDialog; it stays empty until a QR value
     * arrives.
     */
    private String viaQRUrl = "";

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matter_share);

        initToolbar();
        initTitle();
        initView();
        initPresenter();
    }

    public void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(R.string.new_share));
        findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
        // The right toolbar icon opens the Matter help page.
        setDisplayRightIconFirst(R.drawable.icon_helper, v -> {
            MatterShareDataHelper.gotoMatterHelpPage(this);
        });
    }

    private boolean copyShortCode() {
        boolean success;

        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Dashes added for display by updateSetUpCode are removed, so "1234-567-8901" goes to
            // the clipboard as "12345678901".
            ClipData myClip = ClipData.newPlainText("Label", mPassShortCode.getText().toString().replace("-", "").trim());
            cm.setPrimaryClip(myClip);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private void initPresenter() {
        mPresenter = new MatterDeviceSharePresenter(this, this);
        // The statistics event is sent only when the service can be found.
        StatService statService = MicroContext.findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event("thing_ozmp8t84dqc8862977iux28fy7acjhx7");
        }
    }

    private void initView() {
        mContext = this;
        // A Handler created without a looper binds to the calling thread, which is the main thread
        // during onCreate; later posts therefore run on the UI thread.
        mHandler = new Handler();

        mTvWifiInfo = findViewById(R.id.tv_mt_wifi);
        mPassShortCode = findViewById(R.id.tv_mt_pass_short_code);
        mPassShortCodeCopy = findViewById(R.id.tv_mt_pass_short_code_copy);
        mRlPasscodeLayer = findViewById(R.id.rl_passcode_layer);
        mIvStatusLoading = findViewById(R.id.iv_mt_status_change_loading);
        mIvStatusRefresh = findViewById(R.id.iv_mt_status_change_refresh);
        mTvStatusDesc = findViewById(R.id.iv_mt_status_change_desc);
        tvCountDown = findViewById(R.id.tv_count_down);


        mIvStatusRefresh.setOnClickListener(this);
        mPassShortCodeCopy.setOnClickListener(this);
        findViewById(R.id.iv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_show_code).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both refresh controls make the same call; the status-overlay refresh differs only by
        // passing false as the first argument.
        if (id == R.id.tv_refresh_code || id == R.id.iv_refresh_code) {
            if (mPresenter != null) {
                mPresenter.refreshPassCode(true, true);
            }
        } else if (id == R.id.tv_show_code) {
            // A new dialog is built on each click and kept in the field so that updateLayerStatus
            // with status 0 can dismiss it.
            dialog = new ShowMatterCodesDialog(this, viaQRUrl);
            dialog.showDialog();
        } else if (id == R.id.iv_mt_status_change_refresh) {
            if (mPresenter != null) {
                mPresenter.refreshPassCode(false, true);
            }
        } else if (id == R.id.tv_mt_pass_short_code_copy) {
            if (copyShortCode()) {
                ThingCommonToastManager.newBuilder(mContext)
                        .style(ThingCommonToastStyleEnum.SUCCESS)
                        .content(mContext.getString(R.string.thing_copied))
                        .show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator repeats without end, so it must be cancelled explicitly; the presenter is
        // set to null so later clicks and onResume skip it.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && isFirstInit) {
            mPresenter.refreshPassCode(false, true);
            isFirstInit = false;
        }
    }

    @Override
    public void updateCountDown(long time) {

        // mHandler is normally set in initView; this fallback on the main looper covers a callback
        // that arrives before that.
        if (null == mHandler) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> {
            // time is in milliseconds and a value of zero or less leaves the text unchanged. For
            // example, 125000 gives 125 s, minute 2 and seconds 5, shown as "02:05", while 45000
            // takes the else branch and shows "00:45". Minutes are not capped, so 3700000 shows
            // "61:40".
            if (tvCountDown != null && time > 0) {
                long second = time / 1000;
                long minute = second / 60;
                long seconds = second % 60;

                if (minute > 0) {
                    tvCountDown.setText(getString(R.string.matter_share_expired_time_tip) + " " + String.format("%02d:%02d", minute, seconds));
                } else {
                    tvCountDown.setText(getString(R.string.matter_share_expired_time_tip) + " 00:" + String.format("%02d", seconds));
                }
            }

        });
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void updateWifiName(String wifi) {
        if (null == mHandler) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> {
            if (mTvWifiInfo != null) {
                // A null or empty name makes the view INVISIBLE, which keeps its layout space.
                if (!TextUtils.isEmpty(wifi)) {
                    mTvWifiInfo.setVisibility(View.VISIBLE);
                    mTvWifiInfo.setText(String.format(mContext.getString(R.string.thing_matter_share_wifi_name), wifi));
                } else {
                    mTvWifiInfo.setVisibility(View.INVISIBLE);
                }
            }

        });
    }

    @Override
    public void updateSetUpCode(String code) {
        if (null == mHandler) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> {
            if (mPassShortCode != null && !TextUtils.isEmpty(code)) {
                String shortCode = code;
                // Codes of 11 or more characters are split 4-3-rest, so "12345678901" becomes
                // "1234-567-8901"; shorter codes are shown as received.
                if (shortCode.length() >= 11) {
                    shortCode = code.substring(0, 4) + "-" + code.substring(4, 7) + "-" + code.substring(7);
                }

                mPassShortCode.setVisibility(View.VISIBLE);
                mPassShortCode.setText(shortCode);
                if (mPassShortCodeCopy != null) {
                    mPassShortCodeCopy.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public void updateQrCode(String qrunl) {
        // The field is assigned on the caller's thread, before the post, so a click on "show code"
        // after this call sees the new value.
        viaQRUrl = qrunl;

        if (null == mHandler) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> {
            if (mRlPasscodeLayer != null) {
                // The arrival of a QR value hides the status overlay.
                mRlPasscodeLayer.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void updateLayerStatus(int status, String desc) {
        if (null == mHandler) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> {
            // Every status shows the overlay. Status 0 shows the spinning loader and closes the
            // codes dialog, status 1 shows the refresh icon and stops the spinner, and any other
            // status only updates the description.
            if (mRlPasscodeLayer != null) {
                mRlPasscodeLayer.setVisibility(View.VISIBLE);
            }

            if (status == 0) {
                if (mIvStatusLoading != null) {
                    mIvStatusLoading.setVisibility(View.VISIBLE);
                    // 定义旋转动画
                    if (objectAnimator != null) {
                        // The previous animator is cancelled before it is replaced, so repeated
                        // status-0 calls do not leave an earlier endless rotation running.
                        objectAnimator.cancel();
                    }
                    // The view rotates from 0 to 360 degrees, once per 1000 ms at constant speed,
                    // repeating until it is cancelled.
                    objectAnimator = ObjectAnimator.ofFloat(mIvStatusLoading, "rotation", 0f, 360f);
                    // 设置插值器，让旋转动画匀速进行
                    LinearInterpolator linearInterpolator = new LinearInterpolator();
                    objectAnimator.setInterpolator(linearInterpolator);
                    // 设置旋转动画的持续时间,以毫秒为单位
                    objectAnimator.setDuration(1000);
                    //设置无限循环
                    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    // 启动旋转动画
                    if (!objectAnimator.isRunning()) {
                        objectAnimator.start();
                    }
                }
                if (mIvStatusRefresh != null) {
                    mIvStatusRefresh.setVisibility(View.GONE);
                }

                if (null != dialog) {
                    dialog.dismiss();
                }

            } else if (status == 1) {
                if (mIvStatusRefresh != null) {
                    mIvStatusRefresh.setVisibility(View.VISIBLE);
                }
                if (mIvStatusLoading != null) {
                    // INVISIBLE rather than GONE keeps the loader's space, so the refresh icon
                    // does not shift the layout.
                    mIvStatusLoading.setVisibility(View.INVISIBLE);
                }
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
            }
            if (mTvStatusDesc != null) {
                // The description is applied for every status, including values other than 0 and
                // 1.
                mTvStatusDesc.setText(desc);
            }
        });
    }
}

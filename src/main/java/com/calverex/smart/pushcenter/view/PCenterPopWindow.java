/*
 * Shows an in-app banner popup over an activity and plays its ring or vibration. Both constructors
 * inflate-bind the title and message views and make a tap dismiss the banner and stop media.
 * show() pushes the media into a static throttled subject shared by all instances, shows the
 * window on the activity's main looper, and schedules its own dismissal. Playback itself runs in
 * the subject's subscriber, separate from the window's lifetime.
 */
package com.calverex.smart.pushcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.bean.Media;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.utils.media.PCenterMediaUtils;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class PCenterPopWindow extends PopupWindow {

    private static final String TAG = "PUSH-ThingPopWindow";

    private TextView tv_title, tv_content;

    private View view;

    private Activity mContext;

    private CommonMeta commonMeta;

    private Media media = null;

    @SuppressLint("HandlerCheck")
    private Handler mHandler;

    /**
     * Shared by every popup. throttleFirst(2 s) passes only the first media in each two-second
     * window, so banners in quick succession play one sound. Emissions are handled on RxJava's
     * computation scheduler, its default for this operator.
     */
    private static PublishSubject<Media> mPublicSubject = PublishSubject.create();

    static {
        mPublicSubject
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Media>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Media e) {
                        L.d(TAG, "Observable:onNext");
                        String sound = e.getSound();
                        L.i(TAG, "sound :" + sound);
                        // A null or non-numeric sound keeps type 1, so playback still gets a media
                        // file.
                        int soundType = 1;
                        try {
                            soundType = Integer.parseInt(sound);
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }

                        PCenterMediaUtils.playMedia(ThingBaseSdk.getApplication(), e.isShake(), PlayMediaEnum.to(
                                soundType).medialFile);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Builds a banner from a CommonMeta and applies a background that follows the theme's dark
     * mode. The window is created focusable, but setFocusable(false) below turns that off.
     */
    public PCenterPopWindow(final View contentView, Activity context, CommonMeta commonMeta) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        this.commonMeta = commonMeta;

        view = contentView;
        mContext = context;
        mHandler = new Handler(context.getMainLooper());

        tv_title = (TextView) view.findViewById(R.id.tv_push_title);
        tv_content = (TextView) view.findViewById(R.id.tv_push_msg);

        //适配暗黑模式
        RelativeLayout rl_box = (RelativeLayout) view.findViewById(R.id.rl_bg);
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB6())) {
            rl_box.setBackgroundColor(context.getResources().getColor(R.color.thing_theme_color_b4));
        } else {
            rl_box.setBackgroundResource(R.drawable.push_background_with_shadow);
        }

        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());

        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only the finger-up event dismisses the banner and stops any sound. Returning
                // true consumes every touch so none reaches the views underneath.
                if (action == MotionEvent.ACTION_UP) {
                    dismiss();
                    MediaUtils.stopMedia(context);
                }
                return true;
            }
        });

        this.setFocusable(false);// 设置PopupWindow不可获得焦点
        this.setTouchable(true);// 设置PopupWindow可触摸
        this.setOutsideTouchable(false);// 设置非PopupWindow区域不可触摸
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());

        //设置动画
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Takes plain text and a Media instead of a CommonMeta and skips the dark-mode background, so
     * show() falls back to the media field and the two-second delay.
     */
    public PCenterPopWindow(final View contentView, Activity context, String title, String content, Media play) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        view = contentView;
        mContext = context;
        media = play;

        L.d("push-debug", "mContext:" + mContext);
        mHandler = new Handler(context.getMainLooper());


        tv_title = (TextView) view.findViewById(R.id.tv_push_title);
        tv_content = (TextView) view.findViewById(R.id.tv_push_msg);

        tv_title.setText(title);
        tv_content.setText(content);

        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    dismiss();
                    MediaUtils.stopMedia(context);
                }
                return true;
            }
        });

        this.setFocusable(false);// 设置PopupWindow不可获得焦点
        this.setTouchable(true);// 设置PopupWindow可触摸
        this.setOutsideTouchable(false);// 设置非PopupWindow区域不可触摸
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());

        //设置动画
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    /**
     * Replaces the meta and both texts. The sound and dismiss delay are read only in show(), so
     * call this first for them to take effect.
     */
    public void setCommonMeta(CommonMeta commonMeta) {
        this.commonMeta = commonMeta;
        tv_title.setText(commonMeta.getTitle());
        tv_content.setText(commonMeta.getContent());
    }

    @SuppressLint("HandlerCheck")
    public void show() {

        // A meta's media takes precedence over the media passed to the second constructor; with
        // neither, nothing is played.
        if (commonMeta != null && commonMeta.getPlayMedia() != null) {
            if (mPublicSubject != null) {
                mPublicSubject.onNext(commonMeta.getPlayMedia());
            }
        } else if (media != null) {
            if (mPublicSubject != null) {
                mPublicSubject.onNext(media);
            }
        }

        mHandler.post(new Runnable() {
            @RequiresApi
            @Override
            public void run() {
                // The window is anchored on the activity's content view. Any exception from
                // showing it, such as when the activity's window is already gone, is logged rather
                // than thrown.
                try {
                    if (mContext != null) {
                        showAtLocation((View) mContext.findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
                    }
                } catch (Exception e) {
                    L.e(TAG, "leaked window ");

                } finally {
                    if (mContext != null) {
                        L.d(TAG, "isFinish=" + mContext.isFinishing());
                    }
                }
            }
        });

        String sound = "";
        if (commonMeta != null
                && commonMeta.getPlayMedia() != null
                && commonMeta.getPlayMedia().getSound() != null) {
            sound = commonMeta.getPlayMedia().getSound();
        }

        //特定铃声类型将弹窗时间延长为30s
        long delay = 2000;
        // Example: sound "17" or "13" keeps the banner up for 30000 ms, any other sound for 2000
        // ms. Without a CommonMeta the delay stays at 2000 ms.
        if (commonMeta != null && commonMeta.getPlayMedia() != null && ("13".equals(sound) || "17".equals(sound))) {
            delay = 30000;
        }

        //根据铃声类型延长弹窗时间
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // The delayed dismiss is skipped once the activity is finishing, since its window
                // is then being torn down.
                if (mContext != null && !mContext.isFinishing()) {
                    L.i(TAG, "dismiss  long");
                    dismiss();
                }
            }
        }, delay);

    }
}

/*
 * Shows elapsed time in a text view that ticks once a second. start subscribes to a one-second
 * RxJava interval emitted on the io scheduler and delivered on the main thread, where each tick
 * advances a counter and formats it. stop disposes of that subscription and sets the display back
 * to zero. Because start calls stop first, each start counts again from 00:00 and only one
 * subscription runs at a time.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Text view that counts elapsed seconds as mm:ss or hh:mm:ss
 */
public class ThingChronometer extends AppCompatTextView {

    /**
     * Current tick subscription; null until the first start.
     */
    private Disposable mDisposable;
    private int mCurrentSecond = 0;
    private String seconds;
    private String minutes;
    private String hours;

    public ThingChronometer(Context context) {
        super(context);
    }

    public ThingChronometer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        mCurrentSecond = 0;
        setText("00:00");
        stop();
    }

    public void start() {

        stop();

        mDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 3725 seconds gives hour 1, minute 2 and second 5 and shows 01:02:05,
                        // while 125 seconds shows 02:05; hours of 100 or more are printed without
                        // padding.
                        ++mCurrentSecond;
                        int hour = mCurrentSecond / 3600;
                        int minute = mCurrentSecond % 3600 / 60;
                        int second = mCurrentSecond % 60;


                        if (second < 10) {
                            seconds = "0" + second;
                        } else {
                            seconds = String.valueOf(second);
                        }

                        if (minute < 10) {
                            minutes = "0" + minute;

                        } else {
                            minutes = String.valueOf(minute);
                        }

                        if (hour < 10) {
                            hours = "0" + hour;

                        } else {
                            hours = String.valueOf(hour);
                        }

                        if (hour == 0) {
                            setText(String.format("%s:%s", minutes, seconds));
                        } else {
                            setText(String.format("%s:%s:%s", hours, minutes, seconds));

                        }
                    }
                }, new Consumer<Throwable>() {
                    // Stream errors reach this consumer and are dropped here rather than going to
                    // RxJava's global error handler.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    public void stop() {

        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // Because the counter is zeroed here, stop cannot serve as a pause.
        mCurrentSecond = 0;
        setText("00:00");

    }
}

/*
 * Search field for the map screens whose left icon switches between a search glass and a back
 * arrow, with a clear icon on the right while there is text. Focus and text changes call
 * setDrawablesIconVisible to swap the icons and the text colour. onTouchEvent turns taps on the
 * icon areas into clear, back or search codes. Those codes go through a PublishSubject throttled
 * to one event per ANIMATION_TIME_MS and then reach the registered listeners. The subscription is
 * disposed on detach and recreated on attach.
 */
package com.calverex.smart.map.generalmap.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.calverex.smart.map.generalmap.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.core.color.ColorTextBlender;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

/**
 * 图标在文本左侧的搜索框组件
 */
public class MapAddressSearchView extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * The three icons get their bounds in init, because setCompoundDrawables draws a drawable only
     * at bounds it already has; isSearching and onTouchEvent compare against these fields by
     * identity.
     */
    private Drawable mBackDrawable;
    private Drawable mSearchDrawable;
    private Drawable mClearDrawable;
    /**
     * Last focus state from onFocusChange; onTextChanged swaps icons only while this is true.
     */
    private boolean hasFocus;

    /**
     * Carries the LISTENER_* codes from touches to the throttled subscriber built in
     * subscribeEvents.
     */
    private PublishSubject<Integer> mPublishSubject;
    private Disposable mDisposable;

    private static final int LISTENER_CLEAR = 1;
    private static final int LISTENER_BACK = 2;
    private static final int LISTENER_SEARCH = 3;

    /**
     * Throttle window: with taps at 0, 150 and 250 ms, the first and third are delivered and the
     * one at 150 ms is dropped.
     */
    public static final int ANIMATION_TIME_MS = 200;

    public MapAddressSearchView(Context context) {
        super(context);
        init();
    }

    public MapAddressSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapAddressSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private OnClearListener mOnClearListener;
    private OnLeftClickListener mOnLeftClickListener;
    private OnTextChangeListener mOnTextChangeListener;

    private void init() {
        mPublishSubject = PublishSubject.create();
        subscribeEvents();

        // Icons set in the layout are kept: index 0 is the left compound drawable and 2 the right.
        // Defaults are loaded and tinted only where none was set.
        mSearchDrawable = getCompoundDrawables()[0];
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_clear);
            mClearDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        if (mClearDrawable != null) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                    mClearDrawable.getIntrinsicHeight());
        }
        if (mSearchDrawable == null) {
            mSearchDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_search_ic);
            mSearchDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        if (mSearchDrawable != null) {
            mSearchDrawable.setBounds(0, 0, mSearchDrawable.getIntrinsicWidth(),
                    mSearchDrawable.getIntrinsicHeight());
        }

        // The back arrow has no layout source, so it is always loaded here.
        if (mBackDrawable == null) {
            mBackDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_search_back);
            mBackDrawable.setTint(ThingTheme.INSTANCE.B3().getN4());
        }
        if (mBackDrawable != null) {
            mBackDrawable.setBounds(0, 0, mBackDrawable.getIntrinsicWidth(),
                    mBackDrawable.getIntrinsicHeight());
        }

        // Starts unfocused: search icon on the left, no clear icon, dimmed text colour.
        setDrawablesIconVisible(false, false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action is consumed, so the keyboard's default handling does not run; no
                // listener is called from here.
                if (actionId == KeyEvent.KEYCODE_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return true;
                }
                return false;
            }
        });
    }

    private void subscribeEvents() {
        // throttleFirst passes the first code and drops any others inside the window, so a double
        // tap reports once; a code whose listener is null is ignored.
        mDisposable = mPublishSubject.throttleFirst(ANIMATION_TIME_MS, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer value) {
                        if (value == LISTENER_CLEAR && mOnClearListener != null) {
                            mOnClearListener.clear();
                        } else if (value == LISTENER_BACK && mOnLeftClickListener != null) {
                            mOnLeftClickListener.back();
                        } else if (value == LISTENER_SEARCH && mOnLeftClickListener != null) {
                            mOnLeftClickListener.search();
                        }
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the subscription disposed in onDetachedFromWindow so a reattached view delivers
        // events again; on first attach the one made in init is still live.
        if (mDisposable == null || mDisposable.isDisposed()) {
            subscribeEvents();
        }
    }

    public boolean isSearching() {
        // True while the back arrow holds the left slot, which setDrawablesIconVisible sets
        // whenever the field has focus.
        return getCompoundDrawables()[0] == mBackDrawable;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // No clear, back or search event is delivered until the view is attached again.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        CharSequence text = getText();
        // Losing focus restores the search icon and hides the clear icon; while focused the back
        // arrow shows, and the clear icon appears only for non-empty text.
        if (!hasFocus || text == null) {
            setDrawablesIconVisible(false, false);
        } else {
            setDrawablesIconVisible(text.length() >= 0, text.length() > 0);
        }
        setCursorVisible(hasFocus);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change, including programmatic setText and the clear tap, reaches the text
        // listener; icons are refreshed only while focused.
        if (hasFocus) {
            setDrawablesIconVisible(s.length() >= 0, s.length() > 0);
        }
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right icon zone lies between the inner and total right padding: with width 500,
            // padding 20 and total padding 80, a release with x between 420 and 480 clears the
            // text.
            if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()
                    && getCompoundDrawables()[2] != null) {
                setText(""); //点击删除按钮清空文本
                // The text listener has already seen the empty text by the time the clear code is
                // sent.
                mPublishSubject.onNext(LISTENER_CLEAR);
                return true;
            }
            // A back tap must land between the left padding and the total left padding while the
            // back arrow is shown; the event is consumed.
            if (event.getX() < getTotalPaddingLeft() && event.getX() > getPaddingLeft()
                    && getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == mBackDrawable) {
                mPublishSubject.onNext(LISTENER_BACK);
                return true;
            }
            // With the search icon shown, any release, not only one on the icon, sends the search
            // code and still reaches the base class, so focus and cursor handling continue.
            if (getCompoundDrawables()[0] != null && getCompoundDrawables()[0] == mSearchDrawable) {
                mPublishSubject.onNext(LISTENER_SEARCH);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setDrawablesIconVisible(boolean left, boolean right) {
        // left picks the back arrow over the search glass, and right adds the clear icon; top and
        // bottom drawables are kept. Text colour follows right: N1 with the clear icon, N4
        // without.
        Drawable right_draw = right ? mClearDrawable : null;
        Drawable left_draw = mSearchDrawable;
        if (left) {
            left_draw = mBackDrawable;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(left_draw, drawables[1], right_draw, drawables[3]);

        ColorTextBlender B3 = ThingTheme.INSTANCE.B3();
        setTextColor(right ? B3.getN1() : B3.getN4());
    }

    public void setOnClearListener(MapAddressSearchView.OnClearListener listener) {
        mOnClearListener = listener;
    }

    /**
     * back and search both arrive through this one listener.
     */
    public void setOnLeftClickListener(MapAddressSearchView.OnLeftClickListener listener) {
        mOnLeftClickListener = listener;
    }

    public void setOnTextChangeListener(MapAddressSearchView.OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    public interface OnClearListener {
        void clear();
    }

    public interface OnLeftClickListener {
        void back();

        void search();
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence s);
    }
}

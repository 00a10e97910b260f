/*
 * TextView that turns one phrase of its text into a tappable link, colored with theme M4 and not
 * underlined. setProtectTxt finds the phrase, wraps it in a ClickableText span and installs
 * LinkMovementMethod so the span gets taps. The span forwards taps to the listener stored by the
 * overridden setOnClickListener. checkOverLine estimates whether the text exceeds maxLines and, if
 * it does, cuts the text, appends "..." and reapplies the span.
 */
package com.calverex.smart.activator.ui.kit.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;

@SuppressLint("AppCompatCustomView")
public class EPromotionTitleTextView extends TextView {

    private Paint mPaint;
    private int mViewWidth = 0;
    private Context mContext;
    private String protectTxt = "";
    private String nomalTxt = "";
    /**
     * Set by the overridden setOnClickListener, which never calls super, so taps reach this
     * listener only through the span.
     */
    View.OnClickListener onClickListener;

    public EPromotionTitleTextView(Context context) {
        super(context);
        init(context);
    }

    public EPromotionTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EPromotionTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 防止内容溢出
     */
    private void checkOverLine() {
        // Relies on the measured width, so the result is meaningful only after layout. Example:
        // with width 300, maxLines 2 and text 700 wide, the last line needs 700 - 300 = 400, which
        // is more than 300, so the text overflows.
        int maxLine = getMaxLines();
        String smallText = getText().toString();
        mViewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float allTxt = mPaint.measureText(smallText);
        float lastLineTxt = allTxt - (maxLine - 1) * mViewWidth;

        if (lastLineTxt > mViewWidth) {
            String showTxt = "...";
            float width = mPaint.measureText(showTxt + protectTxt);
            float lastWidth = width;
            // Room left for the kept prefix is all lines minus the width of "..." plus the phrase;
            // the loop cuts at the first i whose prefix, measured five characters short, reaches
            // that room.
            float out = mViewWidth * maxLine - lastWidth;
            for (int i = 0; i < smallText.length(); i++) {
                if (mPaint.measureText(smallText.substring(0, i - 5)) >= out) {
                    smallText = smallText.substring(0, i) + showTxt;
                    break;
                }
            }
            setProtectTxt(smallText, protectTxt);
        }
    }

    private void init(Context context) {
        mContext = context;
        // getPaint returns the view's own paint, so these settings change how this view draws its
        // text.
        mPaint = getPaint();
        mPaint.setTextSize(getTextSize());
        mPaint.setColor(getCurrentTextColor());
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setProtectTxt(String nomalTxt, String protectTxt) {
        this.protectTxt = protectTxt;
        this.nomalTxt = nomalTxt;
        try {
            int start = 0;
            int end = 0;
            nomalTxt = nomalTxt.trim();
            // split takes a regular expression, so characters with regex meaning in the phrase
            // change the match; a bad pattern throws and is caught below.
            String[] array = nomalTxt.split(protectTxt);
            // Length 1 means the phrase is at the end or absent. "Read terms" split on "terms"
            // gives ["Read "], so the span is 5..10; if the phrase is absent, the span is empty at
            // the end.
            if (array.length == 1) {
                start = array[0].length();
                end = nomalTxt.length();
            } else if (array.length != 1) {
                // Length 0 means the text is exactly the phrase, and an empty first part means the
                // text starts with it. Otherwise "Tap here now" split on "here" gives ["Tap ", "
                // now"] and a span of 4..8; only the first occurrence is linked.
                if (array.length == 0 || TextUtils.isEmpty(array[0])) {
                    start = 0;
                    end = protectTxt.length();
                } else {
                    start = array[0].length();
                    end = start + protectTxt.length();
                }
            }

            // The span indexes are computed on the trimmed text and applied to it.
            SpannableString spannableString = new SpannableString(nomalTxt.trim());
            // EXCLUSIVE_INCLUSIVE lets text inserted right after the phrase join the span.
            spannableString.setSpan(new ClickableText(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A ClickableSpan gets no taps without LinkMovementMethod; the transparent highlight
            // hides the tint shown on press.
            setMovementMethod(new LinkMovementMethod());
            setHighlightColor(Color.TRANSPARENT);
            setText(spannableString);
        } catch (Exception e) {
            // On any exception the previous text stays in place and the error is only logged.
            L.e("EPromotionTitleTextView", "set text exception" + e.toString());
        }
    }

    public class ClickableText extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            if (onClickListener != null) {
                onClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The span always uses theme color M4 with no underline, whatever the view's own text
            // color.
            ds.setColor(ThingTheme.INSTANCE.getM4());
            ds.setUnderlineText(false);
        }
    }
}

/*
 * An EditText that hides its own cursor and draws its text as a row of boxes, each holding up to
 * mTextboxMaxTextNum characters, with the input length capped at the number of boxes times that
 * count. configure reads the style attributes, and initUI then registers the view as its own
 * TextWatcher, which forwards every callback to one optional external watcher. onDraw hands all
 * text drawing to onDrawParagraph, which paints each box's background, the chunk of text inside it
 * and, while focused, a cursor bitmap after the last character. Selection is held at the end of
 * the text, so characters are only ever added or removed at the end.
 */
package com.calverex.smart.widget.common.paragraphedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.FontRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.calverex.smart.theme.dynamic.resource.ThingThemeViewHelper;
import com.calverex.smart.uicommoncomponents.BitmapUtils;
import com.calverex.smart.uicommoncomponents.R;

public class ThingCommonParagraphEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Number of boxes drawn; multiplied by mTextboxMaxTextNum in initUI to give the input length
     * limit, which is 16 characters with both defaults of 4.
     */
    private int mTextboxMaxNum = 4;
    private int mTextboxMaxTextNum = 4;
    /**
     * Zero means the width is derived from the content width on the first draw; the derived value
     * then stays until setPetTextboxWidth changes it.
     */
    private float mTextboxWidth;
    private float mTextboxSpacing;
    private Drawable cursorDrawable;
    private int mTextColor;
    private float mTextSize;
    private Typeface mTypeface;
    /**
     * Set in onFocusChanged; onDrawParagraph draws the cursor bitmap only while this is true.
     */
    private boolean isFocus = false;
    private View.OnFocusChangeListener mEditTextFocusChangeListener;
    private TextWatcher mEditTextWatcher;

    public ThingCommonParagraphEditText(Context context) {
        super(context);
        configure(null);
    }

    public ThingCommonParagraphEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(attrs);
    }

    public ThingCommonParagraphEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure(attrs);
    }

    private void configure(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.ThingCommonParagraphEditText,
                0, 0);
        try {
            // Each value falls back to a theme resource or constant when the attribute is absent;
            // recycle sits in finally so the array is released even if a read throws.
            mTextboxSpacing = ThingThemeViewHelper.getDimension(styledAttributes, R.styleable.ThingCommonParagraphEditText_thing_common_pet_textboxSpacing, getResources().getDimension(R.dimen.thing_theme_dimen_p4));
            mTextboxWidth = ThingThemeViewHelper.getDimension(styledAttributes, R.styleable.ThingCommonParagraphEditText_thing_common_pet_textboxWidth, 0);
            mTextboxMaxNum = styledAttributes.getInt(R.styleable.ThingCommonParagraphEditText_thing_common_pet_textboxMaxNum, 4);
            mTextboxMaxTextNum = styledAttributes.getInt(R.styleable.ThingCommonParagraphEditText_thing_common_pet_textboxMaxTextNum, 4);
            mTextSize = ThingThemeViewHelper.getDimension(styledAttributes, R.styleable.ThingCommonParagraphEditText_android_textSize, getResources().getDimension(R.dimen.thing_theme_dimen_t6));
            mTextColor = ThingThemeViewHelper.getColor(styledAttributes, R.styleable.ThingCommonParagraphEditText_android_textColor, getResources().getColor(R.color.thing_theme_color_b6_n1));
            // A missing fontFamily yields -1, so getFont returns null and the paint's typeface is
            // left unchanged during drawing.
            mTypeface = getFont(styledAttributes.getResourceId(R.styleable.ThingCommonParagraphEditText_android_fontFamily, -1));
            cursorDrawable = ThingThemeViewHelper.getDrawable(styledAttributes, R.styleable.ThingCommonParagraphEditText_android_textCursorDrawable);
        } finally {
            styledAttributes.recycle();
        }
        // onDrawParagraph reads this drawable's intrinsic size without a null check, so a fallback
        // is needed when the attribute is unset.
        if (cursorDrawable == null) {
            cursorDrawable = getResources().getDrawable(R.drawable.thing_common_edittext_curso_style);
        }
        initUI();
    }

    private Typeface getFont(@FontRes int id) {
        if (id == -1) return null;
        return getResources().getFont(id);
    }

    private void initUI() {
        addTextChangedListener(this);
        // The system cursor is hidden because onDrawParagraph draws its own.
        setCursorVisible(false);
        setTextIsSelectable(false);
        // The limit is fixed here from the configured counts; the setters further down change only
        // drawing, not this filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextboxMaxNum * mTextboxMaxTextNum)});
    }

    private void onDrawParagraph(Canvas canvas){
        int contentWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if(mTextboxWidth == 0.0F){
            // Worked example: content width 300, spacing 10, 4 boxes gives (300 - 3 * 10) / 4 =
            // 67.5 per box.
            mTextboxWidth = (contentWidth - mTextboxSpacing * (mTextboxMaxNum - 1)) / mTextboxMaxNum;
        }
        int mActualPaddingLeft = getPaddingLeft();
        CharSequence text = getText();
        float[] widths = new float[text.length()];
        getPaint().getTextWidths(text, 0, text.length(), widths);
        float characterWidth = 0;
        if(text.length() > 0){
            // Only the first character's width is used for centring, so each chunk is centred as
            // if every character were that wide.
            characterWidth = widths[0];
        }

        if(mTypeface != null){
            getPaint().setTypeface(mTypeface);
        }

        getPaint().setColor(mTextColor);
        int deviceHeight = getHeight();
        // Each box shows up to mTextboxMaxTextNum characters, centred horizontally
        for (int i = 0; i < mTextboxMaxNum; i++) {
            // Each box background is scaled to the box width and the full view height and drawn at
            // the top padding.
            Bitmap bitmap = BitmapUtils.INSTANCE.drawableToBitmap(getResources().getDrawable(R.drawable.thing_common_shape_paragraph_edit_bg), (int) mTextboxWidth, deviceHeight);
            canvas.drawBitmap(bitmap, mActualPaddingLeft, getPaddingTop(), getPaint());
            // Box i has text only if the length exceeds i times the per-box count: with 6
            // characters and 4 per box, box 0 shows 0–4, box 1 shows 4–6, boxes 2 and 3 stay
            // empty.
            if (text.length() > i * mTextboxMaxTextNum) {
                float baseX = mActualPaddingLeft + mTextboxWidth / 2;
                // Despite its name, subEndIndex holds the chunk start and subEndPasswordIndex the
                // chunk end, clamped to the text length.
                int subEndIndex = i * mTextboxMaxTextNum;
                int subEndPasswordIndex = getText().length() > (i + 1) * mTextboxMaxTextNum ? (i + 1) * mTextboxMaxTextNum : getText().length();
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                float lineHeight = fontMetrics.bottom - fontMetrics.top;

                getPaint().setTextSize(mTextSize);

                // The chunk starts half its estimated width left of the box centre: 3 characters
                // of width 10 in a 67.5 box start 33.75 - 15 = 18.75 past the box's left edge.
                canvas.drawText(text, subEndIndex,
                        subEndPasswordIndex,
                        baseX - (subEndPasswordIndex - subEndIndex) * characterWidth / 2,
                        deviceHeight / 2 + lineHeight / 2 - fontMetrics.bottom,
                        getPaint());
            }
            // Moves the drawing position to the next box.
            mActualPaddingLeft += mTextboxWidth + mTextboxSpacing;
        }
        // Draw the cursor right after the last character of the current box
        if(isFocus){
            // alst counts characters in the last partly filled box: 6 characters at 4 per box
            // gives 2, and text.length() / mTextboxMaxTextNum gives box index 1.
            int alst = text.length() % mTextboxMaxTextNum;
            float[] widths1 = new float[alst];
            getPaint().getTextWidths(text.toString().substring(text.length() - alst), 0, alst, widths1);
            float last = 0;
            for (int i = 0; i < widths1.length; i++) {
                last +=widths1[i];
            }
            // Box offset plus the centred chunk's start plus the summed widths of its characters
            // puts the cursor just after the last character; with a full box (alst 0) it lands at
            // the centre of the next box.
            float right = getPaddingLeft() + ((mTextboxWidth + mTextboxSpacing) * (text.length() / mTextboxMaxTextNum) + (mTextboxWidth / 2 - characterWidth * alst / 2) + last);
            // The cursor is drawn at its intrinsic size, centred vertically in the view.
            canvas.drawBitmap(BitmapUtils.INSTANCE.drawableToBitmap(cursorDrawable,cursorDrawable.getIntrinsicWidth(), cursorDrawable.getIntrinsicHeight()),
                    right, (deviceHeight - cursorDrawable.getIntrinsicHeight()) / 2, getPaint());
        }
    }

    /**
     * Only one watcher is kept; a second call replaces the first.
     */
    public void addEditTextChangedListener(TextWatcher textWatcher) {
        mEditTextWatcher = textWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mEditTextWatcher != null) {
            mEditTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEditTextWatcher != null) {
            mEditTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mEditTextWatcher != null) {
            mEditTextWatcher.afterTextChanged(s);
        }
        Editable text = getText();
        if (text != null) {
            int length = text.length();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the inherited text rendering is skipped and the boxes are
        // the only text shown.
        onDrawParagraph(canvas);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Recorded after super so the next draw shows or hides the cursor; the listener here is
        // separate from View's own setOnFocusChangeListener.
        isFocus = focused;
        if (mEditTextFocusChangeListener != null) {
            mEditTextFocusChangeListener.onFocusChange(this, focused);
        }
    }

    // Keeps the selection pinned to the end of the text
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        Editable text = getText();
        if (text != null) {
            // Any range other than a caret at the end is replaced; setSelection re-enters this
            // method with end values, which then reach super, while the early return keeps the
            // rejected range from reaching it.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    /**
     * These setters only store values and do not request a redraw themselves.
     */
    public void setPetTextColor(int textColor) {
        mTextColor = textColor;
    }

    public void setPetTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setPetTextboxMaxNum(int textboxMaxNum) {
        mTextboxMaxNum = textboxMaxNum;
    }

    public void setPetTextboxMaxTextNum(int textboxMaxTextNum) {
        mTextboxMaxTextNum = textboxMaxTextNum;
    }

    public void setPetTextboxSpacing(float textboxSpacing) {
        mTextboxSpacing = textboxSpacing;
    }

    /**
     * Passing 0 makes the next draw derive the width from the content width again.
     */
    public void setPetTextboxWidth(float textboxWidth) {
        mTextboxWidth = textboxWidth;
    }

    public void setEditTextFocusChangeListener(View.OnFocusChangeListener listener) {
        mEditTextFocusChangeListener = listener;
    }

}

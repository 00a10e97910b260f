/*
 * Draws the view's plain String text either justified line by line or re-laid out centered within
 * the padding. onDraw picks the path from the layout's line count and the isOnLeft flag. On the
 * justified path, each line except the last is measured with Layout.getDesiredWidth and handed to
 * drawScaledText, which spreads the leftover width evenly between characters. Text that is not a
 * String, such as spanned text, falls back to the default TextView drawing.
 */
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextVIew extends AppCompatTextView {
    /**
     * Holds the view's own paint, fetched again on every draw, with colour and size re-applied
     * from the current view state.
     */
    private Paint mPaint;

    /**
     * 超过五行时的对齐方式
     * true：左对齐（两端分散）
     * false：居中
     */
    private boolean isOnLeft = true;

    public AlignTextVIew(Context context) {
        super(context);
    }

    public AlignTextVIew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextVIew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws one line character by character from the left padding; the parameter x carries the
     * baseline y coordinate. The gap d is the unused content width divided by the number of
     * character gaps: with measured width 300, 10px padding on each side, a line width of 260 and
     * 5 characters, d = (300 - 260 - 20) / 4 = 5px, so the last character ends at the right
     * padding edge.
     */
    private void drawScaledText(Canvas canvas, String line, float x, float lineWidth) {
        if (line.length() < 1) {
            return;
        }
        float x1 = this.getPaddingLeft();
        // Lines ending in a newline (the end of a paragraph) and one-character lines are drawn
        // unstretched; the one-character case also keeps the divisor below from being zero.
        if (line.charAt(line.length() - 1) == '\n' || line.length() - 1 == 0) {
            canvas.drawText(line, x1, x, this.getPaint());
            return;
        }

        float d = (this.getMeasuredWidth() - lineWidth - this.getPaddingLeft() - this.getPaddingRight()) / (line.length() - 1);
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = Layout.getDesiredWidth(c, this.getPaint());
            canvas.drawText(c, x1, x, this.getPaint());
            x1 += (cw + d);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        mPaint = this.getPaint();
        mPaint.setColor(getCurrentTextColor());
        mPaint.setTextSize(getTextSize());
        CharSequence text = getText();

        // Only String text is handled here, so spans in other CharSequence types still render
        // through the default drawing.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String realText = (String) text;

        Layout layout = this.getLayout();
        if (layout != null) {
            // Lines are justified only when there are more than five lines and isOnLeft is set.
            // Otherwise the text is re-laid out centered within the padded content area.
            if (layout.getLineCount() > 5 && isOnLeft) {

                for (int i = 0; i < layout.getLineCount(); i++) {
                    // Layout baselines are measured from the layout's top, so the top padding is
                    // added to get canvas coordinates.
                    int lineBaseLine = layout.getLineBaseline(i) + this.getPaddingTop();
                    int lineStart = layout.getLineStart(i);
                    int lineEnd = layout.getLineEnd(i);
                    if (layout.getLineCount() == 1) {
                        float lineWidth = Layout.getDesiredWidth(realText, lineStart, lineEnd, this.getPaint());
                        drawScaledText(canvas, realText.substring(lineStart, lineEnd), lineBaseLine, lineWidth);
                    } else {
                        if (i == layout.getLineCount() - 1) {
                            // The final line is taken to the end of the text and drawn without
                            // stretching at the left padding; the return ends drawing because no
                            // lines follow.
                            String lastLine = realText.substring(lineStart);
                            canvas.drawText(lastLine, this.getPaddingLeft(), lineBaseLine, this.getPaint());
                            return;
                        }
                        float lineWidth = Layout.getDesiredWidth(realText, lineStart, lineEnd, this.getPaint());
                        drawScaledText(canvas, realText.substring(lineStart, lineEnd), lineBaseLine, lineWidth);
                    }
                }
            } else {

                // The content width is clamped at 0, so a view narrower than its horizontal
                // padding does not produce a negative width. The view's line-spacing multiplier is
                // used with no extra spacing and no font padding.
                StaticLayout staticLayout = new StaticLayout(this.getText(), this.getPaint(),
                        Math.max(0, this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()),
                        Layout.Alignment.ALIGN_CENTER, this.getLineSpacingMultiplier(), 0, false);

                // The translate moves the origin into the padded content area for the layout;
                // restore undoes it so no later drawing on this canvas is offset.
                canvas.save();
                canvas.translate(this.getPaddingLeft(), this.getPaddingTop());
                staticLayout.draw(canvas);
                canvas.restore();
            }


        }
    }

    /**
     * The flag is read only in onDraw; this setter does not request a redraw itself.
     */
    public void setIsOnLeft(boolean isOnLeft) {
        this.isOnLeft = isOnLeft;
    }
}

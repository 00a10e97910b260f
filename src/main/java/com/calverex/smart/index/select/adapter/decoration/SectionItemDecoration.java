package com.calverex.smart.index.select.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.index.select.R;
import com.calverex.smart.index.select.api.IThingOptionEntity;

import java.util.List;

/**
 * Draws each section's title above the first row of the section.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final List<IThingOptionEntity> mData;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSectionHeight;
    private final float mPaddingLeft;

    public SectionItemDecoration(Context context, List<IThingOptionEntity> data) {
        this.mData = data;
        mBackgroundPaint.setColor(context.getResources().getColor(R.color.thing_theme_color_b2_n7));
        mTextPaint.setColor(context.getResources().getColor(R.color.thing_theme_color_b2_n1));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
        mSectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mPaddingLeft = context.getResources().getDimension(R.dimen.thing_theme_dimen_p4);
    }

    private boolean startsSection(int pos) {
        if (mData == null || pos < 0 || pos >= mData.size()) {
            return false;
        }
        String section = mData.get(pos).getSection();
        return pos == 0 || !TextUtils.equals(section, mData.get(pos - 1).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsSection(parent.getChildAdapterPosition(view))) {
            outRect.top = mSectionHeight;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (startsSection(pos)) {
                int bottom = child.getTop();
                canvas.drawRect(parent.getPaddingLeft(), bottom - mSectionHeight, right, bottom, mBackgroundPaint);
                String section = mData.get(pos).getSection();
                canvas.drawText(section == null ? "" : section, mPaddingLeft, bottom - mSectionHeight / 3f, mTextPaint);
            }
        }
    }
}

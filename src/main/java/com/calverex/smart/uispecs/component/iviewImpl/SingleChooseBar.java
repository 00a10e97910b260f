/*
 * A rounded bar of up to three text options in which one is highlighted at a time. initView
 * inflates the layout, reads the theme colour attribute, tints the background and wires clicks on
 * the three labels. setOperators fills the labels from a list, and setMode restyles them and
 * records the chosen index. A click notifies the listener first and then restyles. The theme
 * colour drives both the grey background tint and the unselected text colour.
 */
package com.calverex.smart.uispecs.component.iviewImpl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.iview.IOperatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 和选择作用相似，但是仅可以选择一个
 */
public class SingleChooseBar extends RelativeLayout implements IOperatorView, View.OnClickListener {
    private Context mContext;
    private View mRootview;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;


    private View rootView;
    private OnSelectListener mOnSelectListener;
    /**
     * Starts empty; setOperators replaces it with the caller's list reference.
     */
    private List<String> operatos = new ArrayList<>();
    /**
     * 当前选择的位置
     */
    private int currenytPos = -1;
    /**
     * 选中后的颜色
     */
    private int selectedTextColor;
    /**
     * 未选中颜色
     */
    private int unSelectedTextColor;


    public SingleChooseBar(Context context) {
        super(context);
        initView(context, null);
    }


    public SingleChooseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        // Because this view is passed as the root, the inflated views are attached to it and
        // inflate returns this view, so background and tint apply to the whole bar.
        mRootview = LayoutInflater.from(context).inflate(R.layout.uispecs_layout_single_choose_bar, this);
        mRootview.setBackgroundResource(R.drawable.uispecs_bg_operators_radius8);
        // The one-argument constructor passes null attrs, so the colour falls back to
        // thing_theme_color_b6.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleChooseBar);
        int color = ta.getColor(R.styleable.SingleChooseBar_scb_background_theme_color, ContextCompat.getColor(context, R.color.thing_theme_color_b6));
        ta.recycle();
        // Must run after mRootview is assigned, since it tints that view.
        setBackgroundThemeColor(color);
        tv1 = mRootview.findViewById(R.id.tv_1);
        tv2 = mRootview.findViewById(R.id.tv_2);
        tv3 = mRootview.findViewById(R.id.tv_3);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        selectedTextColor = ContextCompat.getColor(mContext, R.color.thing_theme_color_m1_n1);

        ThingTheme theme = ThingTheme.INSTANCE;
        unSelectedTextColor =theme.CustomColor(color).getN2();
    }

    private void resetView() {
        // A null or empty list leaves the current labels untouched.
        if (operatos == null || operatos.isEmpty()) {
            return;
        }
        if (operatos.size() == 1) {
            tv1.setText(operatos.get(0));
            tv2.setVisibility(GONE);
            tv3.setVisibility(GONE);
        } else if (operatos.size() == 2) {
            tv1.setText(operatos.get(0));
            tv2.setText(operatos.get(1));
            tv3.setVisibility(GONE);
        } else {
            tv1.setText(operatos.get(0));
            tv2.setText(operatos.get(1));
            tv3.setText(operatos.get(2));
        }
    }

    /**
     * An index outside 0 to 2 is still stored in currenytPos but changes no styling.
     */
    private void setMode(int pos) {
        currenytPos = pos;
        switch (pos) {
            case 0:
                setSelectMode(tv1);
                setUnSelectMode(tv2);
                setUnSelectMode(tv3);
                break;
            case 1:
                setUnSelectMode(tv1);
                setSelectMode(tv2);
                setUnSelectMode(tv3);
                break;
            case 2:
                setUnSelectMode(tv1);
                setUnSelectMode(tv2);
                setSelectMode(tv3);
                break;
        }
    }

    private void setSelectMode(TextView textView) {
        textView.setBackgroundResource(R.drawable.uispecs_single_choose_bar_select_bg);
        textView.setTextColor(selectedTextColor);
    }

    private void setUnSelectMode(TextView textView) {
        // Clearing the background lets the bar's tinted background show behind unselected labels.
        textView.setBackground(null);
        textView.setTextColor(unSelectedTextColor);
    }

    /**
     * Unlike a click, this does not notify the listener.
     */
    @Override
    public void setCurrentPosition(int currentPostion) {
        setMode(currentPostion);
    }

    @Override
    public int getCurrentPosition() {
        return currenytPos;
    }

    @Override
    public void setOperators(List<String> list) {
        this.operatos = list;
        resetView();
    }

    @Override
    public void onClick(View view) {
        // The listener runs before setMode, so during onSelect getCurrentPosition still returns
        // the previous index.
        if (view.getId() == R.id.tv_1) {
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(0);
            }
            setMode(0);
        } else if (view.getId() == R.id.tv_2) {
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(1);
            }
            setMode(1);
        } else if (view.getId() == R.id.tv_3) {
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(2);
            }
            setMode(2);
        }
    }

    @Override
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void setBackgroundThemeColor(int color) {
        ThingTheme theme = ThingTheme.INSTANCE;
        int colorGrey = theme.greyColor(color);
        // SRC_IN replaces the background's colours with the derived grey while keeping its shape
        // and alpha.
        ViewCompat.setBackgroundTintList(mRootview, ColorStateList.valueOf(colorGrey));
        ViewCompat.setBackgroundTintMode(mRootview, PorterDuff.Mode.SRC_IN);
        // Only the stored colour changes here; labels keep their current text colour until the
        // next setMode.
        unSelectedTextColor =theme.CustomColor(color).getN2();
    }
}

package com.calverex.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tags laid out in rows that wrap, each one a TextView that a tap selects or unselects; in single
 * select mode a tap on one tag unselects the others.
 */
public class CheckedTextTagLayout extends ViewGroup {

    private final List<Object> tags = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();
    private boolean singleSelect;
    private BindProperty bindProperty;
    private OnTagItemChecked onItemChecked;
    private final int spacing;

    public CheckedTextTagLayout(Context context) {
        this(context, null);
    }

    public CheckedTextTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setOnItemChecked(OnTagItemChecked listener) {
        this.onItemChecked = listener;
    }

    public void setTags(List<?> data, BindProperty property) {
        setTags(data, Collections.emptyList(), property);
    }

    public void setTags(List<?> data, List<?> selectedData, BindProperty property) {
        bindProperty = property;
        tags.clear();
        selected.clear();
        removeAllViews();
        if (data == null) {
            return;
        }
        int padH = spacing * 2;
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            boolean isSelect = selectedData != null && selectedData.contains(item);
            tags.add(item);
            selected.add(isSelect);
            TextView view = new TextView(getContext());
            view.setPadding(padH, spacing / 2, padH, spacing / 2);
            final int position = i;
            view.setOnClickListener(v -> toggle(position));
            addView(view);
            if (property != null) {
                property.onCreateBindProperty(view, item);
                property.onUpdateBindProperty(view, item, isSelect);
            }
        }
    }

    private void toggle(int position) {
        boolean now = !selected.get(position);
        if (singleSelect && now) {
            for (int i = 0; i < selected.size(); i++) {
                if (i != position && selected.get(i)) {
                    selected.set(i, false);
                    if (bindProperty != null) {
                        bindProperty.onUpdateBindProperty((TextView) getChildAt(i), tags.get(i), false);
                    }
                }
            }
        }
        selected.set(position, now);
        if (onItemChecked != null) {
            onItemChecked.onItemClick((TextView) getChildAt(position), position, tags.get(position), now);
        } else if (bindProperty != null) {
            bindProperty.onUpdateBindProperty((TextView) getChildAt(position), tags.get(position), now);
        }
    }

    /** The first selected item, or null. */
    public Object getSingleSelectedItem() {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                return tags.get(i);
            }
        }
        return null;
    }

    /** The selected items, in the order of the tags. */
    public List<Object> getSelectedItems() {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                out.add(tags.get(i));
            }
        }
        return out;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        int right = maxWidth - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x + child.getMeasuredWidth() > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? maxWidth : Math.min(widest, maxWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int right = r - l - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}

package com.calverex.smart.uispecs.component.iview;

import java.util.List;

/**
 * A bar of operators of which one is chosen.
 */
public interface IOperatorView {

    void setCurrentPosition(int currentPosition);

    int getCurrentPosition();

    void setOperators(List<String> list);

    void setOnSelectListener(OnSelectListener onSelectListener);

    void setBackgroundThemeColor(int color);

    /**
     * Told which operator was chosen, by its position.
     */
    interface OnSelectListener {
        void onSelect(int position);
    }
}

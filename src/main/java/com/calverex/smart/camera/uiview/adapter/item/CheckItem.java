package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row of a single choice: checked when it is the current value.
 */
public class CheckItem extends NormaItem {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean updateValues(Object[] values) {
        if (values != null && values.length > 0 && values[0] instanceof Boolean) {
            checked = (Boolean) values[0];
            return true;
        }
        return false;
    }
}

package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A row that shows the progress of a running operation (e.g. formatting the card).
 */
public class UpdatingItem extends NormaItem {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean updateValues(Object[] values) {
        if (values != null && values.length > 0 && values[0] instanceof Integer) {
            progress = (Integer) values[0];
            return true;
        }
        return false;
    }
}

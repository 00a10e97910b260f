package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A row with a slider (e.g. a volume), 0 to 100.
 */
public class SeekBarItem implements IDisplayableItem {
    private final String id;
    private int progress;

    public SeekBarItem(String id, int progress) {
        this.id = id;
        this.progress = progress;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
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

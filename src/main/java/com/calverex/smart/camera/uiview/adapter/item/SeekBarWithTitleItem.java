package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A titled slider (e.g. a volume) with its range, step and unit, and an optional description.
 */
public class SeekBarWithTitleItem extends NormaItem {
    private String describe;
    private int progress;
    private int max = 100;
    private int min;
    private int step = 1;
    private boolean showMaxMin = true;
    private String unit = "";

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isShowMaxMin() {
        return showMaxMin;
    }

    public void setShowMaxMin(boolean showMaxMin) {
        this.showMaxMin = showMaxMin;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

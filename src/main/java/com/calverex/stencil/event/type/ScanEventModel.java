package com.calverex.stencil.event.type;

/**
 * Posted to the panels with a scanned code: the decoded text and where the scan was opened from.
 */
public class ScanEventModel {
    private String result;
    private String source;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

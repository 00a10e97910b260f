package com.zenlanex.smart.gzlminiapp.widget.error;

/**
 * A widget failure: its kind and message.
 */
public class GodzillaMiniWidgetError {
    private WidgetErrorType errorType;
    private String message;

    public WidgetErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(WidgetErrorType errorType) {
        this.errorType = errorType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * ERROR_JS: the widget page reported an error; ERROR_TERMINATE: the widget could not be loaded.
     */
    public enum WidgetErrorType {
        ERROR_JS,
        ERROR_TERMINATE
    }
}

package com.calverex.smart.migration.view;

public interface IMigrationResultView {
    void showFailed(String failedReason);

    void showSuccess(String message);
}

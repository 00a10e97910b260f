package com.calverex.smart.migration.api.callback;

public interface SupportMigrateCallback {
    void isSupportMigrate(Boolean support);
}

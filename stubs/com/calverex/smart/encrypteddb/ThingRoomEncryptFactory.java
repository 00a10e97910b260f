// Stand-in for the IoT SDK's encrypted Room open-helper factory (one key per database name, kept
// by the SDK's key store, which the tree lacks). As with the SQLCipher stand-in, the database is
// opened with the platform SQLite, unencrypted.
package com.calverex.smart.encrypteddb;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class ThingRoomEncryptFactory implements SupportSQLiteOpenHelper.Factory {
    private final String dbName;
    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    public ThingRoomEncryptFactory(String dbName) {
        this.dbName = dbName;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}

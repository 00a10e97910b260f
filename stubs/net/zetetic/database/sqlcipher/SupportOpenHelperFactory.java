// Stand-in for SQLCipher's Room factory (net.zetetic:sqlcipher-android): SQLCipher's native library
// is built for Android devices only and can't load on this machine, so the databases it would
// encrypt with the given key are opened with the platform's SQLite, unencrypted. This class comes
// before the library's own copy on the class path; the library's other classes stay as they are.
package net.zetetic.database.sqlcipher;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
    private final FrameworkSQLiteOpenHelperFactory platform = new FrameworkSQLiteOpenHelperFactory();

    public SupportOpenHelperFactory(byte[] password) {
    }

    /** The hook keys each connection in SQLCipher; with no cipher there is no key step to hook. */
    public SupportOpenHelperFactory(byte[] password, SQLiteDatabaseHook hook, boolean enableWriteAheadLogging) {
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        return platform.create(configuration);
    }
}

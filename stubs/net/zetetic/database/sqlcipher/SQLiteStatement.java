// Stand-in for SQLCipher's SQLiteStatement (net.zetetic:sqlcipher-android), beside the stand-in
// SQLiteDatabase: a statement of the platform's SQLite. Only the members the app calls.
package net.zetetic.database.sqlcipher;

public final class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}

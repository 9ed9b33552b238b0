/*
 * Maps each column kind to the SQL text placed after a column name. Each value starts with a
 * space, and most also end with one, which the DEFAULT clause appended in GeofenceTable relies on.
 */
package app.delivery.geofence;

/**
 * Defination of column constraits.
 */

public enum ColumnType {
    INTEGER(" INTEGER "),
    TEXT(" TEXT "),
    BOOLEAN(" BOOLEAN "),
    INTEGER_PRIMARY_KEY_AUTO(" INTEGER primary key autoincrement"),
    PRIMARY_KEY(" Text primary key"),
    INTEGER_DEFAULT_MINUS_ONE(" INTEGER DEFAULT -1 "),
    DATETIME(" DateTime "),
    LATlONG(" Text "),
    REAL(" REAL ");

    public final String sqlType;

    public String getSqlType() {
        return sqlType;
    }

    private ColumnType(String s) {
        sqlType = s;
    }


}

/*
 * Holds one column's name, its SQL type text and an optional default, which GeofenceTable splices
 * straight into CREATE TABLE and ALTER TABLE statements; a null or empty default means no DEFAULT
 * clause.
 */
package app.delivery.geofence;

/**
 * Column defination for create table script
 */

public class ColumnDef {
    public String name;
    public String type;
    public String defaultValue;

    public ColumnDef(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public ColumnDef(String name, String type, String defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }

}

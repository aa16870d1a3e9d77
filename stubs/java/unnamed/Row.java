/*
 * Reads and writes cells through the table at this row's index; getLong reads null as 0.
 */
package unnamed;

import io.realm.internal.Table;

/** Stand-in for Realm's row: one row of a table, read and written by column index. */
public class Row {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public long getLong(long column) {
        Object value = table.get(column, index);
        return value == null ? 0 : (Long) value;
    }

    public String getString(long column) {
        return (String) table.get(column, index);
    }

    public void setLong(long column, long value) {
        table.setLong(column, index, value, false);
    }

    public void setString(long column, String value) {
        table.setString(column, index, value, false);
    }

    public void setNull(long column) {
        table.setNull(column, index, false);
    }
}

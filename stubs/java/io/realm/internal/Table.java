package io.realm.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Realm's native table: rows of cells in memory. The "native pointer" is a handle
 * under which the static setters find the table again.
 */
public class Table {
    private static final Map<Long, Table> HANDLES = new ConcurrentHashMap<>();
    private static long nextHandle = 1;

    private final String name;
    private final long handle;
    final List<Object[]> rows = new ArrayList<>();
    private final int columnCount;

    public Table(String name, int columnCount) {
        this.name = name;
        this.columnCount = columnCount;
        synchronized (Table.class) {
            this.handle = nextHandle++;
        }
        HANDLES.put(handle, this);
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return handle;
    }

    public long size() {
        return rows.size();
    }

    long addRow() {
        rows.add(new Object[columnCount]);
        return rows.size() - 1;
    }

    public Object get(long column, long row) {
        return rows.get((int) row)[(int) column];
    }

    private void set(long column, long row, Object value) {
        rows.get((int) row)[(int) column] = value;
    }

    /**
     * Unlike Realm's Table, these setters write even outside a write transaction.
     */
    public void setLong(long column, long row, long value, boolean isDefault) {
        set(column, row, value);
    }

    public void setString(long column, long row, String value, boolean isDefault) {
        set(column, row, value);
    }

    public void setNull(long column, long row, boolean isDefault) {
        set(column, row, null);
    }

    public static void nativeSetLong(long tablePtr, long column, long row, long value, boolean isDefault) {
        HANDLES.get(tablePtr).setLong(column, row, value, isDefault);
    }

    public static void nativeSetString(long tablePtr, long column, long row, String value, boolean isDefault) {
        HANDLES.get(tablePtr).setString(column, row, value, isDefault);
    }

    public static void nativeSetNull(long tablePtr, long column, long row, boolean isDefault) {
        HANDLES.get(tablePtr).setNull(column, row, isDefault);
    }
}

package io.realm.internal;

/** Stand-in for Realm's native object helper: appends an empty row. */
public final class OsObject {
    private OsObject() {
    }

    public static long createRow(Table table) {
        return table.addRow();
    }
}

package unnamed;

import io.realm.internal.OsObjectSchemaInfo;

/** Stand-in for Realm's column info: resolves a property's column index from the class schema. */
public abstract class ColumnInfo {
    private final boolean mutable;

    protected ColumnInfo(int columnCount) {
        this.mutable = true;
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        this.mutable = mutable;
    }

    /**
     * Only returns the index here, unlike Realm, which also records each field's column details.
     */
    protected final long addColumnDetails(String javaName, String internalName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getColumnIndex(internalName);
        if (index < 0) {
            throw new IllegalStateException("Missing column '" + internalName + "' for field '" + javaName + "'.");
        }
        return index;
    }

    public boolean isMutable() {
        return mutable;
    }

    protected abstract ColumnInfo copyColumnInfo(boolean mutable);

    protected abstract void copyColumnInfoFields(ColumnInfo src, ColumnInfo dst);
}

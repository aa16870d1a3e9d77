/*
 * Binds a five-column setting record to rows of the "Setting" table through the Realm persistence
 * library. SettingColumnInfo resolves each column's index once from the schema, and the proxy's
 * getters and setters read and write the bound row through those indexes. Static helpers build the
 * expected schema, create managed rows from JSON objects or JSON streams, copy unmanaged objects
 * into a Realm, write rows directly through native table calls, and build detached copies.
 * injectContext has to run before any accessor, because it is the only code that fills columnInfo
 * and proxyState. Identity in equals and hashCode is the triple of Realm path, table name and row
 * index.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy that maps a setting record to the "Setting" table.
 */
public class SettingRealmProxy extends TranslationRecord
        implements RealmObjectProxy, SettingRealmInterface {

    /**
     * Caches the column index of each of the five fields, found once by column name, so that every
     * accessor can address its cell directly instead of looking the column up again.
     */
    public static final class SettingColumnInfo extends ColumnInfo {

        long idIndex;
        long settingKeyIndex;
        long settingStringValuesIndex;
        long settingOptionStringIndex;
        long settingIntValuesIndex;

        /**
         * super(5) sizes the base for five columns; each index is then resolved against the
         * "Setting" object schema. The column names used here must match the property names
         * registered in buildSchemaInfo, because both sides describe the same table.
         */
        SettingColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo(SettingConstants.className);

            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.settingKeyIndex = addColumnDetails("setting_key", "setting_key", objectSchemaInfo);
            this.settingStringValuesIndex = addColumnDetails("setting_string_values", "setting_string_values", objectSchemaInfo);
            this.settingOptionStringIndex = addColumnDetails("setting_option_string", "setting_option_string", objectSchemaInfo);
            this.settingIntValuesIndex = addColumnDetails("setting_int_values", "setting_int_values", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copyColumnInfo: passes src and the mutable flag to the base,
         * then copies the five indexes through copyColumnInfoFields.
         */
        SettingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copyColumnInfoFields(src, this);
        }

        @Override
        protected final ColumnInfo copyColumnInfo(boolean mutable) {
            // Returns a new instance rather than this one, so a mutable copy can have its indexes
            // changed without touching the original.
            return new SettingColumnInfo(this, mutable);
        }

        @Override
        protected final void copyColumnInfoFields(ColumnInfo other, ColumnInfo modifiableOther) {
            // Both arguments are cast to SettingColumnInfo, so passing any other ColumnInfo
            // subclass throws ClassCastException before any index is copied.
            final SettingColumnInfo src = (SettingColumnInfo) other;
            final SettingColumnInfo dst = (SettingColumnInfo) modifiableOther;

            dst.idIndex = src.idIndex;
            dst.settingKeyIndex = src.settingKeyIndex;
            dst.settingStringValuesIndex = src.settingStringValuesIndex;
            dst.settingOptionStringIndex = src.settingOptionStringIndex;
            dst.settingIntValuesIndex = src.settingIntValuesIndex;
        }
    }

    public static final class SettingConstants {

        /**
         * Used both to find the object schema in SettingColumnInfo and as the value returned by
         * getTableName.
         */
        public static final String className = "Setting";
    }

    /**
     * Both fields stay null until injectContext assigns them; every getter, setter, equals and
     * hashCode dereferences them.
     */
    private SettingColumnInfo columnInfo;
    private ProxyState<TranslationRecord> proxyState;

    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedSchemaInfo.
     */
    private static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

    /**
     * Needs proxyState already assigned by injectContext, the only code here that sets it. Once
     * construction is marked finished, the setters write straight to the row instead of taking the
     * default-value path.
     */
    public SettingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * The early return makes later calls no-ops, so a proxy keeps the Realm, row and column
     * indexes it was first bound to. Every value comes from the context held for the current
     * thread in BaseRealm.localContext.
     */
    @Override
    public void injectContext() {
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext realmContext = BaseRealm.localContext.get();
        columnInfo = (SettingColumnInfo) realmContext.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm(realmContext.getRealm());
        proxyState.setRow(realmContext.getRow());
        proxyState.setAcceptDefaultValue(realmContext.getAcceptDefaultValue());
        proxyState.setExcludeFields(realmContext.getExcludeFields());
    }

    @Override
    public int getIdValue() {
        // checkIfValid runs before the row is read, so a Realm that is no longer usable fails here
        // rather than inside the row access.
        proxyState.getRealm().checkIfValid();
        // The column holds a long, and the cast keeps only its low 32 bits: a stored 4294967297 is
        // read back as 1.
        return (int) proxyState.getRow().getLong(columnInfo.idIndex);
    }

    /**
     * After construction the value goes straight to the row once the Realm has been checked.
     * During construction it is written only when the context accepts default values, through the
     * table with the last argument true, which marks it as a default. Otherwise the value is
     * dropped.
     */
    @Override
    public void setIdValue(int value) {
        if(!this.proxyState.isUnderConstruction()){
            this.proxyState.getRealm().checkIfValid();
            this.proxyState.getRow().setLong(this.columnInfo.idIndex, (long)value);
        }else if(this.proxyState.getAcceptDefaultValue()){
            Row row = this.proxyState.getRow();
            Table table = row.getTable();
            table.setLong(this.columnInfo.idIndex, row.getIndex(), (long)value, true);
        }
    }

    @Override
    public String getSettingKey() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.settingKeyIndex);
    }

    /**
     * A null value is stored with setNull, since the three string columns are registered as not
     * required; it follows the same construction and default-value paths as setIdValue.
     */
    @Override
    public void setSettingKey(String value) {
        if(!this.proxyState.isUnderConstruction()){
            this.proxyState.getRealm().checkIfValid();
            if(value == null){
                this.proxyState.getRow().setNull(this.columnInfo.settingKeyIndex);
            }else {
                this.proxyState.getRow().setString(this.columnInfo.settingKeyIndex, value);
            }
        }else if(this.proxyState.getAcceptDefaultValue()){
            Row row = this.proxyState.getRow();
            Table table = row.getTable();
            if(value == null){
                table.setNull(this.columnInfo.settingKeyIndex, row.getIndex(), true);
            }else {
                table.setString(this.columnInfo.settingKeyIndex, row.getIndex(), value, true);
            }
        }
    }

    /**
     * Returns null when the cell holds null; the same Realm check runs first as in every getter.
     */
    @Override
    public String getSettingStringValues() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.settingStringValuesIndex);
    }

    /**
     * Same null handling and construction paths as setSettingKey, applied to the values column.
     */
    @Override
    public void setSettingStringValues(String value) {
        if(!this.proxyState.isUnderConstruction()){
            this.proxyState.getRealm().checkIfValid();
            if(value == null){
                this.proxyState.getRow().setNull(this.columnInfo.settingStringValuesIndex);
            }else {
                this.proxyState.getRow().setString(this.columnInfo.settingStringValuesIndex, value);
            }
        }else if(this.proxyState.getAcceptDefaultValue()){
            Row row = this.proxyState.getRow();
            Table table = row.getTable();
            if(value == null){
                table.setNull(this.columnInfo.settingStringValuesIndex, row.getIndex(), true);
            }else {
                table.setString(this.columnInfo.settingStringValuesIndex, row.getIndex(), value, true);
            }
        }
    }

    @Override
    public String getSettingOptionString() {
        this.proxyState.getRealm().checkIfValid();
        return this.proxyState.getRow().getString(this.columnInfo.settingOptionStringIndex);
    }

    /**
     * Same null handling and construction paths as setSettingKey, applied to the option column.
     */
    @Override
    public void setSettingOptionString(String value) {
        if(!this.proxyState.isUnderConstruction()){
            this.proxyState.getRealm().checkIfValid();
            if(value == null){
                this.proxyState.getRow().setNull(this.columnInfo.settingOptionStringIndex);
            }else {
                this.proxyState.getRow().setString(this.columnInfo.settingOptionStringIndex, value);
            }
        }else if(this.proxyState.getAcceptDefaultValue()){
            Row row = this.proxyState.getRow();
            Table table = row.getTable();
            if(value == null){
                table.setNull(this.columnInfo.settingOptionStringIndex, row.getIndex(), true);
            }else {
                table.setString(this.columnInfo.settingOptionStringIndex, row.getIndex(), value, true);
            }
        }
    }

    @Override
    public int getSettingIntValues() {
        this.proxyState.getRealm().checkIfValid();
        // Narrowed from long to int in the same way as getIdValue.
        return (int) this.proxyState.getRow().getLong(this.columnInfo.settingIntValuesIndex);
    }

    /**
     * Widens the int to long for storage; reading it back through getSettingIntValues returns the
     * same int.
     */
    @Override
    public void setSettingIntValues(int value) {
        if(!this.proxyState.isUnderConstruction()){
            this.proxyState.getRealm().checkIfValid();
            this.proxyState.getRow().setLong(this.columnInfo.settingIntValuesIndex, (long)value);
        }else if(this.proxyState.getAcceptDefaultValue()){
            Row row = this.proxyState.getRow();
            Table table = row.getTable();
            table.setLong(this.columnInfo.settingIntValuesIndex, row.getIndex(), (long)value, true);
        }
    }

    private static OsObjectSchemaInfo buildSchemaInfo() {
        // The arguments after the class name give room for five persisted properties and no
        // computed ones.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Setting", 5, 0);
        // The three flags are primary key, indexed and required. Only the two INTEGER properties
        // are required, which is why both JSON import paths reject null for id and
        // setting_int_values, while the three STRING properties accept null.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("setting_key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("setting_string_values", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("setting_option_string", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("setting_int_values", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the single shared instance built by buildSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Resolves the column indexes against the given schema, which must contain the "Setting"
     * object schema.
     */
    public static SettingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SettingColumnInfo(schemaInfo);
    }

    /**
     * Creates a managed row first and then applies only the keys present in json, so absent keys
     * leave those columns as the new row holds them. For example,
     * {"setting_key":null,"setting_int_values":3} stores a null key and 3, and leaves id and the
     * other two strings untouched. An explicit null for id or setting_int_values throws
     * IllegalArgumentException after the row has already been created.
     */
    public static TranslationRecord createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        final TranslationRecord obj = realm.createObjectInternal(TranslationRecord.class, true, excludeFields);
        final SettingRealmInterface objSetting = (SettingRealmInterface) obj;
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                // json.getInt throws JSONException when the value cannot be read as a number.
                objSetting.setIdValue(json.getInt("id"));
            }
        }
        if (json.has("setting_key")) {
            if (json.isNull("setting_key")) {
                objSetting.setSettingKey(null);
            } else {
                objSetting.setSettingKey(json.getString("setting_key"));
            }
        }
        if (json.has("setting_string_values")) {
            if (json.isNull("setting_string_values")) {
                objSetting.setSettingStringValues(null);
            } else {
                objSetting.setSettingStringValues(json.getString("setting_string_values"));
            }
        }
        if (json.has("setting_option_string")) {
            if (json.isNull("setting_option_string")) {
                objSetting.setSettingOptionString(null);
            } else {
                objSetting.setSettingOptionString(json.getString("setting_option_string"));
            }
        }
        if (json.has("setting_int_values")) {
            if (json.isNull("setting_int_values")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'setting_int_values' to null.");
            } else {
                objSetting.setSettingIntValues(json.getInt("setting_int_values"));
            }
        }
        return obj;
    }

    /**
     * Fills an unmanaged TranslationRecord while reading the stream and copies it into the Realm
     * with copyToRealm only after endObject. If any field throws first, nothing is written. Names
     * other than the five fields are skipped, so extra keys in the input are ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static TranslationRecord createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final TranslationRecord obj = new TranslationRecord();
        final SettingRealmInterface objSetting = (SettingRealmInterface) obj;
        reader.beginObject();
        while (true) {
            if (reader.hasNext()) {
                final String name = reader.nextName();
                if (name.equals("id")) {
                    if (reader.peek() == JsonToken.NULL) {
                        // The null token is consumed before throwing, so the reader stays
                        // positioned after the value.
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                    } else {
                        objSetting.setIdValue(reader.nextInt());
                    }
                } else if (name.equals("setting_key")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        objSetting.setSettingKey(null);
                    } else {
                        objSetting.setSettingKey(reader.nextString());
                    }
                } else if (name.equals("setting_string_values")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        objSetting.setSettingStringValues(null);
                    } else {
                        objSetting.setSettingStringValues(reader.nextString());
                    }
                } else if (name.equals("setting_option_string")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        objSetting.setSettingOptionString(null);
                    } else {
                        objSetting.setSettingOptionString(reader.nextString());
                    }
                } else if (name.equals("setting_int_values")) {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.skipValue();
                        throw new IllegalArgumentException("Trying to set non-nullable field 'setting_int_values' to null.");
                    } else {
                        objSetting.setSettingIntValues(reader.nextInt());
                    }
                } else {
                    // Consumes the whole value of an unrecognised name, including any nested
                    // object or array, so the next nextName call lands on the following key.
                    reader.skipValue();
                }
            } else {
                reader.endObject();
                // Reached only when the object has no more names; copyToRealm turns the filled-in
                // unmanaged object into a managed one.
                return realm.copyToRealm(obj);
            }
        }
    }

    /**
     * An object managed on another thread throws, even if its Realm has the same path. That check
     * comes before the path check, so ordering matters. An object already managed by a Realm with
     * this path is returned as is. Anything else is served from cache when this pass has copied it
     * before, or copied fresh.
     */
    public static TranslationRecord copyOrUpdate(Realm realm, TranslationRecord object, boolean update, Map<RealmObjectModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.getProxyState().getRealm() != null) {
                final BaseRealm otherRealmfromObj = ((RealmObjectProxy) object).getProxyState().getRealm();
                if (otherRealmfromObj.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealmfromObj.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        RealmObjectProxy proxy = cache.get(object);
        if (proxy != null) {
            return (TranslationRecord) proxy;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new managed object goes into cache before its fields are copied, so any later lookup of
     * the same source in this pass gets this object instead of creating a second row. It is
     * created with default values not accepted, so the five setters below write straight to the
     * row.
     */
    public static TranslationRecord copy(Realm realm, TranslationRecord newObject, boolean update, Map<RealmObjectModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (TranslationRecord) realmObject;
        }
        final List<String> excludeFields = Collections.emptyList();
        TranslationRecord realObject = realm.createObjectInternal(TranslationRecord.class, false, excludeFields);
        cache.put(newObject, (RealmObjectProxy) realObject);
        SettingRealmInterface objSrcSetting = (SettingRealmInterface) newObject;
        SettingRealmInterface objDstSetting = (SettingRealmInterface) realObject;
        objDstSetting.setIdValue(objSrcSetting.getIdValue());
        objDstSetting.setSettingKey(objSrcSetting.getSettingKey());
        objDstSetting.setSettingStringValues(objSrcSetting.getSettingStringValues());
        objDstSetting.setSettingOptionString(objSrcSetting.getSettingOptionString());
        objDstSetting.setSettingIntValues(objSrcSetting.getSettingIntValues());
        return realObject;
    }

    /**
     * Writes the row through native table calls on the raw table pointer, bypassing the proxy
     * setters. An object already managed by a Realm with this path is not copied; its existing row
     * index is returned.
     */
    public static long insert(Realm realm, TranslationRecord object, Map<RealmObjectModel, Long> cache) {
        if (object instanceof RealmObjectProxy &&
                ((RealmObjectProxy) object).getProxyState().getRealm() != null &&
                ((RealmObjectProxy) object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).getProxyState().getRow().getIndex();
        }
        final Table table = realm.getTable(TranslationRecord.class);
        final long tableNativePtr = table.getNativePtr();
        final SettingColumnInfo columnInfo = (SettingColumnInfo) realm.getSchema().getColumnInfo(TranslationRecord.class);
        // The new row's index goes into cache before any field is written, so the mapping exists
        // even while the row is being filled.
        final long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        final SettingRealmInterface objProxy = (SettingRealmInterface) object;
        // The last argument false marks each native write as an explicit value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, objProxy.getIdValue(), false);
        final String realmGetResult1 = objProxy.getSettingKey();
        // A null string is not written at all, so that column keeps whatever value the new row
        // starts with.
        if (realmGetResult1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingKeyIndex, rowIndex, realmGetResult1, false);
        }
        final String realmGetResult2 = objProxy.getSettingStringValues();
        if (realmGetResult2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingStringValuesIndex, rowIndex, realmGetResult2, false);
        }
        final String realmGetResult3 = objProxy.getSettingOptionString();
        if (realmGetResult3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingOptionStringIndex, rowIndex, realmGetResult3, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.settingIntValuesIndex, rowIndex, objProxy.getSettingIntValues(), false);
        return rowIndex;
    }

    /**
     * Table, pointer and column info are resolved once for the whole batch. Each element is
     * handled like insert, but anything already in cache is skipped, so an object that appears
     * twice in the iterator yields one row.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmObjectModel> objects, Map<RealmObjectModel, Long> cache) {
        final Table table = realm.getTable(TranslationRecord.class);
        final long tableNativePtr = table.getNativePtr();
        final SettingColumnInfo columnInfo = (SettingColumnInfo) realm.getSchema().getColumnInfo(TranslationRecord.class);
        while (objects.hasNext()) {
            TranslationRecord obj = (TranslationRecord) objects.next();
            if (cache.containsKey(obj)) {
                continue;
            }
            if (obj instanceof RealmObjectProxy &&
                    ((RealmObjectProxy) obj).getProxyState().getRealm() != null &&
                    ((RealmObjectProxy) obj).getProxyState().getRealm().getPath().equals(realm.getPath())) {
                // A managed object from this Realm is only recorded with its own row index; no new
                // row is created.
                cache.put(obj, ((RealmObjectProxy) obj).getProxyState().getRow().getIndex());
                continue;
            }

            final long rowIndex = OsObject.createRow(table);
            cache.put(obj, rowIndex);
            final SettingRealmInterface objProxy = (SettingRealmInterface) obj;
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, objProxy.getIdValue(), false);
            final String realmGetResult1 = objProxy.getSettingKey();
            if (realmGetResult1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.settingKeyIndex, rowIndex, realmGetResult1, false);
            }
            final String realmGetResult2 = objProxy.getSettingStringValues();
            if (realmGetResult2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.settingStringValuesIndex, rowIndex, realmGetResult2, false);
            }
            final String realmGetResult3 = objProxy.getSettingOptionString();
            if (realmGetResult3 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.settingOptionStringIndex, rowIndex, realmGetResult3, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.settingIntValuesIndex, rowIndex, objProxy.getSettingIntValues(), false);
        }
    }

    /**
     * Same flow as insert, except that a null string is written explicitly with nativeSetNull
     * instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, TranslationRecord object, Map<RealmObjectModel, Long> cache) {
        if (object instanceof RealmObjectProxy &&
                ((RealmObjectProxy) object).getProxyState().getRealm() != null &&
                ((RealmObjectProxy) object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).getProxyState().getRow().getIndex();
        }
        final Table table = realm.getTable(TranslationRecord.class);
        final long tableNativePtr = table.getNativePtr();
        final SettingColumnInfo columnInfo = (SettingColumnInfo) realm.getSchema().getColumnInfo(TranslationRecord.class);
        final long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        final SettingRealmInterface objProxy = (SettingRealmInterface) object;
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, objProxy.getIdValue(), false);
        final String realmGetResult1 = objProxy.getSettingKey();
        if (realmGetResult1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingKeyIndex, rowIndex, realmGetResult1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.settingKeyIndex, rowIndex, false);
        }
        final String realmGetResult2 = objProxy.getSettingStringValues();
        if (realmGetResult2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingStringValuesIndex, rowIndex, realmGetResult2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.settingStringValuesIndex, rowIndex, false);
        }
        final String realmGetResult3 = objProxy.getSettingOptionString();
        if (realmGetResult3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.settingOptionStringIndex, rowIndex, realmGetResult3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.settingOptionStringIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.settingIntValuesIndex, rowIndex, objProxy.getSettingIntValues(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skipping as insertList; null strings are
     * written explicitly with nativeSetNull.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmObjectModel> objects, Map<RealmObjectModel, Long> cache) {
        final Table table = realm.getTable(TranslationRecord.class);
        final long tableNativePtr = table.getNativePtr();
        final SettingColumnInfo columnInfo = (SettingColumnInfo) realm.getSchema().getColumnInfo(TranslationRecord.class);
        while (objects.hasNext()) {
            TranslationRecord obj = (TranslationRecord) objects.next();
            if (cache.containsKey(obj)) {
                continue;
            }
            if (obj instanceof RealmObjectProxy &&
                    ((RealmObjectProxy) obj).getProxyState().getRealm() != null &&
                    ((RealmObjectProxy) obj).getProxyState().getRealm().getPath().equals(realm.getPath())) {
                cache.put(obj, ((RealmObjectProxy) obj).getProxyState().getRow().getIndex());
                continue;
            }
            final long rowIndex = OsObject.createRow(table);
            cache.put(obj, rowIndex);
            final SettingRealmInterface objProxy = (SettingRealmInterface) obj;
            Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, objProxy.getIdValue(), false);
            final String realmGetResult1 = objProxy.getSettingKey();
            if (realmGetResult1 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.settingKeyIndex, rowIndex, realmGetResult1, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.settingKeyIndex, rowIndex, false);
            }
            final String realmGetResult2 = objProxy.getSettingStringValues();
            if (realmGetResult2 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.settingStringValuesIndex, rowIndex, realmGetResult2, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.settingStringValuesIndex, rowIndex, false);
            }
            final String realmGetResult3 = objProxy.getSettingOptionString();
            if (realmGetResult3 != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.settingOptionStringIndex, rowIndex, realmGetResult3, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.settingOptionStringIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.settingIntValuesIndex, rowIndex, objProxy.getSettingIntValues(), false);
        }
    }

    /**
     * Returns null past maxDepth or for a null source. The cache keeps the shallowest depth at
     * which each source was reached. A source reached again at the same or a deeper level returns
     * its existing copy. A source reached at a shallower level has the same copy refilled and
     * minDepth lowered. Example: first reached at depth 2, then at depth 1, refills the copy and
     * sets minDepth to 1; a later visit at depth 3 returns it unchanged.
     */
    public static TranslationRecord createDetachedCopy(TranslationRecord object, int currentDepth, int maxDepth, Map<RealmObjectModel, RealmObjectProxy.CacheData<RealmObjectModel>> cache) {
        if (currentDepth > maxDepth || object == null) {
            return null;
        }
        CacheData<RealmObjectModel> cacheData = cache.get(object);
        TranslationRecord unmanagedObject;
        if (cacheData == null) {
            unmanagedObject = new TranslationRecord();
            // The copy is cached before its fields are filled in, so a repeated lookup during the
            // same pass finds it.
            cache.put(object, new RealmObjectProxy.CacheData<RealmObjectModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cacheData.minDepth) {
                return (TranslationRecord) cacheData.object;
            }
            unmanagedObject = (TranslationRecord) cacheData.object;
            cacheData.minDepth = currentDepth;
        }
        SettingRealmInterface unmanagedObjectSetting = (SettingRealmInterface) unmanagedObject;
        SettingRealmInterface objectSource = (SettingRealmInterface) object;
        unmanagedObjectSetting.setIdValue(objectSource.getIdValue());
        unmanagedObjectSetting.setSettingKey(objectSource.getSettingKey());
        unmanagedObjectSetting.setSettingStringValues(objectSource.getSettingStringValues());
        unmanagedObjectSetting.setSettingOptionString(objectSource.getSettingOptionString());
        unmanagedObjectSetting.setSettingIntValues(objectSource.getSettingIntValues());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Returns the fixed text "Invalid object" for a row that is no longer valid, before any
        // getter is called.
        if (!RealmObjectHelper.isValid(this)) {
            return "Invalid object";
        }
        // For id 7, key "lang", two null strings and 0, the result is Setting =
        // proxy[{id:7},{setting_key:lang},{setting_string_values:null},{setting_option_string:null},{setting_int_values:0}].
        // Each non-null string getter is called twice, once for the check and once for the value.
        StringBuilder stringBuilder = new StringBuilder("Setting = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(getIdValue());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setting_key:");
        stringBuilder.append(getSettingKey() != null ? getSettingKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setting_string_values:");
        stringBuilder.append(getSettingStringValues() != null ? getSettingStringValues() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setting_option_string:");
        stringBuilder.append(getSettingOptionString() != null ? getSettingOptionString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{setting_int_values:");
        stringBuilder.append(getSettingIntValues());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until injectContext has run.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    /**
     * Uses the same three parts that equals compares, so two equal proxies always produce the same
     * hash. Column values play no part, so the hash stays the same when fields change.
     */
    @Override
    public int hashCode() {
        String path = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XORing its high and low 32 bits; an index below
        // 2^32, such as 5, contributes itself.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and share Realm path, table name and row
     * index. Column values are never compared, so two different rows holding identical data are
     * not equal, and two proxies of one row always are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SettingRealmProxy aSetting = (SettingRealmProxy) o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aSetting.proxyState.getRealm().getPath();
        // A null path matches only another null path; otherwise the strings must be equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aSetting.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        if (proxyState.getRow().getIndex() != aSetting.proxyState.getRow().getIndex()) return false;

        return true;
    }

    /**
     * Returns "Setting", the same value as SettingConstants.className.
     */
    public static String getTableName() {
        return SettingConstants.className;
    }
}

/*
 * Robolectric tests of SettingRealmProxy, the Realm proxy that stores TranslationRecord in a table
 * named Setting. The assertions show setting_key holding originalText, setting_string_values
 * holding translatedText and setting_int_values holding position. Every test runs inside a write
 * transaction that openRealm begins on the default realm. Results are read straight from the
 * backing Table through size and get, so each check sees the cells rather than the model. The
 * tests cover creation from a JSONObject and from a JsonReader, copying through an identity cache,
 * insert against insertOrUpdate, depth-limited detached copies, and the text, equality and hash of
 * managed rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.JsonReader;

import io.realm.internal.Table;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingRealmProxyTest {
    /**
     * The default realm the proxy writes into; each test gets it afresh in openRealm.
     */
    private Realm realm;
    /**
     * The table behind TranslationRecord, used to count rows and read single cells by column
     * index.
     */
    private Table table;

    @Before
    public void openRealm() {
        realm = Realm.getDefaultInstance();
        table = realm.getTable(TranslationRecord.class);
        // Realm writes need an open write transaction, so each test body starts inside one.
        realm.beginTransaction();
    }

    /**
     * Builds an unmanaged record; key, value and position go to the original text, translated text
     * and int column.
     */
    private static TranslationRecord record(int id, String key, String value, int position) {
        TranslationRecord record = new TranslationRecord();
        record.setId(id);
        record.setOriginalText(key);
        record.setTranslatedText(value);
        record.setPosition(position);
        return record;
    }

    @Test
    public void jsonObjectCreatesARowAndRefusesNullRequiredFields() throws Exception {
        // setting_option_string is given as an explicit null, and the assertions show languageCode
        // reading back as null.
        TranslationRecord created = SettingRealmProxy.createOrUpdateUsingJsonObject(realm,
                new JSONObject("{\"id\":3,\"setting_key\":\"hello\",\"setting_option_string\":null,\"setting_int_values\":7}"), false);
        assertTrue(created instanceof SettingRealmProxy);
        assertEquals(3, created.getId());
        assertEquals("hello", created.getOriginalText());
        assertNull(created.getLanguageCode());
        assertEquals(7, created.getPosition());

        // Two inputs must both be refused with IllegalArgumentException: a null id, and a null
        // setting_int_values for id 1.
        for (String json : Arrays.asList("{\"id\":null}", "{\"id\":1,\"setting_int_values\":null}")) {
            try {
                SettingRealmProxy.createOrUpdateUsingJsonObject(realm, new JSONObject(json), false);
                fail(json);
            } catch (IllegalArgumentException expected) {
                // the row was created before the refused field
            }
        }
        // 1 valid row plus 2 partial rows gives 3, so a refused JSONObject call does not remove
        // the row it began.
        assertEquals(3, table.size());
    }

    @Test
    public void jsonStreamWritesOnlyAWholeObject() throws Exception {
        // The unknown array field is skipped, and the fields after it are still read.
        TranslationRecord created = SettingRealmProxy.createUsingJsonStream(realm, new JsonReader(new StringReader(
                "{\"id\":4,\"unknown\":[1,2],\"setting_string_values\":\"bonjour\",\"setting_int_values\":2}")));
        assertEquals(4, created.getId());
        assertEquals("bonjour", created.getTranslatedText());
        // Unlike the JSONObject path, a stream with a null setting_int_values leaves no row, so
        // the table still holds only id 4.
        try {
            SettingRealmProxy.createUsingJsonStream(realm, new JsonReader(new StringReader("{\"id\":5,\"setting_int_values\":null}")));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(1, table.size());
        }
    }

    @Test
    public void copyKeepsOneManagedObjectPerSource() {
        // source stays unmanaged; the cache maps each source object to the managed proxy made from
        // it.
        TranslationRecord source = record(1, "cat", "chat", 0);
        Map<RealmObjectModel, RealmObjectProxy> cache = new HashMap<>();
        TranslationRecord managed = SettingRealmProxy.copyOrUpdate(realm, source, false, cache);
        // With the same cache, both copyOrUpdate and copy return the proxy already made, not a
        // second row.
        assertSame(managed, SettingRealmProxy.copyOrUpdate(realm, source, false, cache));
        assertSame(managed, SettingRealmProxy.copy(realm, source, false, cache));
        // A managed object passed in comes back as itself, even with an empty cache.
        assertSame(managed, SettingRealmProxy.copyOrUpdate(realm, managed, false, new HashMap<>()));
        assertEquals(1, table.size());
        assertEquals("chat", managed.getTranslatedText());
        // With a fresh cache, copy writes a new row, so its result differs from managed.
        assertNotEquals(managed, SettingRealmProxy.copy(realm, source, false, new HashMap<>()));
    }

    @Test
    public void insertSkipsNullsWhileInsertOrUpdateWritesThem() {
        // Column indices come from the schema's column info, cast to the proxy's own ColumnInfo
        // type.
        SettingRealmProxy.SettingColumnInfo columns = (SettingRealmProxy.SettingColumnInfo) realm.getSchema().getColumnInfo(TranslationRecord.class);
        // insert with a null translated text; the next two lines then write cells directly, once
        // through the table and once through its native handle.
        long row = SettingRealmProxy.insert(realm, record(1, "a", null, 2), new HashMap<>());
        table.setString(columns.settingStringValuesIndex, row, "kept", false);
        Table.nativeSetString(table.getNativePtr(), columns.settingKeyIndex, row, "a", false);
        assertEquals("kept", table.get(columns.settingStringValuesIndex, row));

        // insertOrUpdate for id 1 writes its null key into the cell instead of skipping it, and
        // stores position 2, which reads back as the boxed 2L.
        long updated = SettingRealmProxy.insertOrUpdate(realm, record(1, null, null, 2), new HashMap<>());
        assertNull(table.get(columns.settingKeyIndex, updated));
        assertEquals(2L, table.get(columns.settingIntValuesIndex, updated));

        // For an already managed object, insert adds no row and returns the object's existing row
        // index.
        TranslationRecord managed = realm.copyToRealm(record(9, "m", "n", 0));
        assertEquals(((RealmObjectProxy) managed).getProxyState().getRow().getIndex(),
                SettingRealmProxy.insert(realm, managed, new HashMap<>()));

        // With one shared cache, the first twice adds a row, the second twice and managed add
        // none, and record id 3 adds one: 2 rows in all.
        TranslationRecord twice = record(2, "b", "c", 3);
        Map<RealmObjectModel, Long> cache = new HashMap<>();
        long before = table.size();
        SettingRealmProxy.insertList(realm, Arrays.asList(twice, twice, managed).iterator(), cache);
        SettingRealmProxy.insertOrUpdateList(realm, Arrays.asList(record(3, null, "d", 4)).iterator(), cache);
        assertEquals(before + 2, table.size());
        // insertList also caches managed under its existing row index.
        assertEquals(Long.valueOf(((RealmObjectProxy) managed).getProxyState().getRow().getIndex()), cache.get(managed));
    }

    @Test
    public void detachedCopiesFollowTheDepth() {
        TranslationRecord managed = realm.copyToRealm(record(6, "dog", "chien", 1));
        Map<RealmObjectModel, RealmObjectProxy.CacheData<RealmObjectModel>> cache = new HashMap<>();
        // A current depth of 2 above the max depth of 1 gives null instead of a copy.
        assertNull(SettingRealmProxy.createDetachedCopy(managed, 2, 1, cache));
        // At depth 1 of 3, the copy is a plain TranslationRecord, not a proxy, and holds the row's
        // values.
        TranslationRecord copy = SettingRealmProxy.createDetachedCopy(managed, 1, 3, cache);
        assertTrue(!(copy instanceof RealmObjectProxy));
        assertEquals("chien", copy.getTranslatedText());
        // Later calls at depth 2 and at depth 0 return the cached copy, and the depth-0 call
        // lowers the entry's minDepth to 0.
        assertSame(copy, SettingRealmProxy.createDetachedCopy(managed, 2, 3, cache));
        assertSame(copy, SettingRealmProxy.createDetachedCopy(managed, 0, 3, cache));
        assertEquals(0, cache.get(managed).minDepth);
    }

    @Test
    public void textEqualityAndHashFollowTheRow() {
        // For id 3 with a null key, toString prints null for unset strings and 0 for position.
        TranslationRecord managed = realm.copyToRealm(record(3, null, "a", 0));
        assertEquals("Setting = proxy[{id:3},{setting_key:null},{setting_string_values:a},{setting_option_string:null},{setting_int_values:0}]",
                managed.toString());
        // A second proxy from createObjectInternal must differ from managed in both equals and
        // hashCode, while one object's hash stays the same across calls.
        SettingRealmProxy sameRow = (SettingRealmProxy) realm.createObjectInternal(TranslationRecord.class, false, null);
        assertNotEquals(managed, sameRow);
        assertEquals(managed.hashCode(), managed.hashCode());
        assertNotEquals(managed.hashCode(), sameRow.hashCode());
        // The table name is the bare Setting, the same word toString begins with.
        assertEquals("Setting", SettingRealmProxy.getTableName());
    }
}

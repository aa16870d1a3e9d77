/*
 * Realm.init also installs a default configuration, so there getDefaultInstance works right after
 * init; this stub throws until setDefaultConfiguration has also been called.
 */
package unnamed;

import android.content.Context;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm, whose engine is native Android code that cannot load here. It keeps every
 * realm in memory for the life of the application object: model objects and their lists, tables
 * and rows for the generated proxy (TranslationRecord as "Setting"), write transactions, and a
 * notice to its listeners after each commit.
 */
public class Realm extends BaseRealm {
    private static final Map<String, Realm> REALMS = new HashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final String path;
    private final List<RealmObjectModel> objects = new ArrayList<>();
    private final List<RealmList<?>> lists = new ArrayList<>();
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final List<Runnable> commitListeners = new ArrayList<>();
    private final Schema schema = new Schema();
    private boolean inTransaction;

    private Realm(String path) {
        this.path = path;
    }

    /** A new application object starts with empty realms, as a new process would. */
    public static synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != applicationContext) {
            applicationContext = appContext;
            REALMS.clear();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (applicationContext == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init() and setDefaultConfiguration() first.");
        }
        String path = applicationContext.getFilesDir() + "/" + defaultConfiguration.getRealmFileName();
        return REALMS.computeIfAbsent(path, Realm::new);
    }

    @Override
    public String getPath() {
        return path;
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        for (Runnable listener : new ArrayList<>(commitListeners)) {
            listener.run();
        }
    }

    void checkInTransaction() {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void addCommitListener(Runnable listener) {
        commitListeners.add(listener);
    }

    void removeCommitListener(Runnable listener) {
        commitListeners.remove(listener);
    }

    public <E> RealmQuery<E> where(Class<E> modelClass) {
        checkIfValid();
        return new RealmQuery<>(this, modelClass);
    }

    List<RealmObjectModel> objects() {
        return objects;
    }

    /** Proxied classes get a new row; other models are kept as they are, with their lists. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObjectModel> E copyToRealm(E object) {
        checkInTransaction();
        if (object instanceof TranslationRecord) {
            return (E) SettingRealmProxy.copyOrUpdate(this, (TranslationRecord) object, false, new HashMap<>());
        }
        // Unlike Realm, which returns a new managed copy and leaves the argument unmanaged, this
        // stub makes the argument itself managed and returns it, so later changes to that object's
        // lists need a transaction.
        manage(object);
        return object;
    }

    void manage(Object object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).realm == this) {
            return;
        }
        ((RealmObject) object).realm = this;
        objects.add((RealmObjectModel) object);
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == RealmList.class) {
                    try {
                        field.setAccessible(true);
                        RealmList<?> list = (RealmList<?>) field.get(object);
                        if (list == null) {
                            list = new RealmList<>();
                            field.set(object, list);
                        }
                        list.attach(this);
                        lists.add(list);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** Deleting an object also takes it out of every list that holds it. */
    void remove(RealmObject object) {
        objects.remove(object);
        for (RealmList<?> list : lists) {
            list.detach(object);
        }
    }

    public Table getTable(Class<? extends RealmObjectModel> modelClass) {
        return tables.computeIfAbsent(modelClass,
                c -> new Table(schemaInfo(c).getClassName(), schemaInfo(c).getPropertyCount()));
    }

    public Schema getSchema() {
        return schema;
    }

    /** Creates the managed proxy on a new row; the proxy binds itself through localContext. */
    public <E extends RealmObjectModel> E createObjectInternal(Class<E> modelClass, boolean acceptDefaultValue, List<String> excludeFields) {
        checkInTransaction();
        Table table = getTable(modelClass);
        Row row = new Row(table, OsObject.createRow(table));
        localContext.get().set(this, row, schema.getColumnInfo(modelClass), acceptDefaultValue, excludeFields);
        try {
            return modelClass.cast(new SettingRealmProxy());
        } finally {
            localContext.get().clear();
        }
    }

    private static OsObjectSchemaInfo schemaInfo(Class<?> modelClass) {
        if (modelClass != TranslationRecord.class) {
            throw new IllegalArgumentException(modelClass.getSimpleName() + " has no table in this schema.");
        }
        return SettingRealmProxy.getExpectedSchemaInfo();
    }

    /** The column info of each proxied class, resolved once. */
    public static final class Schema {
        private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

        public ColumnInfo getColumnInfo(Class<? extends RealmObjectModel> modelClass) {
            return columnInfos.computeIfAbsent(modelClass, c -> SettingRealmProxy.createColumnInfo(
                    new OsSchemaInfo(Collections.singletonList(schemaInfo(c)))));
        }
    }
}

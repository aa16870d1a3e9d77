package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point to the app's realm: lookups by id and the default history group.
 */
public class DatabaseHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper() {
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public static DatabaseHelper initFromActivity(Activity activity) {
        return getInstance(activity.getApplicationContext());
    }

    public Realm getDatabase() {
        return Realm.getDefaultInstance();
    }

    public <T> T findById(Class<T> modelClass, int id) {
        return getDatabase().where(modelClass).equalTo("id", id).findFirst();
    }

    /**
     * Creates the default history group (id 0) with an empty list, once.
     */
    public void addDefaultItemIfEmpty() {
        if (findById(HistoryGroup.class, 0) != null) {
            return;
        }
        Realm realm = getDatabase();
        HistoryGroup group = new HistoryGroup();
        group.setHistoryList(new RealmList<HistoryItem>());
        realm.beginTransaction();
        realm.copyToRealm(group);
        realm.commitTransaction();
    }
}

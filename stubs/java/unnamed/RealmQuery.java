package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Stand-in for Realm's query: objects of one class whose fields equal the given values. */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> modelClass;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> modelClass) {
        this.realm = realm;
        this.modelClass = modelClass;
    }

    /**
     * Realm offers typed equalTo overloads and matches on the schema's fields; this stub takes any
     * value, finds the Java field by name, also in superclasses, and compares with Objects.equals.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        for (Class<?> c = modelClass; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                fields.add(field);
                values.add(value);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in " + modelClass.getSimpleName());
    }

    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        for (RealmObjectModel object : realm.objects()) {
            if (modelClass.isInstance(object) && matches(object)) {
                result.add(modelClass.cast(object));
            }
        }
        return result;
    }

    private boolean matches(Object object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                if (!Objects.equals(fields.get(i).get(object), values.get(i))) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> result = evaluate();
        return result.isEmpty() ? null : result.get(0);
    }
}

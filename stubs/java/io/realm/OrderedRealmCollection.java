package io.realm;

import java.util.List;

/** Stand-in for Realm's ordered collection: a list whose first element can be asked for. */
public interface OrderedRealmCollection<E> extends List<E> {
    E first();
}

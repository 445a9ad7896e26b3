/*
 * Part of the in-memory stand-in for Realm Java 1.x (see Realm.java). A RealmList is an ArrayList
 * (Gson writes it as an array). A managed list, one held by a stored object, copies unmanaged
 * objects into the store when they are added, as Realm does.
 */
package io.realm;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    transient boolean managed;

    public RealmList() {
    }

    @Override
    public boolean add(E object) {
        if (managed) {
            RealmStore.checkInTransaction();
            object = RealmStore.copyIn(object, true, new IdentityHashMap<>());
        }
        return super.add(object);
    }

    public E first() {
        if (isEmpty()) {
            throw new IndexOutOfBoundsException("The list is empty.");
        }
        return get(0);
    }

    /**
     * Deletes the listed objects from the store, which also empties this list. Returns false if
     * there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        // An unmanaged list is handled here too, unlike Realm, which throws
        // UnsupportedOperationException for it.
        RealmStore.checkInTransaction();
        if (isEmpty()) {
            return false;
        }
        for (E object : new ArrayList<>(this)) {
            if (RealmStore.isManaged(object)) {
                RealmStore.delete(object);
            }
        }
        clear();
        return true;
    }
}
